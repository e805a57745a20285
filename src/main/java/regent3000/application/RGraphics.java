/*
 * Drawing surface abstraction. Subclasses supply measuring, text, rectangle, image, layer and
 * color primitives. The helpers here build centered text, number drawing, row-aligned images and
 * tiling from those primitives. The current font is whatever setFont last stored, and the helpers
 * that measure or align by font need it set first.
 */
package regent3000.application;

public abstract class RGraphics {
    protected RFont font;

    public void setFont(RFont font) {
        this.font = font;
    }

    public RFont getFont() {
        return font;
    }

    public int getStringWidth(String str) {
        return getStringWidth(str, getFont());
    }

    /**
     * Measures the decimal text; for example, -42 is measured as "-42".
     */
    public int getIntWidth(int value) {
        return getStringWidth(value + "");
    }

    /**
     * Centers within a span starting at x 0; for example, width 100 and text width 40 give xLeft
     * 30. Text wider than the span gets a negative x.
     */
    public void drawStringXCenter(String str, int width, int yTop) {
        int xLeft = (width - getStringWidth(str)) / 2;
        drawString(str, xLeft, yTop);
    }

    public int drawInt(int value, int xLeft, int yTop) {
        return drawString(value + "", xLeft, yTop);
    }

    /**
     * Centers the image vertically against the font's text height; for example, text height 20 and
     * image height 12 shift it down 4. Returns the x after the image.
     */
    public int drawImageRowCenter(RImage image, int xLeft, int yTop) {
        yTop += (getFont().getTextHeight() - image.getHeight()) / 2;
        return drawImage(image, xLeft, yTop);
    }

    /**
     * Tiles from the top-left and clips the last column and row to the space left. For example,
     * width 50 with 20 px tiles draws widths 20, 20 and 10.
     */
    public void fillAreaWithImage(RImage image, int xLeftArea, int yTopArea, int widthArea, int heightArea) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        for (int x = xLeftArea; x < xLeftArea + widthArea; x += imageWidth) {
            for (int y = yTopArea; y < yTopArea + heightArea; y += imageHeight) {
                int currentWidth = xLeftArea + widthArea - x;
                int currentHeight = yTopArea + heightArea - y;
                drawImage(
                    image, x, y, 0, 0,
                    currentWidth > imageWidth ? imageWidth : currentWidth,
                    currentHeight > imageHeight ? imageHeight : currentHeight
                );
            }
        }
    }

    public abstract int getStringWidth(String str, RFont font);

    public abstract int drawString(String str, int xLeft, int yTop);

    public abstract void fillRectangle(int xLeft, int yTop, int width, int height);

    public abstract int drawImage(RImage image, int x, int y);

    public abstract int drawImage(RImage image, int xLeft, int yTop, int widthFrom, int heightFrom, int width, int height);

    public abstract void drawLayerManager(RLayerManager layerManager, int xLeft, int yTop);

    public abstract void setColor(RColor color);
}

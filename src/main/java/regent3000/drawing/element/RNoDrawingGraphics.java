/*
 * Graphics wrapper that RElementsDrawer uses to measure elements. Drawing calls return the x that
 * real drawing would reach, worked out from string widths, image widths or the source width.
 * Color, rectangle and layer calls do nothing, while font calls pass through to the wrapped
 * graphics so that widths use its font.
 */
package regent3000.drawing.element;

import regent3000.application.RColor;
import regent3000.application.RFont;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RLayerManager;

public class RNoDrawingGraphics extends RGraphics {
    private final RGraphics realGraphics;

    public RNoDrawingGraphics(RGraphics realGraphics) {
        this.realGraphics = realGraphics;
    }

    // RGraphics API.
    // --------------

    public void setFont(RFont font) {
        // Passes through, so a font set while measuring stays set on the real graphics.
        realGraphics.setFont(font);
    }

    public RFont getFont() {
        return realGraphics.getFont();
    }

    public int getStringWidth(String value, RFont font) {
        return realGraphics.getStringWidth(value, font);
    }

    public int drawString(String value, int offsetX, int offsetY) {
        return offsetX + realGraphics.getStringWidth(value);
    }

    public int drawImage(RImage value, int offsetX, int offsetY) {
        return offsetX + value.getWidth();
    }

    public int drawImage(RImage image, int offsetX, int offsetY, int srcX, int srcY, int srcWidth, int srcHeight) {
        return offsetX + srcWidth;
    }

    public void drawLayerManager(RLayerManager layerManager, int offsetX, int offsetY) {
    }

    public void setColor(RColor color) {
    }

    public void fillRectangle(int offsetX, int offsetY, int width, int height) {
    }
}

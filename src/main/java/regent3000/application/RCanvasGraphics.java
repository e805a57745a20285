/*
 * Implements RGraphics on an Android Canvas. setGraphics binds the current frame's Canvas, and
 * every drawing call uses it together with the application's shared Paint. Color, text size and
 * style set by one call therefore persist into the next. setGraphics must run before any drawing
 * call.
 */
package regent3000.application;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RCanvasGraphics extends RGraphics {

    private final RApplication application;
    private Canvas canvas;

    public RCanvasGraphics(RApplication application) {
        this.application = application;
    }

    /**
     * Also writes the font's size into the shared Paint, so drawString then uses that size.
     */
    public void setFont(RFont font) {
        super.setFont(font);
        font.set();
    }

    public int getStringWidth(String str, RFont font) {
        return font.getStringWidth(str);
    }

    /**
     * drawText expects a baseline, so the top is moved down by the text size minus 2. Returns the
     * x just past the text, measured with the current font.
     */
    public int drawString(String str, int xLeft, int yTop) {
        Paint painter = getPaint();
        canvas.drawText(str, xLeft, yTop + painter.getTextSize() - 2, painter);

        return xLeft + getStringWidth(str);
    }

    public void fillRectangle(int xLeft, int yTop, int width, int height) {
        Paint painter = getPaint();
        // Leaves the Paint style at FILL_AND_STROKE for later calls.
        painter.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(xLeft, yTop, xLeft + width, yTop + height, painter);
    }

    public int drawImage(RImage image, int xLeft, int yTop) {
        canvas.drawBitmap(image.getBitmap(), xLeft, yTop, null);
        return xLeft + image.getWidth();
    }

    /**
     * Copies a width by height region starting at (widthFrom, heightFrom) in the bitmap to the
     * same size at (xLeft, yTop), without scaling. Returns xLeft + width.
     */
    public int drawImage(RImage image, int xLeft, int yTop, int widthFrom, int heightFrom, int width, int height) {
        Rect src = new Rect(widthFrom, heightFrom, widthFrom + width, heightFrom + height);
        Rect dst = new Rect(xLeft, yTop, xLeft + width, yTop + height);
        canvas.drawBitmap(image.getBitmap(), src, dst, null);
        return xLeft + width;
    }

    public void drawLayerManager(RLayerManager layerManager, int xLeft, int yTop) {
        layerManager.paint(canvas, xLeft, yTop);
    }

    public void setColor(RColor color) {
        // Packs an opaque ARGB value. For example, red 1, green 2 and blue 3 give 0xFF010203; a
        // component above 255 carries into the next byte.
        int colorValue = 0xFF000000 | color.blue +
            0x100 * (color.green + 0x100 * color.red);

        getPaint().setColor(colorValue);
    }

    public void setGraphics(Canvas graphics) {
        canvas = graphics;
    }

    private Paint getPaint() {
        return application.paint;
    }
}

/*
 * Describes a text size read from an Android dimension resource and scaled by a coefficient, with
 * a text height and row height derived from it. It measures strings with the application's shared
 * Paint, briefly swapping in its own size. set() makes that size current for later drawing. The
 * application's activity must be set before construction, because the constructor reads resources.
 */
package regent3000.application;

import android.graphics.Paint;
import android.graphics.Rect;

import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;

public class RFont {

    private final RApplication application;

    private final int sizeId;
    private float size;
    private int textHeight;
    /**
     * Row height is textHeight times the row coefficient, rounded down; for example, textHeight 20
     * and coefficient 1.5 give 30.
     */
    private int rowHeight;

    public RFont(RApplication application, int sizeId) {
        this.application = application;

        this.sizeId = sizeId;

        setSizeAndTextHeight(1);
        setRowHeight(1);
    }

    /**
     * Recomputes size and textHeight but not rowHeight, so call setRowHeightCoef afterwards to
     * keep them consistent.
     */
    public void setTextSizeCoef(double textSizeCoef) {
        setSizeAndTextHeight(textSizeCoef);
    }

    public void setRowHeightCoef(double rowHeightCoef) {
        setRowHeight(rowHeightCoef);
    }

    public int getTextHeight() {
        return textHeight;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Null or empty gives 0; otherwise the result is the measured bounds width plus 5 pixels of
     * padding.
     */
    protected int getStringWidth(String str) {
        if (RStringHelper.isNullOrEmpty(str)) {
            return 0;
        }

        Rect textBounds = new Rect();
        Paint painter = application.paint;
        float currentSize = painter.getTextSize();
        // The Paint's previous size is restored afterwards, so measuring does not disturb the size
        // set for drawing.
        if (currentSize != size) {
            painter.setTextSize(size);
        }

        painter.getTextBounds(str, 0, str.length(), textBounds);

        if (currentSize != size) {
            painter.setTextSize(currentSize);
        }

        return textBounds.width() + 5;
    }

    protected void set() {
        application.paint.setTextSize(size);
    }

    private void setSizeAndTextHeight(double textSizeCoef) {
        // For example, a 24 px dimension with coefficient 1.25 gives size 30.0.
        size = (float) ((double) application.activity.getApplicationContext().getResources().getDimensionPixelSize(sizeId) * textSizeCoef);
        textHeight = RMathHelper.floor(size);
    }

    private void setRowHeight(double rowHeightCoef) {
        rowHeight = RMathHelper.floor((double) textHeight * rowHeightCoef);
    }
}

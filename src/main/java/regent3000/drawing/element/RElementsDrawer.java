/*
 * Lays out an array of drawable elements in rows, and measures or draws them. getSize and drawRow
 * both measure each element by drawing it into an RNoDrawingGraphics, then apply the same rule.
 * When a width limit is set and the row already holds something, an element that would overflow
 * starts a new row, and a padding element at that break is dropped. A row also ends after any
 * element whose config asks for a new line. drawRow repeats the whole pass to find the elements of
 * the requested row, so its row numbers match those counted by getSize.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

public class RElementsDrawer {
    private final RDrawableElement[] elements;
    private final RGraphics g;
    private final RDrawingSettings drawingSettings;

    public RElementsDrawer(RDrawableElement[] elements, RGraphics g, RDrawingSettings drawingSettings) {
        this.elements = elements;
        this.g = g;
        this.drawingSettings = drawingSettings;
    }

    /**
     * Draws every row stacked downward, maxRowHeight apart, and returns the y below the last row;
     * e.g. 3 rows of height 10 starting at y 5 return 35.
     */
    public int drawFixedWidth(int offsetX, int offsetY, int maxWidth, int maxRowHeight) {
        RElementsDrawerSize size = getSize(maxWidth);
        for (int rowIndex = 0; rowIndex < size.rowsCount; rowIndex++) {
            drawFixedWidthRow(rowIndex, maxWidth, offsetX, offsetY);
            offsetY += maxRowHeight;
        }
        return offsetY;
    }

    /** @see #drawRow */
    public void drawFixedWidthRow(int rowIndex, int maxWidth, int offsetX, int offsetY) {
        // startX 0 and endX maxWidth draw the whole wrapped row.
        drawRow(rowIndex, maxWidth, 0, maxWidth, offsetX, offsetY);
    }

    /** @see #drawRow */
    public void drawScrollableRow(int rowIndex, int startX, int width, int offsetX, int offsetY) {
        // maxWidth 0 turns wrapping off, so rows break only at new-line elements, and only the
        // window from startX to startX + width is drawn.
        drawRow(rowIndex, 0, startX, startX + width, offsetX, offsetY);
    }

    /**
     * @param maxWidth
     *      If 0 then width is not limited.
     * @return
     *      Drawable elements size (without drawing).
     */
    public RElementsDrawerSize getSize(int maxWidth) {
        // Measuring through the wrapper returns widths without painting anything.
        RNoDrawingGraphics g = new RNoDrawingGraphics(this.g);
        int rowWidth = 0;
        int width = 0;
        // Starts at one row, so an empty element array reports one row of width 0.
        int rowsCount = 1;
        for (int elementIndex = 0; elementIndex < elements.length; elementIndex++) {
            RDrawableElement element = elements[elementIndex];

            RElementConfig config = element.getConfig();
            int elementWidth = element.draw(g, drawingSettings, 0, 0);

            boolean addWidth;
            // The rowWidth != 0 check lets an element wider than maxWidth sit alone on a row
            // instead of leaving an empty row before it.
            if (maxWidth != 0 && rowWidth != 0 && rowWidth + elementWidth > maxWidth) {
                // A padding that causes the wrap is not counted, so the new row does not begin
                // with a gap.
                addWidth = !config.isPadding;

                width = RMathHelper.max(width, rowWidth);

                rowWidth = 0;
                rowsCount++;
            } else
                addWidth = true;

            if (addWidth)
                rowWidth += elementWidth;

            // The row ends after this element's own width is added, so a new-line element at the
            // end of the array leaves an empty last row in the count.
            if (config.needNewLine) {
                width = RMathHelper.max(width, rowWidth);

                rowWidth = 0;
                rowsCount++;
            }
        }

        if (rowWidth > 0)
            width = RMathHelper.max(width, rowWidth);
        return new RElementsDrawerSize(width, rowsCount);
    }

    /**
     * @param rowIndex
     *      Row index to be drawn.
     * @param maxWidth
     *      If 0 then width is not limited.
     * @param startX
     *      Start X coordinate in drawable elements (without offset).
     * @param endX
     *      End X coordinate in drawable elements (without offset).
     * @param offsetX
     *      X coordinate offset for drawing.
     * @param offsetY
     *      Y coordinate for drawing.
     */
    private void drawRow(int rowIndex, int maxWidth, int startX, int endX, int offsetX, int offsetY) {
        RNoDrawingGraphics g = new RNoDrawingGraphics(this.g);
        int rowWidth = 0;
        int nowRowIndex = 0;
        for (int elementIndex = 0; elementIndex < elements.length; elementIndex++) {
            RDrawableElement element = elements[elementIndex];
            RElementConfig config = element.getConfig();
            // Widths come from the same measuring pass as in getSize, so rows break at the same
            // elements.
            int elementWidth = element.draw(g, drawingSettings, 0, 0);

            boolean skip;
            if (maxWidth != 0 && rowWidth != 0 && rowWidth + elementWidth > maxWidth) {
                // The same wrap rule as in getSize: a padding at the break takes no place and is
                // not drawn.
                skip = config.isPadding;

                rowWidth = 0;
                nowRowIndex++;
            } else
                skip = false;
            if (!skip) {
                // && binds tighter than ||, so required elements such as color changes are drawn
                // whatever their row and later visible elements get their state. Other elements
                // are drawn only if they are in the target row and overlap the span from startX to
                // endX.
                if (config.isRequired || nowRowIndex == rowIndex && rowWidth + elementWidth > startX && rowWidth < endX) {
                    // Subtracting startX scrolls the content left; e.g. an element at row x 50
                    // with startX 30 and offsetX 10 is drawn at x 30.
                    int newOffsetX = offsetX + rowWidth - startX;
                    element.draw(this.g, drawingSettings, newOffsetX, offsetY);
                }
                rowWidth += elementWidth;
            }

            if (config.needNewLine) {
                rowWidth = 0;
                nowRowIndex++;
            }
        }
    }
}

/*
 * Result of RElementsDrawer.getSize: the width of the widest row and the number of rows.
 */
package regent3000.drawing.element;

public class RElementsDrawerSize {
    public final int maxWidth;
    public final int rowsCount;

    public RElementsDrawerSize(int maxWidth, int rowsCount) {
        this.maxWidth = maxWidth;
        this.rowsCount = rowsCount;
    }
}

/*
 * Immutable drag snapshot: the last pointer position and the movement summed since input was last
 * flushed.
 */
package regent3000.application;

public class RDragEvent {
    public final int x;
    public final int y;
    public final int xChange;
    public final int yChange;

    public RDragEvent(int x, int y, int xChange, int yChange) {
        this.x = x;
        this.y = y;
        this.xChange = xChange;
        this.yChange = yChange;
    }
}

package regent3000.drawing;

/**
 * A hit-test area. It covers x up to, but not including, x + width, and likewise for y.
 */
public class RRectangle {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public RRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}

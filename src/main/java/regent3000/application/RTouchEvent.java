package regent3000.application;

/**
 * The tap position in canvas pixels.
 */
public class RTouchEvent {
    public final int x;
    public final int y;

    public RTouchEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

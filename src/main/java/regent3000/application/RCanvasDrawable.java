/*
 * Callback that the canvas hands a graphics object to draw one frame.
 */
package regent3000.application;

public interface RCanvasDrawable {
    public void draw(RGraphics graphics);
}

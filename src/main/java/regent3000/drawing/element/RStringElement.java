/*
 * Draws a string and returns the x after it. Under RNoDrawingGraphics the same call yields only
 * the string's width, so measuring and drawing share one path.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RStringElement implements RDrawableElement {
    private final String value;

    public RStringElement(String value) {
        this.value = value;
    }

    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return g.drawString(value, offsetX, offsetY);
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, false, false);
    }
}

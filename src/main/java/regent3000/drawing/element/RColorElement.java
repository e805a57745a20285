/*
 * Changes the current drawing color without taking any width. Its config marks it as required, so
 * RElementsDrawer draws it even outside the drawn row, and later elements keep the color.
 */
package regent3000.drawing.element;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RColorElement implements RDrawableElement {
    private final RColor value;

    public RColorElement(RColor value) {
        this.value = value;
    }

    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        g.setColor(value);
        return offsetX;
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, true, false);
    }
}

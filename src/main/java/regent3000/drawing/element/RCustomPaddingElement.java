/*
 * Draws nothing and moves x on by the value given at construction. It is marked as padding, so
 * RElementsDrawer drops it when it falls at a row wrap.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RCustomPaddingElement implements RDrawableElement {
    private final int value;

    public RCustomPaddingElement(int value) {
        this.value = value;
    }

    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return offsetX + value;
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, false, true);
    }
}

/*
 * Draws nothing and moves x on by settings.padding. It is marked as padding, so RElementsDrawer
 * drops it when it falls at a row wrap.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RPaddingElement implements RDrawableElement {
    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return offsetX + settings.padding;
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, false, true);
    }
}

/*
 * Zero-width element whose config ends the current row in RElementsDrawer. It is also marked
 * required, but its draw does nothing except return offsetX.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RNewLineElement implements RDrawableElement {
    // RDrawableElement interface.
    // ---------------------------

    public RElementConfig getConfig() {
        return new RElementConfig(true, true, false);
    }

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return offsetX;
    }
}

/*
 * Draws nothing and moves x on by settings.spacePadding, the gap RTextComponent puts between
 * words. As a padding element, it is dropped when it falls at a row wrap.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RSpacePaddingElement implements RDrawableElement {
    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return offsetX + settings.spacePadding;
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, false, true);
    }
}

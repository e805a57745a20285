/*
 * Draws an image and returns the x after it, using the graphics' row-centered drawing when
 * inRowCenter is set. It is neither padding nor required, so RElementsDrawer draws it only when it
 * lies in the drawn row.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;

public class RImageElement implements RDrawableElement {
    private final RImage value;
    private final boolean inRowCenter;

    public RImageElement(RImage value, boolean inRowCenter) {
        this.value = value;
        this.inRowCenter = inRowCenter;
    }

    // RDrawableElement interface.
    // ---------------------------

    public int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY) {
        return inRowCenter
                ? g.drawImageRowCenter(value, offsetX, offsetY)
                : g.drawImage(value, offsetX, offsetY);
    }

    public RElementConfig getConfig() {
        return new RElementConfig(false, false, false);
    }
}

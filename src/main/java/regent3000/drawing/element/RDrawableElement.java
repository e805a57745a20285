/*
 * draw renders at an offset and returns the x after the element; getConfig gives its layout flags.
 */
package regent3000.drawing.element;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public interface RDrawableElement {
    int draw(RGraphics g, RDrawingSettings settings, int offsetX, int offsetY);

    RElementConfig getConfig();
}

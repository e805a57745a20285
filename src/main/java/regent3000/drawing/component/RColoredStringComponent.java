/*
 * Adds a colour change followed by the string split into words, so the text is drawn in that
 * colour. The public color field is read on each addElements call.
 */
package regent3000.drawing.component;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RColoredStringComponent extends RDrawableComponent {
	private final String value;
	public RColor color;

	public RColoredStringComponent(String value, RColor color) {
		this.value = value;
		this.color = color;
	}

	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings) {
		elementsList.addColor(color);
		elementsList.addString(value);
	}

	public String getName() {
		return value;
	}
}

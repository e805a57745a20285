/*
 * Shows plain text split into words separated by space padding, and uses that text as its name.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RStringComponent extends RDrawableComponent {
	private final String text;

	public RStringComponent(String text) {
		this.text = text;
	}

	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings) {
		elementsList.addString(text);
	}

	public String getName() {
		return text;
	}
}

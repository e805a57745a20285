/*
 * Shows a label followed by a colon, space padding and a string value. The public value field is
 * read on each addElements call, and the label serves as the name.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RLabeledStringComponent extends RDrawableComponent {
	private final String labelName;
	public String value;

	public RLabeledStringComponent(String labelName, String value) {
		this.labelName = labelName;
		this.value = value;
	}

	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings) {
		elementsList.addLabeledString(labelName, value);
	}

	public String getName() {
		return labelName;
	}
}

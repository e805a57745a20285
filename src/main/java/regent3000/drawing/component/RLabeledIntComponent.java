/*
 * Shows a label followed by a colon, space padding and an integer. The public value field is read
 * on each addElements call, and the label serves as the name.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RLabeledIntComponent extends RDrawableComponent {
	private final String labelName;
	public int value;

	public RLabeledIntComponent(String labelName, int value) {
		this.labelName = labelName;
		this.value = value;
	}

	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings) {
		elementsList.addLabeledInt(labelName, value);
	}

	public String getName() {
		return labelName;
	}
}

/*
 * Adds all elements of a prebuilt list on each addElements call. Because the list is kept by
 * reference, anything added to it later shows up on the next call.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

public class RCustomComponent extends RDrawableComponent {
	private final String name;
	private final RElementsList elementsList;

	public RCustomComponent(String name, RElementsList elementsList) {
		this.name = name;
		this.elementsList = elementsList;
	}

	public void addElements(RElementsList newList, RGraphics graphics, RDrawingSettings settings) {
		newList.addAll(elementsList);
	}

	public String getName() {
		return name;
	}
}

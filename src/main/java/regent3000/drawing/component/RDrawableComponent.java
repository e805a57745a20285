/*
 * Base for components that describe their content as a list of drawable elements. drawFixedWidth
 * builds a fresh list through addElements and passes it as an array to RElementsDrawer along with
 * the component's row height, then returns the drawer's result. Subclasses may also override the
 * row height, the name and the fixed-width flag.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.element.RElementsDrawer;

public abstract class RDrawableComponent {
	public abstract void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings);

	public int getRowHeight(RGraphics graphics, RDrawingSettings settings) {
		return settings.rowHeight;
	}

	public boolean isFixedWidth() {
		return false;
	}

	public String getName() {
		return "";
	}

	public int drawFixedWidth(RGraphics graphics, RDrawingSettings settings, int x, int y, int fixedWidth) {
		int rowHeight = getRowHeight(graphics, settings);

		RElementsList elementsList = new RElementsList();
		addElements(elementsList, graphics, settings);

		RElementsDrawer elementsDrawer = new RElementsDrawer(elementsList.get(), graphics, settings);
		return elementsDrawer.drawFixedWidth(x, y, fixedWidth, rowHeight);
	}
}

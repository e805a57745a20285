/*
 * One selectable entry in the reeducation list, drawn as its name alone.
 */
package wte.units.reeducation;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

public class ReeducationUnitType extends RDrawableComponent {

	/**
	 * The unit type id sent back to the server as utid when the change is confirmed.
	 */
	public final short id;
	public final String name;
	
	public ReeducationUnitType(short id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings drawingSettings) {
		elementsList.addString(name);
	}
}

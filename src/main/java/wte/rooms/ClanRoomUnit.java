/*
 * Holds a unit placed in a clan room, with a count and a position. It draws itself as one row: the
 * count, an x, the type name, the coordinates in parentheses, then the level with the level icon.
 */
package wte.rooms;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Coordinates;
import wte.common.Images;
import wte.units.Unit;
import wte.units.UnitTypeHelper;

public class ClanRoomUnit extends RDrawableComponent
{
	public final Unit unit;
	public final Coordinates coor;
	public int count;
	
	public ClanRoomUnit(Unit unit, Coordinates coor, int count)
	{
		this.unit = unit;
		this.coor = coor;
		this.count = count;
	}
	
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addInt(count);
		elements.addSpacePadding();
		elements.addString("x");
		elements.addSpacePadding();
		elements.addString(UnitTypeHelper.get(unit.typeId).name);
		elements.addSpacePadding();
		// Coordinates print as (4,7) for x 4 and y 7; they are built as one string, so no padding
		// splits them.
		elements.addString("(" + coor.x + "," + coor.y + ")");
		elements.addSpacePadding();
		elements.addInt(unit.lvl);
		elements.addRowCenterImage(Images.level);
	}
}

/*
 * Holds one unit entry of a fixed arena army: its type, level and count. It draws itself as one
 * row showing the count, an x, the unit type's name looked up by id, then the level with the level
 * icon.
 */
package wte.rooms;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.UnitTypeHelper;

public class ArenaRoomFixedUnit extends RDrawableComponent
{
	public final int typeId;
	public int level;
	public int count;
	
	public ArenaRoomFixedUnit(int typeId, int level, int count)
	{
		this.typeId = typeId;
		this.level = level;
		this.count = count;
	}
	
	/**
	 * Elements are appended in display order, with space padding between the parts.
	 */
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addInt(count);
		elements.addSpacePadding();
		elements.addString("x");
		elements.addSpacePadding();
		elements.addString(UnitTypeHelper.get(typeId).name);
		elements.addSpacePadding();			
		elements.addInt(level);
		elements.addRowCenterImage(Images.level);
	}
}

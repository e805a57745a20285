/*
 * Holds a room kind that can be created and draws it as one row with its name, the maximum number
 * of users with a suffix, and the altar level with the level icon.
 */
package wte.rooms;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class RoomType extends RDrawableComponent
{
	public int id;
	public int usersMaxCount;
	public int altarLevel;
	public String name; 
	
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addString(name);
		elements.addSpacePadding();
		// The count and its suffix form one string, so no padding separates them.
		elements.addString(usersMaxCount + "чел.");
		elements.addSpacePadding();
		elements.addInt(altarLevel);
		elements.addRowCenterImage(Images.level);
		elements.addSpacePadding();
		elements.addString("Оружейная");
	}
}

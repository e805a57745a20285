/*
 * One row of the clan member list. ClanMemberParser fills the public fields, and the list sets the
 * shared column widths through setColumnsWidth. addElements then draws the name, the online mark,
 * the castle coordinates and the time text, aligned in columns.
 */
package wte.clan;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.Images;
import wte.user.UserTypeHelper;

public class ClanMember extends RDrawableComponent
{
	public String name; // логин
	public boolean isLeader; // это лидер?
	public boolean isOnline; // онлайн?
	public int rights; // права игрока
	public int mapLevel; // уровень карты, на котором находится замок
	public int castleX;
	public int castleY;
	public String timeStr; // отформатированный период времени
	
    /**
     * Both widths stay 0 until setColumnsWidth runs. The padding in addElements then becomes the
     * negative width of the text.
     */
    private int nickColumnWidth; // ширина ника
    private int castleCoorColumnWidth; // ширина координат
    
	@Override
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		if(isLeader)
			elements.addColor(UserTypeHelper.getColor(16)); // ник лидера выделяется цветом
		else
			elements.addColor(Colors.TEXT);
		elements.addString(name);
		
		// Resets the color after the name so the leader's color does not carry into the later
		// columns.
		elements.addColor(Colors.TEXT);
		// Example: a column of 100, a name 60 wide and spacePadding 4 give 44 of padding, so every
		// online mark starts at the same x.
		elements.addPadding(nickColumnWidth - g.getStringWidth(name) + settings.spacePadding); // выравнивание по ширине колонки ников
		elements.addRowCenterImageOrPadding(Images.online, isOnline); // значок онлайна
		elements.addSpacePadding();
		
		String playerCoorString = getPlayerCoorString();
		// Members with no castle coordinates skip this column, so their time text starts earlier.
		if(!playerCoorString.equals(""))
		{
			elements.addString(playerCoorString);
			elements.addPadding(castleCoorColumnWidth - g.getStringWidth(playerCoorString)
			                    + settings.spacePadding);
		}
		elements.addString(timeStr);
	}
	
	/**
	 * Example: mapLevel 2, castleX 10 and castleY 5 give "[2] X10,Y5". A castleX of 0 or below
	 * gives "", and addElements then leaves the column out.
	 */
	public String getPlayerCoorString()
	{
		return castleX > 0 ? "[" + mapLevel + "] X" + castleX + ",Y" + castleY : "";
	}
	
	public void setColumnsWidth(int nickColumnWidth, int castleCoorColumnWidth)
	{
		this.nickColumnWidth = nickColumnWidth;
		this.castleCoorColumnWidth = castleCoorColumnWidth;
	}
}

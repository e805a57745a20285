/*
 * Represents a rating row for units. It parses experience, level, unit type and player name. It
 * draws the place, then experience, level and a unit name in three right-aligned fixed-width
 * columns, then the player name. The three fixed widths are static and shared by all rows of this
 * type.
 */
package wte.ratings;

import regent3000.application.RGraphics;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RElementsList;

import wte.server_connection.ResponseData;
import wte.units.UnitTypeHelper;

public class UnitsRatingRow extends RatingRow
{
	private static int expColumnFixedWidth;
	private static int levelColumnFixedWidth;
	private static int unitNameColumnFixedWidth;
	
	private int exp;
	private int level;
	private String unitName;
	private String playerName;
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		// Highlighting is keyed on the player name, not the unit name.
		RatingRowHelper.addColor(list, highlightableNames, playerName);
		
		super.addPlaceElements(list, graphics, settings);
		super.addFixedWidthValueElements(list, graphics, settings, exp, expColumnFixedWidth);
		super.addFixedWidthValueElements(list, graphics, settings, level, levelColumnFixedWidth);
		super.addFixedWidthValueElements(list, graphics, settings, unitName, unitNameColumnFixedWidth);
		list.addString(playerName);
	}
	
	@Override
	public String getName()
	{
		return playerName;
	}
	
	@Override
	public void parse(ResponseData data)
	{
		exp = data.getInt();
		level = data.getShort();
		// The unit type byte is looked up through UnitTypeHelper, and its name is cut to at most 3
		// characters to fit the narrow column.
		unitName = RStringHelper.safeSubstring(UnitTypeHelper.get(data.getUnsignedByte()).name, 0, 3);
		playerName = data.getString();
	}
	
	@Override
	public int getColumnWidth(int column, RGraphics graphics)
	{
		if (column == 0)
		{
			return graphics.getIntWidth(exp);
		}
		
		if (column == 1)
		{
			return graphics.getIntWidth(level);
		}
		
		if (column == 2)
		{
			return graphics.getStringWidth(unitName);
		}
		
		// Columns beyond the three fixed ones report 0.
		return 0;
	}
	
	@Override
	public void setColumnFixedWidth(int column, int width)
	{
		if (column == 0)
		{
			UnitsRatingRow.expColumnFixedWidth = width;
		}
		else if (column == 1)
		{
			UnitsRatingRow.levelColumnFixedWidth = width;
		}
		else if (column == 2)
		{
			UnitsRatingRow.unitNameColumnFixedWidth = width;
		}
	}
	
	@Override
	public int getFixedWidthColumnsCount()
	{
		return 3;
	}
}

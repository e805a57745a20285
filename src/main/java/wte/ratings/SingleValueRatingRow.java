/*
 * Represents a rating row with one integer value and a name. It parses the value and then the
 * name, and draws the place, the right-aligned value and the name. It has one fixed-width column,
 * whose width is static and shared by all rows of this type.
 */
package wte.ratings;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RElementsList;

import wte.server_connection.ResponseData;

public class SingleValueRatingRow extends RatingRow
{
	private static int valueColumnFixedWidth;
	
	private int value;
	private String name;
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		RatingRowHelper.addColor(list, highlightableNames, name);
		
		super.addPlaceElements(list, graphics, settings);
		super.addFixedWidthValueElements(list, graphics, settings, value, valueColumnFixedWidth);
		list.addString(name);
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public void parse(ResponseData data)
	{
		value = data.getInt();
		name = data.getString();
	}
	
	@Override
	public int getColumnWidth(int column, RGraphics graphics)
	{
		// Only column 0, the value, has a measured width; every other column reports 0.
		return (column == 0) ? graphics.getIntWidth(value) : 0;
	}
	
	@Override
	public void setColumnFixedWidth(int column, int width)
	{
		if (column == 0)
		{
			SingleValueRatingRow.valueColumnFixedWidth = width;
		}
	}
	
	@Override
	public int getFixedWidthColumnsCount()
	{
		return 1;
	}
}

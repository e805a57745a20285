/*
 * Base class for one row of a rating table. It holds the row's place and the names to highlight,
 * and draws values right-aligned within fixed column widths. Subclasses parse their own fields and
 * report their per-column widths. The fixed widths, including the place column's, are static, so
 * one value applies to every row and must be set before rows are drawn.
 */
package wte.ratings;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.server_connection.ResponseData;

public abstract class RatingRow extends RDrawableComponent
{
	private static int placeColumnFixedWidth;
	
	protected String[] highlightableNames;
	
	private int place;
	
	public void set(int place, String[] highlightableNames)
	{
		this.place = place;
		this.highlightableNames = highlightableNames;
	}
	
	public int getPlaceColumnWidth(RGraphics graphics)
	{
		return graphics.getStringWidth(getPlaceString());
	}
	
	public void setPlaceColumnFixedWidth(int width)
	{
		RatingRow.placeColumnFixedWidth = width;
	}
	
	protected void addPlaceElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		addFixedWidthValueElements(list, graphics, settings, getPlaceString(), placeColumnFixedWidth);
	}
	
	protected void addFixedWidthValueElements(RElementsList list, RGraphics graphics, RDrawingSettings settings, int value, int columnFixedWidth)
	{
		addFixedWidthValueElements(list, graphics, settings, "" + value, columnFixedWidth);
	}
	
	protected void addFixedWidthValueElements(RElementsList list, RGraphics graphics, RDrawingSettings settings, String value, int columnFixedWidth)
	{
		// The padding placed before the value right-aligns it. For example, with a fixed width of
		// 40 and a value 25 wide, 15 of padding comes first.
		list.addPadding(columnFixedWidth - graphics.getStringWidth(value));
		list.addString(value);
		list.addSpacePadding();
	}
	
	private String getPlaceString()
	{
		return place + ".";
	}
	
	public abstract void parse(ResponseData data);
	public abstract int getColumnWidth(int column, RGraphics graphics);
	public abstract void setColumnFixedWidth(int column, int width);
	public abstract int getFixedWidthColumnsCount();
}

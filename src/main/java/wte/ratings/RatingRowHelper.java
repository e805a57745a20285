/*
 * Chooses the row color: the selected-row color when the name is among the highlightable names,
 * otherwise the normal text color.
 */
package wte.ratings;

import regent3000.core.RArrayHelper;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;

public class RatingRowHelper
{
	public static void addColor(RElementsList list, String[] highlightableNames, String name)
	{
		if (RArrayHelper.contains(highlightableNames, name))
		{
			list.addColor(Colors.SELECTED_ROW);
		}
		else
		{
			list.addColor(Colors.TEXT);
		}
	}
}

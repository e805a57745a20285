/*
 * Drawable row showing a mine's coordinates and gold income.
 */
package wte.map;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Coordinates;
import wte.common.Images;

public class Mine extends RDrawableComponent
{
	public Coordinates coor;

	public int income;

	/* ---------- ---------- ---------- ---------- */

	@Override
	public void addElements(RElementsList elementList,RGraphics g,RDrawingSettings drawingSettings)
	{
		// Elements are appended in display order: coordinates, a padding gap, the income with a
		// plus sign such as "+50", then the gold icon.
		elementList.addString(coor.toString());

		elementList.addSpacePadding();

		elementList.addString("+"+income);

		elementList.addRowCenterImage(Images.gold);
	}
}

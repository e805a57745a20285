/*
 * Holds one clan land entry and draws it as one row with its id. When a clan owns the land, the
 * row also shows the crystal amount and the clan name.
 */
package wte.rooms;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class ClanLand extends RDrawableComponent
{
	public int id;
	public int x;
	public int y;
	public short crystals;
	public String clanName;
	
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addString("Земля");
		elements.addSpacePadding();
		elements.addInt(id);
		// An empty clan name means there is no owner, so the row then ends after the id.
		if (!clanName.equals(""))
		{
			elements.addSpacePadding();
			// Crystals are shown only when their amount is positive.
			if (this.crystals > 0)
			{
				elements.addInt(this.crystals);
				elements.addRowCenterImage(Images.crystal);
				elements.addSpacePadding();
			}
			elements.addString("Клан");
			elements.addSpacePadding();
			elements.addString(this.clanName);
		}
	}
}

/*
 * A list row for a clan's invitation list that draws only the invited player's name as plain text.
 */
package wte.clan;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

public class ClanInvitation extends RDrawableComponent
{
	public String playerName;
	
	public ClanInvitation(String playerName)
	{
		this.playerName = playerName;
	}
	
	@Override
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addString(playerName);
	}
}

/*
 * A list row for an invitation the player received. It draws "Клан <clan>, от <inviter>" as
 * separate text pieces joined by space padding.
 */
package wte.clan;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

public class PlayerClanInvitation extends RDrawableComponent
{
	public final String clanName;
	public final String inviterName;

	public PlayerClanInvitation(String clanName, String inviterName)
	{
		this.clanName = clanName;
		this.inviterName = inviterName;
	}

	@Override
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addString("Клан");
		elements.addSpacePadding();
		// The comma is kept in the same string so that no padding separates it from the clan name.
		elements.addString(clanName + ",");
		elements.addSpacePadding();
		elements.addString("от");
		elements.addSpacePadding();
		elements.addString(inviterName);
	}
}

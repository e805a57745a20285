/*
 * Immutable pair of a player's name and clan name, both fixed at construction.
 */
package wte.map;

public class MapPlayer
{
	public final String name;

	public final String clanName;

	/* ---------- ---------- ---------- ---------- */

	public MapPlayer(String name,String clanName)
	{
		this.name = name;
		this.clanName = clanName;
	}
	
	
}

/*
 * Parses the clan's treasury, totem type and building list from one response, reading the
 * buildings one after another from the same stream.
 */
package wte.clan;

import wte.server_connection.ResponseData;

public class ClanState
{
	public int treasuryCrystals;
	public int treasuryGold;
	public short totemType;
	public ClanBuilding[] buildings;
	
	public static ClanState parse(ResponseData responseData)
	{
		ClanState clanState = new ClanState();
		// Gold comes before crystals on the wire, the opposite of the field order.
		clanState.treasuryGold = responseData.getInt();
		clanState.treasuryCrystals = responseData.getInt();
		
		// тотем
		clanState.totemType = responseData.getByte();
		
		// здания
		byte clanBuildingsTypes = responseData.getByte();
		// The count is a signed byte. A negative value makes this allocation throw
		// NegativeArraySizeException.
		clanState.buildings = new ClanBuilding[clanBuildingsTypes];
		for(int i=0; i<clanBuildingsTypes; i++)
			clanState.buildings[i] = ClanBuilding.parse(responseData);
		
		return clanState;
	}
}

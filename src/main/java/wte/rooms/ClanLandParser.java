/*
 * Reads a clan land in wire order; the id is an unsigned byte, so 0 to 255, and crystals are read
 * as a short.
 */
package wte.rooms;

import wte.server_connection.ResponseData;

public class ClanLandParser
{
	public static ClanLand parse(ResponseData data)
	{
		ClanLand clanLand = new ClanLand();
		clanLand.id = data.getUnsignedByte();
		clanLand.x = data.getShort();
		clanLand.y = data.getShort();
		clanLand.crystals = data.getShort();
		clanLand.clanName = data.getString();
		return clanLand;
	}
}

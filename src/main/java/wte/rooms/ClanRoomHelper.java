/*
 * Reads the entry info of a clan room into the game state and returns the room coordinates.
 */
package wte.rooms;

import wte.common.Coordinates;
import wte.common.CoordinatesParser;
import wte.common.GameState;
import wte.common.GameStateParser;
import wte.server_connection.ResponseData;

public class ClanRoomHelper
{
	public static final short UNIT_TELEPORT_TO_CLAN_ROOM_GOLD_COST = 10;

	public static Coordinates parseRoomInfo(ResponseData response, GameState gameState, GameStateParser gameStateParser)
	{
		gameState.roomId = response.getInt();
		Coordinates roomCoor = CoordinatesParser.parse(response); 
		// The current mana is backed up before the room's own value replaces it.
		gameState.manaBackup = gameState.mana;
		gameState.mana = response.getByte();
		// Units are read before the map, and the map uses the coordinates read above.
		gameStateParser.parseUserUnits(response);
		gameStateParser.parseMap(response, roomCoor);
		return roomCoor;
	}
}

/*
 * Reads the turn state in order: status as a byte, time left as a short, then the current user's
 * name.
 */
package wte.rooms;

import wte.server_connection.ResponseData;

public class RoomControlInfoParser
{
	public static RoomControlInfo parse(ResponseData data)
	{
		RoomControlInfo roomStatus = new RoomControlInfo();
		roomStatus.status = data.getByte();
		roomStatus.leftTurnTime = data.getShort();
		roomStatus.currentUserName = data.getString();
		return roomStatus;
	}
}

/*
 * Reads a created room in wire order: id, maximum users, altar level, the two names, the current
 * user count and the creation time.
 */
package wte.rooms;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class CreatedRoomParser
{
	public static CreatedRoom parse(ResponseData data)
	{
		CreatedRoom createdRoom = new CreatedRoom();
		createdRoom.id = data.getInt();
		createdRoom.usersMaxCount = data.getByte();					
		createdRoom.altarLevel = data.getByte();
		createdRoom.roomName = data.getString();
		createdRoom.creatorName = data.getString();
		// Only the count is read, so the user list stays empty.
		createdRoom.setInitialCurrentUsersCount(data.getByte());
		createdRoom.creationTimeStr = RDateTimeFormatter.format(RDateTimeParser.parse(data), true, false);
		return createdRoom;
	}
}

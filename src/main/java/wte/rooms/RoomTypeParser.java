/*
 * Reads a room type in order: an unsigned byte id, a byte user maximum, a byte altar level and the
 * name.
 */
package wte.rooms;

import wte.server_connection.ResponseData;

public class RoomTypeParser
{
	public static RoomType parse(ResponseData data)
	{
		RoomType roomType = new RoomType();
		roomType.id = data.getUnsignedByte();
		roomType.usersMaxCount = data.getByte();					
		roomType.altarLevel = data.getByte();
		roomType.name = data.getString();
		return roomType;
	}
}

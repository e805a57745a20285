/*
 * Reads one ItemOfEastType from a response: an unsigned short item type id, then unsigned bytes
 * for attack, defense and hp, in that order.
 */
package wte.items.of_east;

import wte.server_connection.ResponseData;

public class ItemOfEastTypeParser {

	public static ItemOfEastType parse(ResponseData params) {
		ItemOfEastType type = new ItemOfEastType();

		type.itemTypeId = params.getUnsignedShort();
		type.attack = params.getUnsignedByte();
		type.defense = params.getUnsignedByte();
		type.hp = params.getUnsignedByte();

		return type;
	}

}

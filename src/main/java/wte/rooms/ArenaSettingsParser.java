/*
 * Builds arena settings from a server response, reading the fields in a fixed order and width that
 * must match what the sender writes.
 */
package wte.rooms;

import wte.server_connection.ResponseData;

public class ArenaSettingsParser 
{
	public static ArenaSettings parse(ResponseData data)
	{
		ArenaSettings settings = new ArenaSettings();
		settings.unitsMaxLevel = data.getShort();
		settings.unitsMaxCount = data.getByte();
		settings.turnTime = data.getShort();
		settings.unitRegen = data.getByte();
		settings.unitResistance = data.getByte();
		settings.allowScrolls = data.getBoolean();
		settings.allowRentedUnits = data.getBoolean();
		// Fixed units are not read here, so they stay as the empty default.
		settings.fixedArmy = data.getBoolean();		
		settings.bet = data.getInt();
		return settings;
	}
}

/*
 * Holds one clan building as read from a server response, with its level, its current value, the
 * value after an upgrade and the price of that upgrade. Instances come only from parse, because
 * the constructor is private. ClanState.parse calls it once per building in a single pass over the
 * response.
 */
package wte.clan;

import wte.common.Consts;
import wte.server_connection.ResponseData;

public class ClanBuilding
{
	public static final short TOTEM_ATTACK_TYPE = 1;
	public static final short TOTEM_DEFENSE_TYPE = 2;
	public static final short TOTEM_HP_TYPE = 3;

	public static final short GOLD_COST_TYPE = 1;
	public static final short CRYSTALS_COST_TYPE = 2;
	
	/**
	 * Read from a signed byte. getName uses it as an index, so it must fall inside
	 * Consts.clanBuildingsName.
	 */
	public short type; // тип постройки
	public short level; // уровень постройки
	public int nextLevelCost; // стоимость улучшения до следующего уровня
	public int currentValue; // нынешнее значение
	public int nextLevelValue; // значение следующего уровня в случае улучшения
	public short costType; // тип валюты
	
	/**
	 * Fields are read in wire order: type, level, costType, then the three ints. This differs from
	 * the declaration order, so a new field must be placed by the protocol.
	 */
	public static ClanBuilding parse(ResponseData responseData)
	{
		ClanBuilding building = new ClanBuilding();
		building.type = responseData.getByte();
		// The level is unsigned, so a byte of 0xFF gives 255, not -1.
		building.level = responseData.getUnsignedByte();
		building.costType = responseData.getByte();
		building.nextLevelCost = responseData.getInt();
		building.currentValue = responseData.getInt();
		building.nextLevelValue = responseData.getInt();
		return building;
	}
	
	private ClanBuilding()
	{ }
	
	public String getName()
	{
		return Consts.clanBuildingsName[type];
	}
	
	/**
	 * A negative nextLevelCost means no next level. A cost of 0 still counts as upgradable.
	 */
	public boolean canBeUpgraded()
	{
		return nextLevelCost >= 0;
	}
}

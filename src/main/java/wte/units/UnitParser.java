/*
 * Reads one unit record from a server response, using a leading 16-bit flag word to decide which
 * optional fields are present and which are derived instead. Fields are read in sequence with no
 * offsets, so the read order here must match the order the sender writes them.
 */
package wte.units;

import regent3000.core.RMathHelper;
import regent3000.core.RTimeHelper;

import wte.common.CoordinatesParser;
import wte.items.Item;
import wte.items.ItemParser;
import wte.server_connection.ResponseData;
import wte.units.buff.UnitBuff;
import wte.units.debuff.UnitDebuff;

public class UnitParser
{
	/**
	 * For NEUTRAL_OWNER, FULL_HP and FULL_MANA a set bit means the value is omitted and derived
	 * here; for the other bits a set bit means the field is present.
	 */
	private static final short USER_OWNER_BIT = 0x1, NEUTRAL_OWNER_BIT = 0x2, CUSTOM_NAME_BIT = 0x4, FULL_HP_BIT = 0x8,
	BUFF_BIT = 0x10, DEBUFF_BIT = 0x20, CUSTOM_ABILITIES_BIT = 0x40, FULL_MANA_BIT = 0x80, ITEMS_BIT = 0x100,
	REBORN_REMAINING_DURATION_BIT = 0x200;
	
	public static Unit parse(ResponseData source)
	{
		Unit u = new Unit();
		
		int flags = source.getUnsignedShort();
		
		u.coor = CoordinatesParser.parse(source);
		// 11 is the id of the neutral owner
		u.ownerId = RMathHelper.has(flags, NEUTRAL_OWNER_BIT) ? 11 : source.getInt();
		u.id = source.getInt();
		u.typeId = source.getUnsignedByte();
		u.skillLevel = source.getUnsignedByte();
		u.lvl = source.getShort();
		u.exp = RMathHelper.has(flags, USER_OWNER_BIT) ? source.getInt() : 0;
		u.attack = source.getShort();
		u.defense = source.getShort();
		u.hp = source.getUnsignedShort();
		
		// With FULL_HP set only hp is sent, and maxHp is copied from it.
		u.maxHp = RMathHelper.has(flags, FULL_HP_BIT) ? u.hp : source.getUnsignedShort();
		
		UnitType type = UnitTypeHelper.get(u.typeId);
		// Full mana comes from the unit's type; an unknown type id gives the default type, whose
		// mana is 0.
		u.mana = RMathHelper.has(flags, FULL_MANA_BIT) ?
				type.mana
				: source.getUnsignedByte();
		
		if (RMathHelper.has(flags, CUSTOM_ABILITIES_BIT))
			u.customAbilities = source.getMediumInt();
		
		if (RMathHelper.has(flags, CUSTOM_NAME_BIT))
			u.customName = source.getString();
		
		// Java evaluates constructor arguments left to right, so the two shorts and the byte are
		// consumed in stream order.
		u.buff = RMathHelper.has(flags, BUFF_BIT) ?
				new UnitBuff(source.getShort(), source.getShort(), source.getUnsignedByte())
				: null;
		u.debuff = RMathHelper.has(flags, DEBUFF_BIT) ?
				new UnitDebuff(source.getShort(), source.getShort(), source.getUnsignedByte())
				: null;
		
		if (RMathHelper.has(flags, ITEMS_BIT)) {
			byte itemsCount = source.getByte();
			Item[] items = new Item[itemsCount];
			for (int iIndex = 0; iIndex < itemsCount; iIndex++)
				items[iIndex] = ItemParser.parse(source);
			u.items = items;
		}
		else {
			// Without ITEMS_BIT the unit gets an empty array, so items is not left null.
			u.items = new Item[0];
		}
		
		// -1 marks no pending rebirth; otherwise the remaining duration becomes an absolute time,
		// e.g. 30 remaining at current time 1000 gives 1030.
		int rebornTime = -1;
		if (RMathHelper.has(flags, REBORN_REMAINING_DURATION_BIT)) {
			int rebornRemainingDuration = source.getMediumInt();
			rebornTime = rebornRemainingDuration + RTimeHelper.getCurrentTime();
		}
		u.rebornTime = rebornTime;
		return u;
	}
}

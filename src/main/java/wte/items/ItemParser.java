/*
 * Builds an Item from a response by reading fields in a fixed order, so the sequence of reads must
 * match the response layout exactly. A leading flags byte decides two things: whether an int id
 * comes before the type, and whether three unsigned upgrade bytes follow hp.
 */
package wte.items;

import regent3000.core.RMathHelper;

import wte.server_connection.ResponseData;

public class ItemParser {
    private static final int PARSE_TYPE_WITH_ID = 1;
    private static final int PARSE_TYPE_WITH_UPGRADES = 2;

    public static Item parse(ResponseData responseData) {
        Item item = new Item();
        byte parseType = responseData.getByte();
        // Without the id flag, the id stays 0 and no bytes are read for it.
        int id  = RMathHelper.has(parseType, PARSE_TYPE_WITH_ID) ? responseData.getInt() : 0;
        int typeId = responseData.getShort();
        int color = responseData.getByte();
        int level = responseData.getShort();
        int attack = responseData.getShort();
        int defense = responseData.getShort();
        int hp = responseData.getShort();
        int attackUpgradeLevel = 0;
        int defenseUpgradeLevel = 0;
        int hpUpgradeLevel = 0;
        // Without this flag all three upgrade levels stay 0, so Item draws no bonuses.
        if (RMathHelper.has(parseType, PARSE_TYPE_WITH_UPGRADES)) {
            attackUpgradeLevel = responseData.getUnsignedByte();
            defenseUpgradeLevel = responseData.getUnsignedByte();
            hpUpgradeLevel = responseData.getUnsignedByte();
        }

        item.id = id;
        item.typeId = typeId;
        item.color = color;
        item.level = level;
        item.attack = attack;
        item.defense = defense;
        item.hp = hp;
        item.attackUpgradeLevel = attackUpgradeLevel;
        item.defenseUpgradeLevel = defenseUpgradeLevel;
        item.hpUpgradeLevel = hpUpgradeLevel;
        return item;
    }
}

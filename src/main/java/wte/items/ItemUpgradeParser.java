/*
 * Reads an upgrade offer in a fixed order: a signed type byte, then four unsigned bytes for
 * current level, current value, target level and gained value, then an int cost whose sign
 * ItemUpgrade uses to choose its first row.
 */
package wte.items;

import wte.server_connection.ResponseData;

public class ItemUpgradeParser {
    public static ItemUpgrade parse(ResponseData responseData) {
        ItemUpgrade itemUpgrade = new ItemUpgrade();

        short type = responseData.getByte();
        short currentLevel = responseData.getUnsignedByte();
        short currentValue = responseData.getUnsignedByte();
        short upgradeLevel = responseData.getUnsignedByte();
        short upgradeValue = responseData.getUnsignedByte();
        int upgradeLevelCost = responseData.getInt();

        itemUpgrade.type = type;
        itemUpgrade.currentLevel = currentLevel;
        itemUpgrade.currentValue = currentValue;
        itemUpgrade.upgradeLevel = upgradeLevel;
        itemUpgrade.upgradeLevelValue = upgradeValue;
        itemUpgrade.upgradeLevelCost = upgradeLevelCost;
        return itemUpgrade;
    }
}

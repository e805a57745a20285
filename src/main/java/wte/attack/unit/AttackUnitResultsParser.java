/*
 * Decodes a list of attack outcomes from a server response into AttackUnitResult objects. It reads
 * each field in a fixed wire order and delegates coordinates, items and units to their own
 * parsers.
 */
package wte.attack.unit;

import wte.common.CoordinatesParser;
import wte.items.Item;
import wte.items.ItemParser;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitParser;

public class AttackUnitResultsParser {

    public static AttackUnitResult[] parse(ResponseData data) {
        // The result count is a signed byte, so there are at most 127 entries.
        byte n = data.getByte();

        AttackUnitResult[] items = new AttackUnitResult[n];

        for (int i = 0; i < items.length; i++) {
            AttackUnitResult item = new AttackUnitResult();

            item.attackerCoor = CoordinatesParser.parse(data);
            item.attackerTypeId = data.getUnsignedByte();

            // Damage values are signed shorts, and crystal amounts are unsigned shorts (0 to
            // 65535).
            item.damageToAttacker = data.getShort();
            item.crystalsFromAttacker = data.getUnsignedShort();

            item.defendersCoor = CoordinatesParser.parse(data);
            item.mainDefenderTypeId = data.getUnsignedByte();

            item.damageToDefenders = data.getShort();
            item.crystalsFromDefenders = data.getUnsignedShort();

            // Item and unit counts are unsigned bytes, 0 to 255; a zero count yields an empty
            // array rather than null.
            short nItems = data.getUnsignedByte();

            item.gotItems = new Item[nItems];

            for (int j = 0; j < item.gotItems.length; j++) {
                item.gotItems[j] = ItemParser.parse(data);
            }

            short nUnits = data.getUnsignedByte();

            item.unitsToUpdate = new Unit[nUnits];

            for (int j = 0; j < item.unitsToUpdate.length; j++) {
                item.unitsToUpdate[j] = UnitParser.parse(data);
            }

            items[i] = item;
        }

        return items;
    }

}

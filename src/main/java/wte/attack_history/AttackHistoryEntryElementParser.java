/*
 * Reads one side of an attack history entry from the response and chooses its display name and
 * images from the entry type and the unit type id.
 */
package wte.attack_history;

import wte.common.CoordinatesParser;
import wte.common.Images;
import wte.server_connection.ResponseData;
import wte.units.UnitTypeHelper;

public class AttackHistoryEntryElementParser {

    public static AttackHistoryEntryElement parse(ResponseData data, short type) {
        AttackHistoryEntryElement item = new AttackHistoryEntryElement();

        item.coor = CoordinatesParser.parse(data);
        item.ownerName = data.getString();

        // Fields are read in wire order whatever the type, so non-unit entries still consume unit
        // type, level, damage and HP.
        short unitTypeId = data.getUnsignedByte();

        item.unitLevel = data.getShort();
        short damage = data.getShort();
        // The sign is always shown: 5 becomes "+5", 0 becomes "-0", and -3 stays "-3".
        item.damageStr = ((damage > 0) ? "+" + damage : ((damage == 0) ? "-0" : "" + damage));
        item.unitNewHP = data.getShort();

        // A nonzero unit type id wins over the entry type, so a unit on a castle or mine entry is
        // shown as that unit, with HP as the damage icon.
        if (type == AttackHistoryEntryType.UNIT || unitTypeId > 0) {
            item.objectName = UnitTypeHelper.get(unitTypeId).name;

            item.objectImage = UnitTypeHelper.getImage(unitTypeId);
            item.damageImage = Images.hp;
        }
        else {
            if (type == AttackHistoryEntryType.CASTLE) {
                item.objectName = "Замок";

                item.objectImage = Images.castle;
                item.damageImage = Images.gold;
            }
            else if (type == AttackHistoryEntryType.MINE) {
                item.objectName = "Шахта";

                item.objectImage = Images.mine;
                item.damageImage = Images.gold;
            }
            else {
                // An unknown type with no unit gets an empty name and the cancel image for both
                // icons.
                item.objectName = "";

                item.objectImage = Images.cancel;
                item.damageImage = Images.cancel;
            }
        }

        return item;
    }

}

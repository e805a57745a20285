/*
 * Reads one upgrade from response data in a fixed order: a signed byte for level, an int for cost,
 * then two unsigned bytes for the current and next bonus. The caller supplies the upgrade type and
 * the smithy level.
 */
package wte.smithy;

import wte.server_connection.ResponseData;

// класс, парсящий информацию об улучшении кузницы
public class SmithyUpgradeParser {

    public static SmithyUpgrade parse(ResponseData data, int upgradeType, int smithyLevel) {
        SmithyUpgrade result = new SmithyUpgrade();

        result.level = data.getByte();
        result.nextLevelCost = data.getInt();
        result.value = data.getUnsignedByte();
        result.nextLevelValue = data.getUnsignedByte();
        result.type = upgradeType;
        result.smithyLevel = smithyLevel;

        return result;
    }
}

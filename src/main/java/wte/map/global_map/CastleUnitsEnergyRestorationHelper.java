/*
 * Decides whether the units garrisoned on the castle cell of the current room need healing or
 * mana, and prices that restoration in crystals. Check needToRestore first: getCrystalsCost reads
 * the castle's units without testing that the entry exists.
 */
package wte.map.global_map;

import regent3000.core.RMathHelper;

import wte.common.GameState;
import wte.units.Unit;
import wte.units.UnitType;
import wte.units.UnitTypeHelper;

public class CastleUnitsEnergyRestorationHelper {

    public static boolean needToRestore(GameState gameState) {
        if (!gameState.unitsOnMap.contains(gameState.roomId, gameState.castleCoor)) return false;
        Unit[] units = gameState.unitsOnMap.get(gameState.roomId, gameState.castleCoor).getAll();
        for (int i = 0; i < units.length; i++) {
            Unit unit = units[i];
            UnitType unitType = UnitTypeHelper.get(unit.typeId);
            // Mana is compared with the type's full mana, while health is compared with the unit's
            // own maxHp.
            if (unit.mana < unitType.mana || unit.hp < unit.maxHp) {
                return true;
            }
        }
        return false;
    }

    public static int getCrystalsCost(GameState gameState) {
        Unit[] units = gameState.unitsOnMap.get(gameState.roomId, gameState.castleCoor).getAll();
        double crystalsCost = 0.0;
        for (int i = 0; i < units.length; i++) {
            Unit unit = units[i];
            UnitType unitType = UnitTypeHelper.get(unit.typeId);
            double unitCost = 0.0;
            int maxHp = unit.maxHp;
            // Units that use mana weigh missing mana and missing health half each; other units pay
            // for missing health only. Example: skill level 2 gives a coefficient of 14, and a
            // unit with no mana at half health adds 14 * 0.5 = 7.
            if (unitType.mana > 0) {
                unitCost += 0.5 * (unitType.mana - unit.mana) / unitType.mana;
                unitCost += 0.5 * (maxHp - unit.hp) / maxHp;
            } else {
                unitCost += 1.0 * (maxHp - unit.hp) / maxHp;
            }
            int skillLevelCostCoef = getSkillLevelCostCoef(unit.skillLevel);
            crystalsCost += skillLevelCostCoef * unitCost;
        }
        // Adding one makes the price at least 1 even when nothing is missing; the example above
        // gives floor(7) + 1 = 8.
        return RMathHelper.floor(crystalsCost) + 1;
    }

    private static int getSkillLevelCostCoef(int skillLevel) {
        return 10 + 2 * skillLevel;
    }
}

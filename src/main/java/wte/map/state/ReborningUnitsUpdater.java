/*
 * Revives, in the current room, each queued unit whose reborn time has passed and whose coordinate
 * is free, and returns the revived units.
 */
package wte.map.state;

import regent3000.core.RList;
import regent3000.core.RTimeHelper;

import wte.common.GameState;
import wte.units.Unit;
import wte.units.UnitTypeHelper;

public class ReborningUnitsUpdater {
    public static RList update(GameState gameState) {
        RList rebornedUnits = new RList();
        Unit[] rebornUnits = gameState.reborningUnitsOnMap.get(gameState.roomId);
        int currentTime = RTimeHelper.getCurrentTime();
        for (int unitIndex = 0; unitIndex < rebornUnits.length; unitIndex++) {
            Unit unit = rebornUnits[unitIndex];
            if (unit.rebornTime <= currentTime) {
                boolean canRebornOnCoor = true;
                // A non-neutral object, or a stack owned by any id other than 11, on the unit's
                // coordinate keeps the unit waiting for a later call.
                if (gameState.objectsOnMap.contains(gameState.roomId, unit.coor) &&
                        !gameState.objectsOnMap.get(gameState.roomId, unit.coor).owner.equals("Neutral")) {
                    canRebornOnCoor = false;
                } else if (gameState.unitsOnMap.contains(gameState.roomId, unit.coor) &&
                        gameState.unitsOnMap.get(gameState.roomId, unit.coor).getOwnerId() != 11) {
                    canRebornOnCoor = false;
                }
                if (canRebornOnCoor) {
                    // Remove must run before the reset and add after it: with full hp and
                    // rebornTime -1, add puts the unit on the map and back into the user list
                    // rather than into the reborn queue.
                    MapStateUnitHelper.remove(gameState, unit);
                    unit.hp = unit.maxHp;
                    unit.mana = UnitTypeHelper.get(unit.typeId).mana;
                    unit.rebornTime = -1;
                    MapStateUnitHelper.add(gameState, unit);
                    rebornedUnits.add(unit);
                }
            }
        }
        return rebornedUnits;
    }
}

/*
 * Keeps the unit stores in step: add routes a unit to the reborn queue or the on-map index by its
 * hp and files the user's own units into the sorted user unit list, while remove takes the unit
 * out of all three.
 */
package wte.map.state;

import regent3000.core.RList;

import wte.common.GameState;
import wte.units.Unit;

public class MapStateUnitHelper {
    public static void add(GameState gameState, Unit unit) {
        // A dead unit with a reborn time is queued for reborn and a living one goes on the map; a
        // dead unit with a negative reborn time goes into neither.
        if (unit.hp == 0 && unit.rebornTime >= 0) {
            gameState.reborningUnitsOnMap.add(gameState.roomId, unit);
        }
        if (unit.hp > 0) {
            gameState.unitsOnMap.add(gameState.roomId, unit);
        }
        if (unit.ownerId == gameState.userId) {
            RList userUnits = gameState.getUserUnits();
            addUserUnit(userUnits, unit);
        }
    }

    public static void remove(GameState gameState, Unit unit) {
        gameState.reborningUnitsOnMap.remove(gameState.roomId, unit.id);
        gameState.unitsOnMap.remove(gameState.roomId, unit.id);
        if (unit.ownerId == gameState.userId) {
            RList userUnits = gameState.getUserUnits();
            removeUserUnit(userUnits, unit.id);
        }
    }

    /**
     * Keeps user units ordered with placed units before unplaced, then by typeId, then by id; the
     * unit is inserted before the first entry that should follow it, or at the end.
     */
    private static void addUserUnit(RList userUnits, Unit unit) {
        // y == 30000 marks a unit that is not placed on the map
        boolean onMap1 = unit.coor.y != 30000;
        int insertIndex = userUnits.size();
        for (int unitIndex = 0; unitIndex < userUnits.size(); unitIndex++) {
            Unit userUnit = (Unit) userUnits.get(unitIndex);
            boolean onMap2 = userUnit.coor.y != 30000;
            if ((onMap1 && !onMap2) || (onMap1 == onMap2 && (unit.typeId < userUnit.typeId ||
                    (unit.typeId == userUnit.typeId && unit.id < userUnit.id)))) {
                insertIndex = unitIndex;
                break;
            }
        }
        userUnits.insertAt(insertIndex, unit);
    }

    private static void removeUserUnit(RList userUnits, int unitId) {
        for (int unitIndex = 0; unitIndex < userUnits.size(); unitIndex++) {
            Unit unit = (Unit) userUnits.get(unitIndex);
            if (unit.id == unitId) {
                userUnits.removeAt(unitIndex);
                break;
            }
        }
    }
}

/*
 * Keeps a list for each room of dead units waiting to be reborn, matched by unit id through a
 * linear search.
 */
package wte.map.state;

import regent3000.core.RHashMap;
import regent3000.core.RList;

import wte.units.Unit;

public class ReborningUnitsOnMap {
    private final RHashMap roomIdToUnits = new RHashMap();

    /**
     * A unit whose id is already listed replaces the old entry in place, so no id appears twice.
     */
    public void add(int roomId, Unit unit) {
        if (!roomIdToUnits.containsKey(roomId)) {
            roomIdToUnits.add(roomId, new RList());
        }
        RList units = (RList) roomIdToUnits.get(roomId);
        int unitIndex = getUnitIndex(units, unit.id);
        if (unitIndex >= 0) {
            units.setAt(unitIndex, unit);
        } else {
            units.add(unit);
        }
    }

    /**
     * Unknown rooms and ids are ignored.
     */
    public void remove(int roomId, int unitId) {
        if (!roomIdToUnits.containsKey(roomId)) {
            return;
        }
        RList units = (RList) roomIdToUnits.get(roomId);
        int unitIndex = getUnitIndex(units, unitId);
        if (unitIndex >= 0) {
            units.removeAt(unitIndex);
        }
    }

    /**
     * Returns a fresh array, so callers such as the updater can remove units from this store while
     * walking the result.
     */
    public Unit[] get(int roomId) {
        if (!roomIdToUnits.containsKey(roomId)) {
            return new Unit[0];
        }
        RList unitsList = (RList) roomIdToUnits.get(roomId);
        Unit[] unitsArray = new Unit[unitsList.size()];
        for (int unitIndex = 0; unitIndex < unitsList.size(); unitIndex++) {
            Unit unit = (Unit) unitsList.get(unitIndex);
            unitsArray[unitIndex] = unit;
        }
        return unitsArray;
    }

    public void clear(int roomId) {
        if (roomIdToUnits.containsKey(roomId)) {
            roomIdToUnits.remove(roomId);
        }
    }

    /**
     * Returns the index of the first unit with that id, or -1 if there is none.
     */
    private static int getUnitIndex(RList units, int unitId) {
        for (int unitIndex = 0; unitIndex < units.size(); unitIndex++) {
            Unit unit = (Unit) units.get(unitIndex);
            if (unit.id == unitId) {
                return unitIndex;
            }
        }
        return -1;
    }
}

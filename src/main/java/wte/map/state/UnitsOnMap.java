/*
 * Indexes the living units of each room twice, unit id to coordinate and coordinate to the
 * UnitsOnCoor stack there. add fills both indexes. remove uses the first index to find the stack
 * and drops the coordinate once the stack is empty. As a result, contains is true only for
 * coordinates that hold units.
 */
package wte.map.state;

import regent3000.core.RHashMap;

import wte.common.Coordinates;
import wte.units.Unit;
import wte.units.UnitsOnCoor;

public class UnitsOnMap {
    private final RHashMap roomIdToUnitIdToCoor = new RHashMap();
    private final RHashMap roomIdToCoorToUnitsOnCoor = new RHashMap();

    public void add(int roomId, Unit unit) {
        if (!roomIdToUnitIdToCoor.containsKey(roomId)) {
            roomIdToUnitIdToCoor.add(roomId, new RHashMap());
        }
        RHashMap unitIdToCoor = (RHashMap) roomIdToUnitIdToCoor.get(roomId);
        unitIdToCoor.add(unit.id, unit.coor);
        if (!roomIdToCoorToUnitsOnCoor.containsKey(roomId)) {
            roomIdToCoorToUnitsOnCoor.add(roomId, new RHashMap());
        }
        RHashMap coorToUnitsOnCoor = (RHashMap) roomIdToCoorToUnitsOnCoor.get(roomId);
        if (!coorToUnitsOnCoor.containsKey(unit.coor)) {
            coorToUnitsOnCoor.add(unit.coor, new UnitsOnCoor());
        }
        UnitsOnCoor unitsOnCoor = (UnitsOnCoor) coorToUnitsOnCoor.get(unit.coor);
        unitsOnCoor.add(unit);
    }

    public boolean contains(int roomId, Coordinates coor) {
        if (!roomIdToCoorToUnitsOnCoor.containsKey(roomId)) {
            return false;
        } else {
            RHashMap coorToUnitsOnCoor = (RHashMap) roomIdToCoorToUnitsOnCoor.get(roomId);
            return coorToUnitsOnCoor.containsKey(coor);
        }
    }

    /**
     * For a coordinate with no units a new empty UnitsOnCoor is returned without being stored, so
     * changes to it are lost.
     */
    public UnitsOnCoor get(int roomId, Coordinates coor) {
        UnitsOnCoor unitsOnCoor = new UnitsOnCoor();
        if (roomIdToCoorToUnitsOnCoor.containsKey(roomId)) {
            RHashMap coorToUnitsOnCoor = (RHashMap) roomIdToCoorToUnitsOnCoor.get(roomId);
            if (coorToUnitsOnCoor.containsKey(coor)) {
                unitsOnCoor = (UnitsOnCoor) coorToUnitsOnCoor.get(coor);
            }
        }
        return unitsOnCoor;
    }

    /**
     * Finds the stack through the coordinate recorded at add time; unknown rooms or ids are
     * ignored.
     */
    public void remove(int roomId, int unitId) {
        if (!roomIdToUnitIdToCoor.containsKey(roomId)) {
            return;
        }
        RHashMap unitIdToCoor = (RHashMap) roomIdToUnitIdToCoor.get(roomId);
        if (!unitIdToCoor.containsKey(unitId)) {
            return;
        }
        Coordinates coor = (Coordinates) unitIdToCoor.get(unitId);
        unitIdToCoor.remove(unitId);
        RHashMap coorToUnitsOnCoor = (RHashMap) roomIdToCoorToUnitsOnCoor.get(roomId);
        UnitsOnCoor unitsOnCoor = (UnitsOnCoor) coorToUnitsOnCoor.get(coor);
        unitsOnCoor.removeById(unitId);
        // An emptied stack is removed so that contains stops reporting the coordinate.
        if (unitsOnCoor.getCount() == 0) {
            coorToUnitsOnCoor.remove(coor);
        }
    }

    /**
     * Empties both maps of the room but keeps them; this relies on the coordinate map existing
     * whenever the id map does, which add ensures.
     */
    public void clear(int roomId) {
        if (roomIdToUnitIdToCoor.containsKey(roomId)) {
            RHashMap unitIdToCoor = (RHashMap) roomIdToUnitIdToCoor.get(roomId);
            unitIdToCoor.clear();
            RHashMap coorToUnitsOnCoor =  (RHashMap) roomIdToCoorToUnitsOnCoor.get(roomId);
            coorToUnitsOnCoor.clear();
        }
    }

    /**
     * Forgets every room in both indexes.
     */
    public void clear() {
        roomIdToCoorToUnitsOnCoor.clear();
        roomIdToUnitIdToCoor.clear();
    }
}

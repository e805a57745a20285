/*
 * Records which coordinates have been loaded in each room, creating a room's set on its first add,
 * so contains answers false for rooms never seen.
 */
package wte.map.state;

import regent3000.core.RHashMap;
import regent3000.core.RHashSet;

import wte.common.Coordinates;

public class LoadedCoorsOnMap {
    private final RHashMap roomIdToCoors = new RHashMap();

    public void add(int roomId, Coordinates coor) {
        if (!roomIdToCoors.containsKey(roomId)) {
            roomIdToCoors.add(roomId, new RHashSet());
        }
        RHashSet coors = (RHashSet) roomIdToCoors.get(roomId);
        coors.add(coor);
    }

    public boolean contains(int roomId, Coordinates coor) {
        if (!roomIdToCoors.containsKey(roomId)) {
            return false;
        } else {
            RHashSet coors = (RHashSet) roomIdToCoors.get(roomId);
            return coors.contains(coor);
        }
    }

    /**
     * Drops one room's whole set, so all its coordinates read as not loaded; the no-argument clear
     * forgets every room.
     */
    public void clear(int roomId) {
        if (roomIdToCoors.containsKey(roomId)) {
            roomIdToCoors.remove(roomId);
        }
    }

    public void clear() {
        roomIdToCoors.clear();
    }
}

/*
 * Stores one map object per coordinate in each room, creating the per-room map on its first add.
 */
package wte.map.state;

import regent3000.core.RHashMap;

import wte.common.Coordinates;
import wte.map.MapObject;

public class ObjectsOnMap {
    private final RHashMap roomIdToCoorToMapObject = new RHashMap();

    public void add(int roomId, Coordinates coor, MapObject mapObject) {
        if (!roomIdToCoorToMapObject.containsKey(roomId)) {
            roomIdToCoorToMapObject.add(roomId, new RHashMap());
        }
        RHashMap coorToMapObject = (RHashMap) roomIdToCoorToMapObject.get(roomId);
        coorToMapObject.add(coor, mapObject);
    }

    public boolean contains(int roomId, Coordinates coor) {
        if (!roomIdToCoorToMapObject.containsKey(roomId)) {
            return false;
        } else {
            RHashMap coorToMapObject = (RHashMap) roomIdToCoorToMapObject.get(roomId);
            return coorToMapObject.containsKey(coor);
        }
    }

    /**
     * Unlike contains, get does not guard against a room with no objects, so callers check
     * contains first, as the path finder and the reborn updater do.
     */
    public MapObject get(int roomId, Coordinates coor) {
        RHashMap coorToMapObject = (RHashMap) roomIdToCoorToMapObject.get(roomId);
        return (MapObject) coorToMapObject.get(coor);
    }

    /**
     * Forgets one room, so its coordinates then read as empty.
     */
    public void clear(int roomId) {
        roomIdToCoorToMapObject.remove(roomId);
    }

    public void clear() {
        roomIdToCoorToMapObject.clear();
    }
}

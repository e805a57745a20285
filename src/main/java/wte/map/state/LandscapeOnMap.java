/*
 * Holds one landscape type id per coordinate, with no separation by room.
 */
package wte.map.state;

import regent3000.core.RHashMap;

import wte.common.Coordinates;

public class LandscapeOnMap {
    private final RHashMap coorToValue = new RHashMap();

    public void add(Coordinates coor, int value) {
        coorToValue.add(coor, value);
    }

    public boolean contains(Coordinates coor) {
        return coorToValue.containsKey(coor);
    }

    /**
     * Callers check contains first, as the minimap layer provider does.
     */
    public int get(Coordinates coor) {
        return coorToValue.getInt(coor);
    }

    public void clear() {
        coorToValue.clear();
    }
}

/*
 * Holds one movement route as an ordered coordinate array that runs from the unit's coordinate to
 * the target.
 */
package wte.map.moving;

import wte.common.Coordinates;

public class MapMovingPath {
    private final Coordinates[] coors;

    public MapMovingPath(Coordinates[] coors) {
        this.coors = coors;
    }

    public Coordinates get(int index) {
        return coors[index];
    }

    public int getSize() {
        return coors.length;
    }
}

/*
 * Supplies the tile index for a given layer and map cell.
 */
package wte.map.landscape;

import wte.common.Coordinates;

public interface LandscapeLayerTypeProvider {
    int get(int layer, Coordinates coor);
}

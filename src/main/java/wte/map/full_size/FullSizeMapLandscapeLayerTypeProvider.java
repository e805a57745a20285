/*
 * Picks the tile index to draw for one map cell on one of three layers, using the landscape type
 * and the room's objects from the shared game state. Layer 0 takes the fog tile, layer 1 the upper
 * tile, and layer 2 the lower tile plus one.
 */
package wte.map.full_size;

import wte.common.Coordinates;
import wte.common.GameState;
import wte.map.MapHelper;
import wte.map.MapObject;
import wte.map.landscape.LandscapeLayerTypeProvider;

public class FullSizeMapLandscapeLayerTypeProvider implements LandscapeLayerTypeProvider {
    private final GameState gameState;

    public FullSizeMapLandscapeLayerTypeProvider(GameState gameState) {
        this.gameState = gameState;
    }

    public int get(int layer, Coordinates coor) {
        // A cell with no landscape entry, or any layer number other than 0, 1 or 2, returns tile
        // 0.
        int cellTypeUI = 0;
        if (gameState.landscapeOnMap.contains(coor)) {
            int landscapeType = gameState.landscapeOnMap.get(coor);
            if (layer == 0) {
                cellTypeUI = MapHelper.getMapFogLayerType(landscapeType);
            } else if (layer == 1) {
                cellTypeUI = MapHelper.getMapUpLayerType(landscapeType);
                // Only an upper tile of 1 is shifted by an object standing on the cell in the
                // current room.
                if (cellTypeUI == 1) {
                    if (gameState.objectsOnMap.contains(gameState.roomId, coor)) {
                        MapObject mapObject = gameState.objectsOnMap.get(gameState.roomId, coor);
                        cellTypeUI += MapHelper.getMapObjectUpLayerTypeShift(gameState, mapObject);
                    }
                }
            }
            if (layer == 2) {
                cellTypeUI = MapHelper.getMapDownLayerType(landscapeType) + 1;
            }
        }
        return cellTypeUI;
    }
}

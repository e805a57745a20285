/*
 * Maps a coordinate and minimap layer number to a layer type for landscape drawing, returning 0
 * for coordinates with no known landscape.
 */
package wte.map.minimap;

import wte.common.Coordinates;
import wte.common.GameState;
import wte.map.MapHelper;
import wte.map.MapObject;
import wte.map.landscape.LandscapeLayerTypeProvider;

public class MinimapLandscapeLayerTypeProvider implements LandscapeLayerTypeProvider {
    private final GameState gameState;

    public MinimapLandscapeLayerTypeProvider(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Layer 0 gives the fog type, layer 1 the up type and layer 2 the down type plus one; any
     * other layer number yields 0.
     */
    public int get(int layerNumber, Coordinates coor) {
        int layerType = 0;
        if (gameState.landscapeOnMap.contains(coor)) {
            int typeId = gameState.landscapeOnMap.get(coor);
            if (layerNumber == 0) {
                layerType = MapHelper.getMinimapFogLayerType(typeId);
            } else if (layerNumber == 1) {
                layerType = MapHelper.getMinimapUpLayerType(typeId);
                // Only an up type of 1 is shifted, by the map object standing on that coordinate
                // in the current room.
                if (layerType == 1 && gameState.objectsOnMap.contains(gameState.roomId, coor)) {
                    MapObject mapObject = gameState.objectsOnMap.get(gameState.roomId, coor);
                    layerType += MapHelper.getMapObjectUpLayerTypeShift(gameState, mapObject);
                }
            }
            if (layerNumber == 2) {
                layerType = MapHelper.getMinimapDownLayerType(typeId) + 1;
            }
        }
        return layerType;
    }
}

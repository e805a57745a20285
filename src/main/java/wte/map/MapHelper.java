/*
 * Decodes packed landscape cell values and answers map questions built on them. A cell value holds
 * fog in its lowest bit. The rest, halved, splits into a down layer type (remainder by 20) and an
 * up layer type (quotient by 20). Passability and the minimap layer mappings are built on this
 * decoding.
 */
package wte.map;

import regent3000.core.RMathHelper;

import wte.common.Coordinates;
import wte.common.GameState;

public class MapHelper {

	public static boolean isPassableCoor(GameState gameState, Coordinates coor) {
		// Cells absent from landscapeOnMap count as impassable.
		if (!gameState.landscapeOnMap.contains(coor)) return false;
		int num = gameState.landscapeOnMap.get(coor);
		int mapDown = MapHelper.getMapDownLayerType(num);
		int mapUp = MapHelper.getMapUpLayerType(num);
		int mapFog = MapHelper.getMapFogLayerType(num);
		// A fogged cell is impassable whatever its layers are.
		return mapFog == 0 && PassableMapHelper.isPassable(mapUp, mapDown);
	}

	public static int getMapObjectUpLayerTypeShift(GameState gameState, MapObject obj) {
		// Shift order: own object 1, same clan 3 (only when the user has a clan), any other
		// non-neutral owner 2, neutral 0.
		if (obj.owner.equals(gameState.userName)) return 1;
		else if (!gameState.userClanName.equals("") && obj.clan.equals(gameState.userClanName)) return 3;
		else if (!obj.owner.equals("Neutral")) return 2;
		else return 0;
	}

	/**
	 * Example: num 287 gives fog 287 % 2 = 1, then 287 / 2 = 143, down 143 % 20 = 3 and up 143 /
	 * 20 = 7.
	 */
	public static int getMapUpLayerType(int num) {
		return RMathHelper.floor(num / 2 / 20);
	}

	public static int getMapDownLayerType(int num) {
		return (num / 2) % 20;
	}

	public static int getMapFogLayerType(int num) {
		return num % 2;
	}

	/**
	 * Takes the packed cell value, not an already decoded up type.
	 */
	public static int getMinimapUpLayerType(int rawUpLayerType) {
		int upLayerType = getMapUpLayerType(rawUpLayerType);

		// Listed up types map to minimap types 5, 6 and 7; 1 is kept, other types above 3 become
		// 0, and 0, 2 and 3 pass through unchanged.
		if (upLayerType == 57) upLayerType = 5;
		else if (upLayerType == 58 || upLayerType == 59 || upLayerType == 86 || upLayerType == 87) upLayerType = 6;
		else if (upLayerType == 1) upLayerType = 1;
		else if (upLayerType == 114 || upLayerType == 118) upLayerType = 7;
		else if (upLayerType > 3) upLayerType = 0;

		return upLayerType;
	}

	public static int getMinimapDownLayerType(int num) {
		int upLayerType = getMapUpLayerType(num);

		// Диапазоны верхнего слоя задают тип нижнего слоя на миникарте
		int downLayerType = getMapDownLayerType(num);
		// Each band of 13 up types overrides the down type, so up 20 gives 2; up types outside
		// every band, such as 0 to 4, 57 to 59, 86, 87 or above 113, keep the decoded down type.
		if (upLayerType >= 5 && upLayerType <= 17) downLayerType = 1;
		else if (upLayerType >= 18 && upLayerType <= 30) downLayerType = 2;
		else if (upLayerType >= 31 && upLayerType <= 43) downLayerType = 3;
		else if (upLayerType >= 44 && upLayerType <= 56) downLayerType = 4;
		else if (upLayerType >= 60 && upLayerType <= 72) downLayerType = 6;
		else if (upLayerType >= 73 && upLayerType <= 85) downLayerType = 8;
		else if (upLayerType >= 88 && upLayerType <= 100) downLayerType = 9;
		else if (upLayerType >= 101 && upLayerType <= 113) downLayerType = 7;

		return downLayerType;
	}
	/**
	 * Uses the same lowest-bit fog as getMapFogLayerType.
	 */
	public static int getMinimapFogLayerType(int num) {
		return num % 2;
	}

}

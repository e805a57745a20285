/*
 * Picks the colour for a unit stack's owner marks. Owner 11 gets the neutral colour and the user's
 * own id gets the own colour. Otherwise the allied colour is chosen only when roomId is not -1,
 * roomClass is not 2, the user has a clan, and the owner is in playersOnMap with the same clan
 * name; every other case gets the enemy colour.
 */
package wte.map;

import regent3000.application.RColor;

import wte.common.Colors;
import wte.common.GameState;
import wte.units.UnitsOnCoor;

public class MapDrawingHelper {

	public static RColor getOwnerSignsColor(GameState gameState, UnitsOnCoor unitsOnCoor) {
		int playerId = unitsOnCoor.getOwnerId();
		// 11 - нейтральный владелец
		if (playerId == 11) return Colors.NEUTRAL_UNITS;
		else if (playerId == gameState.userId) return Colors.YOUR_UNITS;
		else {
			// Дружелюбные/вражеские юниты
			if (gameState.roomId == -1 || gameState.roomClass == 2 || gameState.userClanName.equals("")
					|| !gameState.playersOnMap.contains(playerId)) return Colors.ENEMY_UNITS;
			else {
				MapPlayer player = gameState.playersOnMap.get(playerId);
				if (player.clanName.equals(gameState.userClanName)) return Colors.ALLIED_UNITS;
				else return Colors.ENEMY_UNITS;
			}
		}
	}

}

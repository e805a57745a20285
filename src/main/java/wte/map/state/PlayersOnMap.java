/*
 * Looks up map players by id, where id 11 always resolves to the shared neutral player, even when
 * another player was added under that id.
 */
package wte.map.state;

import regent3000.core.RHashMap;

import wte.map.MapPlayer;

public class PlayersOnMap {
    private static final MapPlayer NEUTRAL_PLAYER = new MapPlayer("Neutral", "");
    private static final MapPlayer UNKNOWN_PLAYER = new MapPlayer("Неизвестный игрок", "");

    private final RHashMap idToPlayer = new RHashMap();

    public void add(int id, MapPlayer player) {
        idToPlayer.add(id, player);
    }

    public MapPlayer get(int id) {
        if (id == 11) {
            return NEUTRAL_PLAYER;
        } else if (!idToPlayer.containsKey(id)) {
            return UNKNOWN_PLAYER;
        }
        return (MapPlayer) idToPlayer.get(id);
    }

    public boolean contains(int id) {
        if (id == 11) {
            return true;
        } else {
            return idToPlayer.containsKey(id);
        }
    }

    public void clear() {
        idToPlayer.clear();
    }
}

package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in of the game server for local runs and tests: writes the shared structures in the order
 * the client's GameStateParser and UnitParser read them (protocol.md §2.6-§2.9).
 */
final class StateWriter {
    private static final int USER_OWNER = 0x001;
    private static final int NEUTRAL_OWNER = 0x002;
    private static final int FULL_HP = 0x008;
    private static final int FULL_MANA = 0x080;

    private StateWriter() {
    }

    /**
     * The full user state (§2.9): the user's room, resources, castle and units, then the map block
     * the client cuts around the centre with its map side.
     */
    static Answer userState(World world, World.User user, int mapSide, int centreX, int centreY) {
        Answer answer = Answer.ok();
        // The newest client version: the client's own 95, or -Dstandin.newestVersion.
        answer.i16(Integer.getInteger("standin.newestVersion", 95)).i32(user.room).i8(user.room == World.GLOBAL_MAP ? 0 : World.NOVICE_ROOM_CLASS);
        answer.i8(-1).i16(0).str(""); // room control: none
        // No coins of the East: nothing was bought.
        answer.i32(user.gold).i32(user.crystals).i16(0).u16(user.particles);
        answer.i32(user.id).str(user.nick).str(user.clan).coor(user.castleX, user.castleY);
        answer.u8(world.unitsOf(user).size()).u8(10).u8(10).i16(0);
        for (int building = 0; building < 6; building++) {
            answer.i8(1);
        }
        answer.str(user.castleName).i8(1).i8(1);
        // The user type and settings (a simple player with default settings unless the stand-in
        // gives others), no clan rights, 500 ms animations, no premium.
        answer.u16(user.userType).u16(0).i32(CommsHandlers.userSettings(user)).i16(500).bool(false);
        userUnits(answer, world, user);
        answer.coor(centreX, centreY);
        mapSection(answer, world, user.room, user, List.of(blockAround(mapSide, centreX, centreY)));
        return answer;
    }

    /** The user's units in their current room (§2.8). */
    static void userUnits(Answer answer, World world, World.User user) {
        List<World.Unit> own = new ArrayList<>();
        for (World.Unit unit : world.unitsOf(user)) {
            if (unit.room == user.room) {
                own.add(unit);
            }
        }
        answer.u8(own.size());
        for (World.Unit unit : own) {
            unit(answer, unit);
        }
    }

    /** The block {x1, y1, x2, y2} the client reads around a centre: side / 2 cells each way. */
    static int[] blockAround(int mapSide, int centreX, int centreY) {
        int delta = mapSide / 2;
        return new int[] {centreX - delta, centreY - delta, centreX + delta, centreY + delta};
    }

    /**
     * A map section (§2.7): the cells of each block in order, rows outer; then the players that
     * own what is shown, the units of others and the objects. The viewer's own units are left out:
     * the client lists them from the user units already.
     */
    static void mapSection(Answer answer, World world, int room, World.User viewer, List<int[]> blocks) {
        for (int[] block : blocks) {
            for (int y = block[1]; y <= block[3]; y++) {
                for (int x = block[0]; x <= block[2]; x++) {
                    answer.u16(world.landscape(room, x, y));
                }
            }
        }
        Set<Integer> owners = new LinkedHashSet<>();
        owners.add(viewer.id);
        List<World.Unit> units = new ArrayList<>();
        for (World.Unit unit : world.units) {
            if (unit.room == room && unit.owner != viewer.id && inside(blocks, unit.x, unit.y)) {
                units.add(unit);
                owners.add(unit.owner);
            }
        }
        List<World.Place> places = new ArrayList<>();
        for (World.Place place : world.places) {
            if (place.room == room && inside(blocks, place.x, place.y)) {
                places.add(place);
                owners.add(place.owner);
            }
        }
        List<World.Player> players = new ArrayList<>();
        for (World.Player player : world.players) {
            if (owners.contains(player.id)) {
                players.add(player);
            }
        }
        answer.i8(players.size());
        for (World.Player player : players) {
            answer.i32(player.id).str(player.nick).str(player.clan);
        }
        answer.i16(units.size());
        for (World.Unit unit : units) {
            unit(answer, unit);
        }
        answer.u8(places.size());
        for (World.Place place : places) {
            answer.coor(place.x, place.y).i32(place.owner).i8(place.type).u8(place.level).u16(place.goldIncome).str(place.name);
        }
    }

    /** One unit (§2.6): full mana always, max hp only when hurt, owner and experience only for players' units. */
    static void unit(Answer answer, World.Unit unit) {
        boolean neutral = unit.owner == World.NEUTRAL;
        boolean fullHp = unit.hp == unit.maxHp;
        answer.u16(FULL_MANA | (neutral ? NEUTRAL_OWNER : USER_OWNER) | (fullHp ? FULL_HP : 0));
        answer.coor(unit.x, unit.y);
        if (!neutral) {
            answer.i32(unit.owner);
        }
        answer.i32(unit.id).u8(unit.type).u8(0).i16(unit.level);
        if (!neutral) {
            answer.i32(0); // experience
        }
        answer.i16(unit.attack).i16(unit.defense).u16(unit.hp);
        if (!fullHp) {
            answer.u16(unit.maxHp);
        }
    }

    private static boolean inside(List<int[]> blocks, int x, int y) {
        for (int[] block : blocks) {
            if (x >= block[0] && x <= block[2] && y >= block[1] && y <= block[3]) {
                return true;
            }
        }
        return false;
    }
}

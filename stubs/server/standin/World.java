package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the game server for local runs and tests: one small fixed world, kept in memory for
 * the life of one server. No game rules: numbers are only stored and sent back.
 */
final class World {
    /** The owner id the client always names "Neutral". */
    static final int NEUTRAL = 11;
    static final int GLOBAL_MAP = 0;
    static final int NOVICE_ROOM_CLASS = 6;
    static final int CASTLE = 1;
    static final int MINE = 4;
    static final int NOVICE_CASTLE = 5;

    /** Landscape cell values: (up * 20 + down) * 2 + fog. */
    static final int GROUND = 2;
    static final int CASTLE_GROUND = 42;
    static final int WATER = 8;

    static class Player {
        final int id;
        final String nick;
        String clan;
        int gold = 1000;
        int crystals = 50;
        /** Particles of the East: none until a staff user adds some (artp). */
        int particles;

        Player(int id, String nick, String clan) {
            this.id = id;
            this.nick = nick;
            this.clan = clan;
        }
    }

    static final class User extends Player {
        String passwordHex;
        int room;
        int castleX;
        int castleY;
        String castleName = "";
        /** UserType bits: 0 a simple player; a nick starting with "Admin" or "Staff" registers as an admin (2). */
        int userType;

        User(int id, String nick, String passwordHex) {
            super(id, nick, "");
            this.passwordHex = passwordHex;
        }
    }

    static final class Unit {
        final int id;
        final int owner;
        final int type;
        final int level;
        final int attack;
        final int defense;
        final int maxHp;
        int hp;
        int room;
        int x;
        int y;

        Unit(int id, int owner, int type, int level, int attack, int defense, int maxHp, int room, int x, int y) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.level = level;
            this.attack = attack;
            this.defense = defense;
            this.maxHp = maxHp;
            this.hp = maxHp;
            this.room = room;
            this.x = x;
            this.y = y;
        }
    }

    /** A castle, mine or other object on a map cell. */
    static final class Place {
        final int room;
        final int x;
        final int y;
        final int owner;
        final int type;
        final int level;
        final int goldIncome;
        final String name;

        Place(int room, int x, int y, int owner, int type, int level, int goldIncome, String name) {
            this.room = room;
            this.x = x;
            this.y = y;
            this.owner = owner;
            this.type = type;
            this.level = level;
            this.goldIncome = goldIncome;
            this.name = name;
        }
    }

    final List<Player> players = new ArrayList<>();
    final List<Unit> units = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUserId = 1001;
    private int nextUnitId = 5001;

    World() {
        players.add(new Player(101, "Borislav", "Ястребы"));
        players.add(new Player(102, "Mirra", ""));
        players.add(new Player(103, "Hasan", "Ястребы"));
        places.add(new Place(GLOBAL_MAP, 16, 4, 101, CASTLE, 2, 150, "Северный"));
        places.add(new Place(GLOBAL_MAP, 6, 6, NEUTRAL, MINE, 1, 40, ""));
        places.add(new Place(GLOBAL_MAP, 8, 8, NEUTRAL, CASTLE, 1, 60, ""));
        addUnit(101, 4, 5, 6, 8, 60, GLOBAL_MAP, 16, 4);
        addUnit(102, 16, 3, 2, 3, 30, GLOBAL_MAP, 4, 14);
        addUnit(NEUTRAL, 8, 2, 4, 2, 22, GLOBAL_MAP, 13, 13);
        // A strong neutral beside the users' castle at 10,10: a unit that attacks it dies of the blow back.
        // Its id is out of the counted ones, so the ids of the other units stay as they were.
        units.add(new Unit(4001, NEUTRAL, 8, 5, 40, 10, 200, GLOBAL_MAP, 9, 11));
    }

    User user(String nick) {
        return users.get(nick);
    }

    boolean isNickTaken(String nick) {
        return players.stream().anyMatch(player -> player.nick.equals(nick));
    }

    /** A new user starts in a novice room of their own, with two units, two mobs and the novice castle. */
    User addUser(String nick, String passwordHex) {
        User user = new User(nextUserId++, nick, passwordHex);
        user.userType = nick.startsWith("Admin") || nick.startsWith("Staff") ? 2 : 0;
        user.room = 100000 + user.id;
        users.put(nick, user);
        players.add(user);
        addUnit(user.id, 2, 1, 3, 3, 30, user.room, 8, 8);
        addUnit(user.id, 9, 1, 4, 2, 24, user.room, 8, 8);
        addUnit(NEUTRAL, 8, 1, 3, 1, 18, user.room, 11, 10);
        addUnit(NEUTRAL, 6, 2, 2, 4, 26, user.room, 13, 11);
        places.add(new Place(user.room, 9, 7, NEUTRAL, NOVICE_CASTLE, 1, 0, ""));
        return user;
    }

    /** The user leaves the novice room for a castle of their own on the global map; their units go with them. */
    void giveCastle(User user) {
        int noviceRoom = user.room;
        units.removeIf(unit -> unit.room == noviceRoom && unit.owner != user.id);
        places.removeIf(place -> place.room == noviceRoom);
        user.room = GLOBAL_MAP;
        user.castleX = 10 + 8 * (user.id - 1001);
        user.castleY = 10;
        user.castleName = "Замок";
        places.add(new Place(GLOBAL_MAP, user.castleX, user.castleY, user.id, CASTLE, 1, 100, ""));
        for (Unit unit : units) {
            if (unit.owner == user.id) {
                unit.room = GLOBAL_MAP;
                unit.x = user.castleX;
                unit.y = user.castleY;
            }
        }
    }

    /** Where the map opens: the castle on the global map, the units' start cell in a novice room. */
    int[] home(User user) {
        return user.room == GLOBAL_MAP ? new int[] {user.castleX, user.castleY} : new int[] {8, 8};
    }

    List<Unit> unitsOf(User user) {
        List<Unit> own = new ArrayList<>();
        for (Unit unit : units) {
            if (unit.owner == user.id) {
                own.add(unit);
            }
        }
        return own;
    }

    /** Open ground, a castle cell under castles, and a little water: a lake and the map's edge. */
    int landscape(int room, int x, int y) {
        for (Place place : places) {
            if (place.room == room && place.x == x && place.y == y && (place.type == CASTLE || place.type == NOVICE_CASTLE)) {
                return CASTLE_GROUND;
            }
        }
        if (x < 0 || y < 0) {
            return WATER;
        } else if (room == GLOBAL_MAP) {
            return x >= 12 && x <= 13 && y >= 7 && y <= 8 ? WATER : GROUND;
        }
        return y == 12 && x >= 6 && x <= 8 ? WATER : GROUND;
    }

    private void addUnit(int owner, int type, int level, int attack, int defense, int maxHp, int room, int x, int y) {
        units.add(new Unit(nextUnitId++, owner, type, level, attack, defense, maxHp, room, x, y));
    }
}

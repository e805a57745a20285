package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in of the game server for local runs and tests: created rooms, the mass arena, the
 * Challenge Cup and the staff's unit creation (protocol.md §3.G, §2.10, §2.11, §2.24, crun of
 * §3.C). Rooms, chosen units and cup progress are only stored and sent back; no game rules.
 */
final class RoomHandlers {
    private static final int NO_SUCH_NICK = 12;
    private static final int MASS_ARENA = -1;
    private static final int ARENA_CLASS = 2;
    private static final int DEFENSE_CLASS = 4;
    private static final int CHALLENGE_CLASS = 7;
    /** Rooms and cup battles are drawn around this cell. */
    private static final int CENTRE = 10;
    private static final int MANA = 10;
    private static final String[] CLASS_NAMES = {"", "Логово", "Арена", "Рейд", "Крепость", "Задание", "", "Испытание"};
    private static final int[] FIXED_ARMY_TYPES = {2, 4, 9, 16};
    /** The items the cup makes for 1000 of its particles of the East (gccit, crcci in ItemHandlers). */
    static final List<ItemHandlers.Item> CUP_ITEMS = List.of(new ItemHandlers.Item(601, 1, 3, 1, 5, 0, 0, 0, 0, 0),
            new ItemHandlers.Item(602, 2, 3, 1, 0, 5, 0, 0, 0, 0));

    private static final class Room {
        final int id;
        final int roomClass;
        final int usersMax;
        final String name;
        final String creator;
        final LocalDateTime created = LocalDateTime.of(2026, 12, 17, 12, 30, 0);
        final List<String> users = new ArrayList<>();
        /** mul muc tt ur res scr ren fa b, as the client sent them. */
        int[] arena = {999, 99, 60, 0, 0, 1, 1, 0, 0};
        int[] fixedUnits = new int[0];
        int level = 1;
        int startWave = 1;
        boolean started;

        Room(int id, int roomClass, int usersMax, String name, String creator) {
            this.id = id;
            this.roomClass = roomClass;
            this.usersMax = usersMax;
            this.name = name;
            this.creator = creator;
            users.add(creator);
        }
    }

    /** What this stand-in keeps for one world. */
    private static final class State {
        final List<Room> rooms = new ArrayList<>();
        /** The room class each user last listed: lecr and cacr do not send it. */
        final Map<Integer, Integer> listedClass = new HashMap<>();
        /** The unit ids each user took into a room, the mass arena or a cup battle. */
        final Map<String, int[]> chosen = new HashMap<>();
        final Map<Integer, Boolean> cupDefense = new HashMap<>();
        final Map<Integer, Boolean> cupAttack = new HashMap<>();
        final List<String[]> cupHistory = new ArrayList<>();
        int nextRoomId = 7001;
        int nextUnitId = 90001;
    }

    private static final Map<World, State> STATES = new WeakHashMap<>();

    private RoomHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("gcrl", RoomHandlers::listRooms);
        server.on("grtl", RoomHandlers::roomTypes);
        server.on("crro", RoomHandlers::createRoom);
        server.on("gcri", RoomHandlers::roomInfo);
        server.on("jocr", RoomHandlers::joinRoom);
        server.on("lecr", RoomHandlers::leaveRoom);
        server.on("cacr", RoomHandlers::leaveRoom);
        server.on("epfr", RoomHandlers::excludePlayer, "n");
        server.on("stcr", RoomHandlers::startRoom);
        server.on("gfaut", RoomHandlers::fixedArmyTypes);
        server.on("gcrfu", RoomHandlers::fixedUnits);
        server.on("shma", RoomHandlers::massArena);
        server.on("tuma", RoomHandlers::massArena);
        server.on("gcci", RoomHandlers::cupInfo);
        server.on("gccit", RoomHandlers::cupItemTypes);
        for (String type : new String[] {"sncca", "ccca", "succd", "cccd", "ccccd", "snccd"}) {
            server.on(type, RoomHandlers::cupBattle);
        }
        server.on("gccah", RoomHandlers::cupHistory);
        server.on("crun", RoomHandlers::createUnit, "o");
    }

    private static State state(World world) {
        return STATES.computeIfAbsent(world, w -> new State());
    }

    /** The list of one class, with a room of another player in it from the start. */
    private static Answer listRooms(Request request, Session session, World world) {
        int roomClass = request.integer("rc", 1);
        state(world).listedClass.put(session.user.id, roomClass);
        return roomsList(world, roomClass, request.integer("pl", 0), request.integer("c", 10));
    }

    private static Answer roomsList(World world, int roomClass, int place, int count) {
        State state = state(world);
        if (state.rooms.stream().noneMatch(room -> room.roomClass == roomClass)) {
            state.rooms.add(new Room(state.nextRoomId++, roomClass, 4, CLASS_NAMES[roomClass] + " Borislav", "Borislav"));
        }
        List<Room> shown = new ArrayList<>();
        for (Room room : state.rooms) {
            if (room.roomClass == roomClass && !room.started) {
                shown.add(room);
            }
        }
        List<Room> page = shown.subList(Math.min(place, shown.size()), Math.min(place + count, shown.size()));
        Answer answer = Answer.ok().i8(0).i16(shown.size()).i8(page.size());
        for (Room room : page) {
            createdRoom(answer, room);
        }
        return answer;
    }

    /** Two types a class: one for two players, one for four. */
    private static Answer roomTypes(Request request, Session session, World world) {
        int roomClass = request.integer("rc", 1);
        state(world).listedClass.put(session.user.id, roomClass);
        String name = CLASS_NAMES[roomClass];
        return Answer.ok().i8(2).i8(2)
                .u8(1).i8(2).i8(1).str(name + " на двоих")
                .u8(2).i8(4).i8(1).str(name + " на четверых");
    }

    /** A new room of the chosen type with the user as its only member; an arena keeps its settings and takes the bet. */
    private static Answer createRoom(Request request, Session session, World world) {
        State state = state(world);
        int roomClass = state.listedClass.getOrDefault(session.user.id, 1);
        int type = request.integer("rti", 1);
        Room room = new Room(state.nextRoomId++, roomClass, type == 1 ? 2 : 4, CLASS_NAMES[roomClass] + " " + session.user.nick, session.user.nick);
        if (roomClass == ARENA_CLASS) {
            String[] keys = {"mul", "muc", "tt", "ur", "res", "scr", "ren", "fa", "b"};
            for (int i = 0; i < keys.length; i++) {
                room.arena[i] = request.integer(keys[i], room.arena[i]);
            }
            room.fixedUnits = request.ints("fu");
            session.user.gold -= room.arena[8];
        }
        room.level = request.integer("rl", 1);
        room.startWave = request.integer("sw", 1);
        state.rooms.add(room);
        state.chosen.put(room.id + ":" + session.user.id, request.ints("un"));
        return createdRoom(Answer.ok(), room);
    }

    /** The room's members and settings, or its map once it started, or the list when it is gone. */
    private static Answer roomInfo(Request request, Session session, World world) {
        int roomClass = request.integer("rc", 1);
        state(world).listedClass.put(session.user.id, roomClass);
        Room room = room(world, request.integer("crid", 0));
        if (room == null) {
            return roomsList(world, roomClass, request.integer("pl", 0), request.integer("c", 10));
        } else if (room.started) {
            return startedRoom(Answer.ok().i8(2), world, session, room.id, chosen(world, session.user, room.id));
        }
        Answer answer = Answer.ok().i8(1).i8(room.users.size());
        for (String user : room.users) {
            answer.str(user);
        }
        createdRoom(answer, room);
        if (room.roomClass == ARENA_CLASS) {
            int[] a = room.arena;
            answer.i16(a[0]).i8(a[1]).i16(a[2]).i8(a[3]).i8(a[4]).bool(a[5] == 1).bool(a[6] == 1).bool(a[7] == 1).i32(a[8]);
        } else if (room.roomClass == CHALLENGE_CLASS) {
            answer.i16(room.level);
        } else if (room.roomClass == DEFENSE_CLASS) {
            answer.i16(room.startWave);
        }
        return answer;
    }

    private static Answer joinRoom(Request request, Session session, World world) {
        Room room = room(world, request.integer("crid", 0));
        if (room == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        room.users.add(session.user.nick);
        state(world).chosen.put(room.id + ":" + session.user.id, request.ints("un"));
        if (room.roomClass == ARENA_CLASS) {
            session.user.gold -= room.arena[8];
        }
        return Answer.ok();
    }

    /** Leaving (lecr) or, for the creator, cancelling (cacr); both answer with the list again. */
    private static Answer leaveRoom(Request request, Session session, World world) {
        State state = state(world);
        Room room = room(world, request.integer("crid", 0));
        int roomClass = state.listedClass.getOrDefault(session.user.id, 1);
        if (room != null) {
            if (room.roomClass == ARENA_CLASS) {
                session.user.gold += room.arena[8];
            }
            if (request.type().equals("cacr")) {
                state.rooms.remove(room);
            } else {
                room.users.remove(session.user.nick);
            }
        }
        return roomsList(world, roomClass, request.integer("pl", 0), request.integer("c", 10));
    }

    private static Answer excludePlayer(Request request, Session session, World world) {
        Room room = room(world, request.integer("crid", 0));
        if (room != null) {
            room.users.remove(request.text("n"));
        }
        return Answer.ok();
    }

    /** The room starts: its map with the units the user took in. */
    private static Answer startRoom(Request request, Session session, World world) {
        Room room = room(world, request.integer("crid", 0));
        if (room == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        room.started = true;
        return startedRoom(Answer.ok().i8(0), world, session, room.id, chosen(world, session.user, room.id));
    }

    private static Answer fixedArmyTypes(Request request, Session session, World world) {
        Answer answer = Answer.ok().i8(FIXED_ARMY_TYPES.length);
        for (int type : FIXED_ARMY_TYPES) {
            answer.u8(type);
        }
        return answer;
    }

    /** The fixed army the creator chose, as typeId, level, count triples. */
    private static Answer fixedUnits(Request request, Session session, World world) {
        Room room = room(world, request.integer("id", 0));
        int[] units = room == null ? new int[0] : room.fixedUnits;
        Answer answer = Answer.ok().u8(units.length / 3);
        for (int i = 0; i + 2 < units.length; i += 3) {
            answer.u8(units[i]).i16(units[i + 1]).i8(units[i + 2]);
        }
        return answer;
    }

    /** The mass arena around its centre; tuma first sends the chosen units there for a crystal. */
    private static Answer massArena(Request request, Session session, World world) {
        String key = MASS_ARENA + ":" + session.user.id;
        if (request.type().equals("tuma")) {
            state(world).chosen.put(key, request.ints("un"));
            session.user.crystals -= 1;
        }
        Answer answer = Answer.ok().coor(CENTRE, CENTRE).i8(MANA);
        userUnits(answer, world, session.user, MASS_ARENA, chosen(world, session.user, MASS_ARENA));
        bossIn(world, MASS_ARENA);
        StateWriter.mapSection(answer, world, MASS_ARENA, session.user, List.of(StateWriter.blockAround(session.mapSide, CENTRE, CENTRE)));
        return answer;
    }

    /** A cup with the user's particles of the East, fifth in its rating; attacks of five units, defenses of two. */
    private static Answer cupInfo(Request request, Session session, World world) {
        State state = state(world);
        boolean defense = state.cupDefense.containsKey(session.user.id);
        boolean attack = state.cupAttack.containsKey(session.user.id);
        return Answer.ok().i8(5).i8(2).u16(5).u16(session.user.particles)
                .bool(attack).bool(attack && state.cupAttack.get(session.user.id))
                .bool(defense).bool(defense && state.cupDefense.get(session.user.id))
                .u16(100);
    }

    private static Answer cupItemTypes(Request request, Session session, World world) {
        Answer answer = Answer.ok().i8(CUP_ITEMS.size());
        CUP_ITEMS.forEach(item -> item.write(answer));
        return answer;
    }

    /**
     * A cup battle's map: a new attack takes the user's units of the chosen types, a new defense
     * the chosen units, and both are remembered for continuing.
     */
    private static Answer cupBattle(Request request, Session session, World world) {
        State state = state(world);
        World.User user = session.user;
        boolean defense = request.type().equals("snccd") || request.type().equals("cccd") || request.type().equals("ccccd");
        String key = (defense ? 8 : 9) + ":" + user.id;
        if (request.type().equals("sncca")) {
            if (request.ints("ids").length > 0) {
                List<Integer> ids = new ArrayList<>();
                for (World.Unit unit : world.unitsOf(user)) {
                    for (int type : request.ints("ids")) {
                        if (unit.type == type && !ids.contains(unit.id)) {
                            ids.add(unit.id);
                        }
                    }
                }
                state.chosen.put(key, ids.stream().mapToInt(Integer::intValue).toArray());
            }
            state.cupAttack.put(user.id, true);
            user.gold -= 100;
            state.cupHistory.add(new String[] {"1", "Mirra"});
        } else if (request.type().equals("snccd")) {
            state.chosen.put(key, request.ints("ids"));
            state.cupDefense.put(user.id, true);
        }
        int room = 80000 + user.id * 2 + (defense ? 0 : 1);
        int[] units = request.type().equals("succd") ? new int[0] : state.chosen.getOrDefault(key, new int[0]);
        return startedRoom(Answer.ok().i8(0), world, session, room, units);
    }

    private static Answer cupHistory(Request request, Session session, World world) {
        List<String[]> history = state(world).cupHistory;
        Answer answer = Answer.ok().u16(history.size()).i8(history.size());
        for (String[] entry : history) {
            answer.i8(Integer.parseInt(entry[0])).bool(false).str(entry[1]).bool(false);
        }
        return answer;
    }

    /** A unit of the type, level and skill typed, at the owner's castle. */
    private static Answer createUnit(Request request, Session session, World world) {
        World.User owner = world.user(request.text("o"));
        if (owner == null) {
            return Answer.error(NO_SUCH_NICK);
        }
        int level = request.integer("l", 1);
        World.Unit unit = new World.Unit(state(world).nextUnitId++, owner.id, request.integer("t", 2), level,
                3 + level, 3 + level, 30 + 5 * level, owner.room, owner.castleX, owner.castleY);
        world.units.add(unit);
        return Answer.ok();
    }

    private static Room room(World world, int id) {
        for (Room room : state(world).rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    private static Answer createdRoom(Answer answer, Room room) {
        answer.i32(room.id).i8(room.usersMax).i8(1).str(room.name).str(room.creator).i8(room.users.size());
        return answer.date(room.created);
    }

    private static int[] chosen(World world, World.User user, int room) {
        return state(world).chosen.getOrDefault(room + ":" + user.id, new int[0]);
    }

    /** The user's chosen units, placed in a row left of the centre of the room. */
    private static List<World.Unit> unitsIn(World world, World.User user, int[] ids) {
        List<World.Unit> units = new ArrayList<>();
        for (World.Unit unit : world.unitsOf(user)) {
            for (int id : ids) {
                if (unit.id == id) {
                    units.add(unit);
                }
            }
        }
        return units;
    }

    private static void userUnits(Answer answer, World world, World.User user, int room, int[] ids) {
        List<World.Unit> units = unitsIn(world, user, ids);
        answer.u8(units.size());
        for (int i = 0; i < units.size(); i++) {
            World.Unit unit = units.get(i);
            World.Unit placed = new World.Unit(unit.id, unit.owner, unit.type, unit.level, unit.attack, unit.defense, unit.maxHp, room, CENTRE - 2, CENTRE - 2 + i);
            StateWriter.unit(answer, placed);
        }
    }

    /** A neutral boss right of the centre of a room, added once. */
    private static void bossIn(World world, int room) {
        for (World.Unit unit : world.units) {
            if (unit.room == room) {
                return;
            }
        }
        world.units.add(new World.Unit(state(world).nextUnitId++, World.NEUTRAL, 8, 5, 6, 6, 80, room, CENTRE + 2, CENTRE));
    }

    /**
     * A started room (§2.10) after the given prefix: id, gold, mana, centre, a running turn of the
     * user, the user's units in it and the map around the centre.
     */
    private static Answer startedRoom(Answer answer, World world, Session session, int room, int[] ids) {
        World.User user = session.user;
        bossIn(world, room);
        answer.i32(room).i32(user.gold).i8(MANA).coor(CENTRE, CENTRE);
        answer.i8(1).i16(60).str(user.nick); // started, the user's turn
        userUnits(answer, world, user, room, ids);
        StateWriter.mapSection(answer, world, room, user, List.of(StateWriter.blockAround(session.mapSide, CENTRE, CENTRE)));
        return answer;
    }
}

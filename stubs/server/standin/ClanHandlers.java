package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the game server for local runs and tests: the clan (protocol.md §3.F, §2.18, §2.19,
 * §2.25 ClanLand). One clan a user, made by crcl; the clan "Ястребы" of Borislav and Hasan invites
 * every user. Lands and the room are small rooms of their own; no game rules.
 */
final class ClanHandlers {
    /** The room id the client gives clan lands. */
    private static final int CLAN_LAND_ROOM = -2;
    private static final int CLAN_ROOM = 900;
    private static final int[][] LANDS = {{1, 20, 20}, {2, 30, 6}};

    /** Per user nick: the clan made, the members, the invited players, the invitations still open. */
    private final Map<String, String> clans = new HashMap<>();
    private final Map<String, List<String>> members = new HashMap<>();
    private final Map<String, List<String>> invited = new HashMap<>();
    private final Map<String, Boolean> refused = new HashMap<>();
    private final Map<String, Boolean> collected = new HashMap<>();
    private String description = "Клан для тестов";

    private ClanHandlers() {
    }

    static void addTo(StandInServer server) {
        ClanHandlers clan = new ClanHandlers();
        server.on("crcl", clan::create, "n");
        for (String type : new String[] {"dcl", "lcl"}) {
            server.on(type, (request, session, world) -> {
                session.user.clan = "";
                return Answer.ok();
            });
        }
        server.on("aci", (request, session, world) -> {
            session.user.clan = request.text("cln");
            return Answer.ok();
        }, "cln");
        for (String type : new String[] {"acdm", "trcp", "trcl", "cucr", "dct", "siclk", "recr"}) {
            server.on(type, (request, session, world) -> Answer.ok(), "n", "mes", "tar", "t", "cln");
        }
        server.on("gcl", clan::members, "n");
        server.on("expc", clan::members, "n");
        server.on("gci", clan::invited, "n");
        server.on("inpc", clan::invited, "n");
        server.on("cci", clan::invited, "n");
        server.on("gpci", clan::invitations, "cln");
        server.on("rci", clan::invitations, "cln");
        server.on("gcls", ClanHandlers::state);
        server.on("upcb", (request, session, world) -> Answer.ok().i32(3000).i32(request.integer("ty", 1) * 10));
        server.on("bclt", (request, session, world) -> Answer.ok().u16(30).u8(6));
        server.on("cctt", (request, session, world) -> Answer.ok().i16(4).i16(6));
        server.on("gcp", clan::profile, "n");
        server.on("ccpi", (request, session, world) -> {
            clan.description = request.text("t");
            return Answer.ok();
        }, "t");
        server.on("gcll", clan::lands);
        server.on("cccl", (request, session, world) -> {
            clan.collected.put(session.user.nick, true);
            return Answer.ok();
        });
        server.on("scl", ClanHandlers::showLand);
        server.on("tucl", ClanHandlers::sendToLand);
        server.on("rucl", (request, session, world) -> {
            move(world, session.user, request.ints("un"), World.GLOBAL_MAP, session.user.castleX, session.user.castleY);
            return Answer.ok();
        });
        server.on("gcluu", ClanHandlers::landUnits);
        server.on("scle", ClanHandlers::enemies);
        server.on("gclri", (request, session, world) -> Answer.ok().i8(1).i8(5));
        server.on("shcr", ClanHandlers::showRoom);
        server.on("sucr", ClanHandlers::sendToRoom);
    }

    private Answer create(Request request, Session session, World world) {
        clans.put(session.user.nick, request.text("n"));
        session.user.clan = request.text("n");
        return Answer.ok();
    }

    private List<String> membersOf(World.User user) {
        return members.computeIfAbsent(user.nick, nick -> new ArrayList<>(List.of(nick, "Borislav", "Hasan")));
    }

    /** gcl and expc (the expelled member n leaves first): u8 total; i8 n; ClanMember... */
    private Answer members(Request request, Session session, World world) {
        List<String> list = membersOf(session.user);
        if (request.type().equals("expc")) {
            list.remove(request.text("n"));
        }
        Answer answer = Answer.ok().u8(list.size()).i8(list.size());
        for (String nick : list) {
            boolean leader = nick.equals(session.user.nick);
            answer.str(nick).bool(leader).bool(leader).u16(leader ? 0 : 5).i8(1).i16(nick.length()).i16(10).i32(60);
        }
        return answer;
    }

    /** gci, inpc (adds n), cci (drops n): i16 total; i8 n; str... */
    private Answer invited(Request request, Session session, World world) {
        List<String> list = invited.computeIfAbsent(session.user.nick, nick -> new ArrayList<>(List.of("Mirra")));
        if (request.type().equals("inpc")) {
            list.add(request.text("n"));
        } else if (request.type().equals("cci")) {
            list.remove(request.text("n"));
        }
        Answer answer = Answer.ok().i16(list.size()).i8(list.size());
        list.forEach(answer::str);
        return answer;
    }

    /** gpci, rci (drops the invitation): u8 total; i8 n; { str clan; str inviter } */
    private Answer invitations(Request request, Session session, World world) {
        if (request.type().equals("rci")) {
            refused.put(session.user.nick, true);
        }
        boolean open = !refused.containsKey(session.user.nick);
        Answer answer = Answer.ok().u8(open ? 1 : 0).i8(open ? 1 : 0);
        return open ? answer.str("Ястребы").str("Borislav") : answer;
    }

    /** ClanState: treasury, totem type, then the five buildings; the totem not built yet (1000 gold; its type then changes for 30 crystals, bclt). */
    private static Answer state(Request request, Session session, World world) {
        Answer answer = Answer.ok().i32(2500).i32(40).i8(1).i8(5);
        for (int type = 1; type <= 5; type++) {
            answer.i8(type).u8(type == 5 ? 0 : 2).i8(1).i32(1000 * (type == 5 ? 1 : type)).i32(type).i32(type + 1);
        }
        return answer;
    }

    /** i16 armies rating; str leader; u8 users; u8 size; str description; date founded */
    private Answer profile(Request request, Session session, World world) {
        String name = request.text("n");
        boolean own = name.equals(clans.get(session.user.nick));
        Answer answer = Answer.ok().i16(own ? 7 : 2).str(own ? session.user.nick : "Borislav").u8(3).u8(10);
        return answer.str(own ? description : "Старейший клан").date(LocalDateTime.of(2025, 3, 14, 12, 0));
    }

    /** i8 total; i8 n; ClanLand... The first land is the user's clan's, with crystals. */
    private Answer lands(Request request, Session session, World world) {
        String own = clans.getOrDefault(session.user.nick, "");
        Answer answer = Answer.ok().i8(LANDS.length).i8(LANDS.length);
        answer.u8(1).i16(LANDS[0][1]).i16(LANDS[0][2]).i16(collected.containsKey(session.user.nick) ? 0 : 30).str(own);
        return answer.u8(2).i16(LANDS[1][1]).i16(LANDS[1][2]).i16(0).str("Ястребы");
    }

    private static int[] land(Request request) {
        int id = request.integer("li", 1);
        return LANDS[id == 2 ? 1 : 0];
    }

    /** coor; i8 mana; the user's units there; the map around. */
    private static Answer showLand(Request request, Session session, World world) {
        int[] land = land(request);
        Answer answer = Answer.ok().coor(land[1], land[2]).i8(20);
        return room(answer, world, session, CLAN_LAND_ROOM, land[1], land[2]);
    }

    /** The chosen units go to the land's cell. */
    private static Answer sendToLand(Request request, Session session, World world) {
        int[] land = land(request);
        move(world, session.user, request.ints("un"), CLAN_LAND_ROOM, land[1], land[2]);
        return Answer.ok();
    }

    /** u8 n; Unit... (the user's units in clan lands) */
    private static Answer landUnits(Request request, Session session, World world) {
        List<World.Unit> there = new ArrayList<>();
        for (World.Unit unit : world.unitsOf(session.user)) {
            if (unit.room == CLAN_LAND_ROOM) {
                there.add(unit);
            }
        }
        Answer answer = Answer.ok().u8(there.size());
        there.forEach(unit -> StateWriter.unit(answer, unit));
        return answer;
    }

    /** i16 n; { str clan; Unit leader } : one enemy clan on the land. */
    private static Answer enemies(Request request, Session session, World world) {
        int[] land = land(request);
        Answer answer = Answer.ok().i16(1).str("Ястребы");
        StateWriter.unit(answer, new World.Unit(7001, 101, 4, 3, 7, 6, 50, CLAN_LAND_ROOM, land[1] + 1, land[2]));
        return answer;
    }

    /** i32 room; coor; i8 mana; units; map */
    private static Answer showRoom(Request request, Session session, World world) {
        Answer answer = Answer.ok().i32(CLAN_ROOM).coor(5, 5).i8(20);
        return room(answer, world, session, CLAN_ROOM, 5, 5);
    }

    private static Answer sendToRoom(Request request, Session session, World world) {
        move(world, session.user, request.ints("un"), CLAN_ROOM, 5, 5);
        return showRoom(request, session, world);
    }

    private static void move(World world, World.User user, int[] ids, int room, int x, int y) {
        for (World.Unit unit : world.unitsOf(user)) {
            for (int id : ids) {
                if (unit.id == id) {
                    unit.room = room;
                    unit.x = x;
                    unit.y = y;
                }
            }
        }
    }

    private static Answer room(Answer answer, World world, Session session, int room, int x, int y) {
        List<World.Unit> own = new ArrayList<>();
        for (World.Unit unit : world.unitsOf(session.user)) {
            if (unit.room == room) {
                own.add(unit);
            }
        }
        answer.u8(own.size());
        own.forEach(unit -> StateWriter.unit(answer, unit));
        StateWriter.mapSection(answer, world, room, session.user, List.of(StateWriter.blockAround(session.mapSide, x, y)));
        return answer;
    }
}

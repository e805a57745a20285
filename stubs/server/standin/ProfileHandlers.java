package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the game server for local runs and tests: profiles, achievements, gifts and ratings
 * (protocol.md §3.E gr, gup, cpi, adtf, artp, cup, achievements, gifts). What a user typed into
 * the profile comes back in it; every player has two achievements and one gift from Borislav.
 * A staff user's artp adds gold, crystals or particles of the East to a player; coins of the East
 * are only bought, so it refuses them.
 */
final class ProfileHandlers {
    private static final String[] ACHIEVEMENTS = {"Воин", "Строитель"};
    /** An answer type of the client's ServerErrorTextProvider. */
    private static final int NO_RIGHTS = 25;

    /** Per nick: the profile fields edited by cpi (label → text) and the gifts received. */
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    private final Map<String, List<Object[]>> gifts = new HashMap<>();

    private ProfileHandlers() {
    }

    static void addTo(StandInServer server) {
        ProfileHandlers profile = new ProfileHandlers();
        server.on("gup", profile::profile, "n");
        server.on("cpi", profile::change, "l", "t");
        server.on("artp", ProfileHandlers::addResources, "n", "r");
        server.on("cup", (request, session, world) -> Answer.ok(), "n");
        server.on("gur", ProfileHandlers::achievements, "n");
        server.on("uur", ProfileHandlers::achievements, "n");
        server.on("guri", ProfileHandlers::achievement, "n");
        server.on("gug", profile::gifts, "n");
        server.on("dgi", profile::gifts, "n");
        server.on("ggi", (request, session, world) -> Answer.ok(), "n", "te");
        server.on("gr", ProfileHandlers::rating, "n", "cln");
    }

    private Map<String, String> fields(String nick) {
        return profiles.computeIfAbsent(nick, key -> new HashMap<>(Map.of("Имя", "", "Дата рождения", "", "Откуда", "", "Подпись", "")));
    }

    private Answer profile(Request request, Session session, World world) {
        String nick = request.text("n");
        World.Player player = world.players.stream().filter(p -> p.nick.equals(nick)).findFirst().orElse(null);
        if (player == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        Map<String, String> fields = fields(nick);
        Answer answer = Answer.ok().u16(0).str("").str(player.clan).i8(2);
        if ((session.user.userType & 2) != 0) {
            // An admin viewer gets the castle block: x, y, map level.
            answer.coor(10, 10).i8(1);
        }
        answer.str(fields.get("Имя")).str(fields.get("Дата рождения")).str(fields.get("Откуда"));
        answer.date(LocalDateTime.of(2026, 1, 5, 10, 30)).i32(120).u16(12).u16(3).i16(0).i16(giftsOf(nick).size());
        answer.i8(2).i8(1).i8(2).str(fields.get("Подпись"));
        return answer.bool(false).bool(true);
    }

    private Answer change(Request request, Session session, World world) {
        fields(session.user.nick).put(request.text("l"), request.text("t"));
        return Answer.ok();
    }

    /** c: 1 gold, 2 crystals, 3 coins of the East (refused), 5 particles of the East; v the amount. */
    private static Answer addResources(Request request, Session session, World world) {
        World.Player player = world.players.stream().filter(p -> p.nick.equals(request.text("n"))).findFirst().orElseThrow();
        int currency = request.integer("c", 0);
        int value = request.integer("v", 0);
        if (currency == 3) {
            return Answer.error(NO_RIGHTS);
        }
        player.gold += currency == 1 ? value : 0;
        player.crystals += currency == 2 ? value : 0;
        player.particles += currency == 5 ? value : 0;
        return Answer.ok();
    }

    /** i16 coins of the East; i8 total; i8 n; { i8 id; i8 level; str name } */
    private static Answer achievements(Request request, Session session, World world) {
        Answer answer = Answer.ok().i16(0).i8(ACHIEVEMENTS.length).i8(ACHIEVEMENTS.length);
        for (int i = 0; i < ACHIEVEMENTS.length; i++) {
            answer.i8(i + 1).i8(2 - i).str(ACHIEVEMENTS[i]);
        }
        return answer;
    }

    /** str description; i8 level; [own] { i16 coins; i32 value }; i8 n; str level descriptions */
    private static Answer achievement(Request request, Session session, World world) {
        int id = request.integer("rid", 1);
        Answer answer = Answer.ok().str("Достижение " + ACHIEVEMENTS[id == 2 ? 1 : 0]).i8(id == 2 ? 1 : 2);
        if (session.user.nick.equals(request.text("n"))) {
            answer.i16(0).i32(14);
        }
        return answer.strs("Убить 10 юнитов", "Убить 50 юнитов");
    }

    private List<Object[]> giftsOf(String nick) {
        return gifts.computeIfAbsent(nick, key -> new ArrayList<>(List.<Object[]>of(new Object[] {1, 2, "Borislav", "С днём рождения"})));
    }

    /** gug, dgi (drops gid first): i16 total; i8 n; UserGift... */
    private Answer gifts(Request request, Session session, World world) {
        List<Object[]> list = giftsOf(request.text("n"));
        if (request.type().equals("dgi")) {
            list.removeIf(gift -> (int) gift[0] == request.integer("gid", 0));
        }
        Answer answer = Answer.ok().i16(list.size()).i8(list.size());
        for (Object[] gift : list) {
            answer.i32((int) gift[0]).i8((int) gift[1]).str((String) gift[2]).date(LocalDateTime.of(2026, 2, 1, 9, 0)).str((String) gift[3]);
        }
        return answer;
    }

    /** i32 place; i32 total; i8 n; rows of the rating ty; a search puts the found one first. */
    private static Answer rating(Request request, Session session, World world) {
        int type = request.integer("ty", 1);
        List<String> names = new ArrayList<>();
        if (type == 5) {
            names.addAll(List.of("Ястребы", "Соколы"));
        } else {
            world.players.forEach(player -> names.add(player.nick));
        }
        String find = request.text("n");
        int place = Math.max(0, request.integer("pl", 0));
        if (find != null && !find.isEmpty()) {
            place = Math.max(0, names.indexOf(find));
        }
        List<String> page = names.subList(Math.min(place, names.size()), names.size());
        Answer answer = Answer.ok().i32(place).i32(names.size()).i8(page.size());
        for (int i = 0; i < page.size(); i++) {
            int value = 1000 - 100 * (place + i);
            if (type == 1) {
                answer.i32(value).i16(5).u8(4).str(page.get(i));
            } else if (type == 9) {
                answer.i16(value / 10).str(page.get(i)).i8(1).i8(1).i8(0).i8(0);
            } else {
                answer.i32(value).str(page.get(i));
            }
        }
        return answer;
    }
}

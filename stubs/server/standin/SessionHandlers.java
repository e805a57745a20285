package standin;

/**
 * Stand-in of the game server for local runs and tests: registration, login, state update, leaving
 * the novice room, keepalive and exit (protocol.md §3.A, upd and atnc of §3.B).
 */
final class SessionHandlers {
    /** Answer types of the client's ServerErrorTextProvider. */
    private static final int WRONG_PASSWORD = 3;
    private static final int NICK_TAKEN = 4;
    private static final int NO_SUCH_NICK = 12;
    private static final int CANNOT_TAKE_CASTLE = 16;

    private SessionHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("r", SessionHandlers::register, "u", "*p", "em", "ref");
        server.on("l", SessionHandlers::login, "u", "*p");
        server.on("upd", SessionHandlers::update);
        server.on("atnc", SessionHandlers::attackNoviceCastle);
        server.on("ka", (request, session, world) -> null);
        server.on("exit", (request, session, world) -> null);
    }

    /** A new user, in the novice room. */
    private static Answer register(Request request, Session session, World world) {
        String nick = request.text("u");
        if (world.isNickTaken(nick)) {
            return Answer.error(NICK_TAKEN);
        }
        return enter(request, session, world, world.addUser(nick, request.raw("p")));
    }

    /** The user's state where they are; a fast reconnect (gs=0) only gets OK, which the client does not read. */
    private static Answer login(Request request, Session session, World world) {
        World.User user = world.user(request.text("u"));
        if (user == null) {
            return Answer.error(NO_SUCH_NICK);
        } else if (!user.passwordHex.equals(request.raw("p"))) {
            return Answer.error(WRONG_PASSWORD);
        }
        Answer state = enter(request, session, world, user);
        return "0".equals(request.raw("gs")) ? Answer.ok() : state;
    }

    /** The state again, centred on the cell the user looks at. */
    private static Answer update(Request request, Session session, World world) {
        int[] look = request.ints("pl");
        return StateWriter.userState(world, session.user, session.mapSide, look[0], look[1]);
    }

    /** Taking the novice castle gives the user a castle on the global map. */
    private static Answer attackNoviceCastle(Request request, Session session, World world) {
        World.User user = session.user;
        if (user.room == World.GLOBAL_MAP) {
            return Answer.error(CANNOT_TAKE_CASTLE);
        }
        world.giveCastle(user);
        return StateWriter.userState(world, user, session.mapSide, user.castleX, user.castleY);
    }

    private static Answer enter(Request request, Session session, World world, World.User user) {
        session.user = user;
        session.mapSide = request.integer("ms", 17);
        int[] home = world.home(user);
        return StateWriter.userState(world, user, session.mapSide, home[0], home[1]);
    }
}

package standin;

/**
 * Stand-in of the game server for local runs and tests: what one connection knows. The client
 * sends no token, so the connection is the session.
 */
final class Session {
    /** Null until a login or registration on this connection. */
    World.User user;

    /** The "ms" of the last login or registration; the client cuts its map block with it. */
    int mapSide = 17;
}

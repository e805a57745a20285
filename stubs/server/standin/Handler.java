package standin;

/**
 * Stand-in of the game server for local runs and tests: answers one request type.
 */
interface Handler {
    /**
     * Returns the answer to write, or null to write none (only for requests with nores=1, which
     * never get one). Runs while the world is locked.
     */
    Answer handle(Request request, Session session, World world);
}

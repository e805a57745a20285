package standin;

/**
 * Stand-in of the game server for local runs and tests: the account settings (protocol.md §3.A
 * cai). A new password (type 1) replaces the one login checks; other settings are only taken.
 */
final class SettingsHandlers {
    private static final int CHANGE_PASSWORD = 1;

    private SettingsHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("cai", SettingsHandlers::changeSetting);
    }

    private static Answer changeSetting(Request request, Session session, World world) {
        if (request.integer("ty", 0) == CHANGE_PASSWORD) {
            session.user.passwordHex = request.raw("v");
        }
        return Answer.ok();
    }
}

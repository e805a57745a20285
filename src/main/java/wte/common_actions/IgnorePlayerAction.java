/*
 * Sends an "ipl" request naming the target player, with the nick encoded and "pl" and "c" fixed at
 * 0.
 */
package wte.common_actions;

import wte.server_connection.RequestParams;
import wte.server_connection.WteServerConnection;

public class IgnorePlayerAction
{
    private final WteServerConnection serverConnection;

    public IgnorePlayerAction(WteServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    public void execute(String targetNick) {
        RequestParams ipParams = new RequestParams("ipl");
        ipParams.encodeAndAdd("tar", targetNick);
        ipParams.add("pl", 0);
        ipParams.add("c", 0);
        serverConnection.sendRequest(ipParams);
    }
}

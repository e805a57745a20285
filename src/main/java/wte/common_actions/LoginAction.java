/*
 * Builds and sends the "l" login request. The one-argument execute reads the user name, password,
 * device id and map side from stored data and passes them to the full overload. The full overload
 * adds the coded password and a base-36 text hash, fixed version fields, and either a map level or
 * a flag asking for game state.
 */
package wte.common_actions;

import wte.common.Coder;
import wte.common.GameMath;
import wte.common.GameState;
import wte.server_connection.RequestParams;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageData;
import wte.storage.StorageHandler;

public class LoginAction
{
    private final WteServerConnection serverConnection;
    private final StorageHandler storageHandler;
    private final GameState gameState;

    public LoginAction(WteServerConnection serverConnection,
                       StorageHandler storageHandler, GameState gameState)
    {
        this.serverConnection = serverConnection;
        this.storageHandler = storageHandler;
        this.gameState = gameState;
    }

    public void execute(boolean isSendMapLevel) {
        StorageData storageData = storageHandler.get();
        execute(storageData.userName, storageData.userPassword, storageData.deviceId,
                storageData.applicationSettings.mapSide, isSendMapLevel);
    }

    public void execute(String userName, String userPassword, String deviceId,
                         int mapSide, boolean isSendMapLevel)
    {
        String codedPassword = Coder.encodePassword(userPassword);
        // The hash covers the raw password, not the coded one, together with the user name and
        // device id in that order.
        String lHash = GameMath.toHex36(Coder.getHash(new String[]{userName, userPassword, deviceId}));
        RequestParams lParams = new RequestParams("l");
        lParams.encodeAndAdd("u", userName);
        lParams.encodeAndAdd("p", codedPassword);
        lParams.add("h", lHash);
        lParams.add("did", deviceId);
        lParams.add("ver", 95);
        lParams.add("fv", "89");
        lParams.add("pt", "a");
        // "gs" is always the inverse of isSendMapLevel. When it is false, "ml" carries the current
        // shownMapLevel instead.
        lParams.add("gs", !isSendMapLevel);
        if (isSendMapLevel) {
            lParams.add("ml", gameState.shownMapLevel);
        }
        lParams.add("ms", mapSide);
        serverConnection.sendRequest(lParams);
    }
}

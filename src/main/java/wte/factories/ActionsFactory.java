/*
 * Creates each action object on its first request and returns that same instance afterwards, so
 * every caller of a getter shares one action. Constructor arguments come from GlobalFactory's
 * static getters, which may build those dependencies on demand. All four actions receive the
 * single WteServerConnection that GlobalFactory caches.
 */
package wte.factories;

import wte.common_actions.BanPlayerAction;
import wte.common_actions.IgnorePlayerAction;
import wte.common_actions.LoginAction;
import wte.common_actions.SendMessageAction;

public class ActionsFactory {
    /**
     * Each field stays null until its getter first runs, and nothing resets it.
     */
    private BanPlayerAction banPlayerAction = null;
    private IgnorePlayerAction ignorePlayerAction = null;
    private LoginAction loginAction = null;
    private SendMessageAction sendMessageAction = null;

    public BanPlayerAction getBanPlayerAction() {
        if (banPlayerAction == null) {
            banPlayerAction = new BanPlayerAction(
                    GlobalFactory.getMenuHandler(), GlobalFactory.getFormsHandler(),
                    GlobalFactory.getCommonForms(), GlobalFactory.getLightbox(),
                    GlobalFactory.getWteServerConnection()
            );
        }
        return banPlayerAction;
    }

    public IgnorePlayerAction getIgnorePlayerAction() {
        if (ignorePlayerAction == null) {
            ignorePlayerAction = new IgnorePlayerAction(
                    GlobalFactory.getWteServerConnection()
            );
        }
        return ignorePlayerAction;
    }

    public LoginAction getLoginAction() {
        if (loginAction == null) {
            loginAction = new LoginAction(
                    GlobalFactory.getWteServerConnection(), GlobalFactory.getStorageHandler(), GlobalFactory.getGameState()
            );
        }
        return loginAction;
    }

    public SendMessageAction getSendMessageAction() {
        if (sendMessageAction == null) {
            // Gets the same cached storage handler that LoginAction receives through
            // GlobalFactory.
            sendMessageAction = new SendMessageAction(GlobalFactory.getWteServerConnection(), GlobalFactory.getStorageHandler());
        }
        return sendMessageAction;
    }
}

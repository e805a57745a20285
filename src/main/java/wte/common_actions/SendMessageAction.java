/*
 * Sends an "sme" message request. The form overload takes the target from field 0 and the text
 * from field 1. The two-string overload fills in defaults: reply type 0, page 0, not to clan, and
 * an empty dialog user name. The full overload builds the request and attaches the page size from
 * stored settings.
 */
package wte.common_actions;

import regent3000.application.RTextForm;

import wte.server_connection.RequestParams;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageHandler;

public class SendMessageAction
{
    private final WteServerConnection serverConnection;
    private final StorageHandler storageHandler;

    public SendMessageAction(WteServerConnection serverConnection, StorageHandler storageHandler) {
        this.serverConnection = serverConnection;
        this.storageHandler = storageHandler;
    }

    public void execute(RTextForm form) {
        execute(form.getFieldText(0),
                form.getFieldText(1));
    }

    public void execute(String target, String messageText) {
        execute(target, (short) 0, 0,
                messageText, false, "");
    }

    public void execute(String target, short replyType, int page,
                         String messageText, boolean isToClan, String checkDialogUserName)
    {
        // Empty text sends nothing at all. A null text would throw here, because equals is called
        // on it.
        if (messageText.equals("")) {
            return;
        }
        RequestParams sendMessageParams = new RequestParams("sme");
        sendMessageParams.encodeAndAdd("tar", target);
        sendMessageParams.encodeAndAdd("mes", messageText);
        sendMessageParams.add("rt", replyType);
        sendMessageParams.add("pl", page);
        // The count is read from current stored settings on every send, so a change to the setting
        // applies to the next message.
        sendMessageParams.add("c", storageHandler.get().applicationSettings.messagesPerPageCount);
        sendMessageParams.add("cl", isToClan);
        sendMessageParams.encodeAndAdd("dun", checkDialogUserName);
        serverConnection.sendRequest(sendMessageParams);
    }
}

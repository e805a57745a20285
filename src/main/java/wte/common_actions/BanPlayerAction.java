/*
 * Drives the ban-or-warn flow for one target player. execute stores the target, mode and list
 * position, resets the reason and duration, and shows the reasons menu. Picking a listed reason
 * asks for confirmation through the info box, while the "Другая причина" item opens text form 4,
 * whose submit sends at once. handleMenu, handleForm and handleActionConfirmed each return true
 * only for events that belong to this flow, so a caller can try several handlers in turn.
 * sendRequest reads the fields these steps fill, so execute must run before any of them.
 */
package wte.common_actions;

import regent3000.application.RTextForm;
import regent3000.drawing.lightbox.RLightbox;
import regent3000.drawing.menu.RMenu;

import wte.common.CommonForms;
import wte.common.FormsHandler;
import wte.common.Strings;
import wte.menus.MenuHandler;
import wte.server_connection.RequestParams;
import wte.server_connection.WteServerConnection;

public class BanPlayerAction
{
    /**
     * Tags the confirmation raised in handleMenu; handleActionConfirmed sends only when the same
     * code comes back.
     */
    private static final short BAN_PLAYER_ACTION_TYPE = 100;

    private final MenuHandler menuHandler;
    private final FormsHandler formsHandler;
    private final CommonForms commonForms;
    private final RLightbox infoBox;
    private final WteServerConnection serverConnection;
    private final RMenu reasonsMenu;
    private String targetNick;
    private boolean toWarn;
    private String reason;
    private int duration;
    /**
     * Place and count go out as "pl" and "c" only with ban requests. They stay 0 when
     * execute(String, boolean) starts the flow.
     */
    private int place;
    private int count;

    public BanPlayerAction(MenuHandler menuHandler,
                           FormsHandler formsHandler, CommonForms commonForms,
                           RLightbox infoBox, WteServerConnection serverConnection)
    {
        this.menuHandler = menuHandler;
        this.formsHandler = formsHandler;
        this.commonForms = commonForms;
        this.infoBox = infoBox;
        this.serverConnection = serverConnection;
        reasonsMenu = menuHandler.createMenu(Strings.BAN_REASONS);
    }

    public void execute(String targetNick, boolean toWarn) {
        set(targetNick, toWarn, 0, 0);
    }

    public void execute(String targetNick, int place, int count) {
        set(targetNick, false, place, count);
    }

    public boolean handleMenu(RMenu menu, String action) {
        if (menu == reasonsMenu) {
            if (action.equals("Другая причина")) {
                // Form 4 is the custom reason form that handleForm recognises. Clearing both
                // fields stops text from an earlier use from showing up again.
                RTextForm form = commonForms.getForm((short) 4);
                form.setFieldText(0, "");
                form.setFieldText(1, "");
                formsHandler.setForm(form);
            } else {
                // The menu item text itself becomes the reason, so the shown label is what the
                // server receives.
                reason = action;
                String confirmationText = (toWarn ? "Предупредить" : "Забанить") + " " + targetNick +
                        " по причине: " + reason;
                infoBox.setConfirmation(confirmationText, BAN_PLAYER_ACTION_TYPE);
            }
            return true;
        }
        return false;
    }

    public boolean handleForm(RTextForm form) {
        if (commonForms.is(form, (short) 4)) {
            // The custom form path skips the confirmation step and sends straight away, using the
            // typed duration.
            duration = form.getFieldInt(0);
            reason = form.getFieldText(1);
            sendRequest();
            return true;
        }
        return false;
    }

    public boolean handleActionConfirmed(short actionType) {
        if (actionType == BAN_PLAYER_ACTION_TYPE) {
            sendRequest();
            return true;
        }
        return false;
    }

    private void sendRequest() {
        // A warning sends only the nick and reason, so duration, place and count matter only for
        // bans.
        if (toWarn) {
            RequestParams wpParams = new RequestParams("wp");
            wpParams.encodeAndAdd("us", targetNick);
            wpParams.encodeAndAdd("re", reason);
            serverConnection.sendRequest(wpParams);
        } else {
            RequestParams banParams = new RequestParams("ban");
            banParams.encodeAndAdd("us", targetNick);
            // Duration is 0 unless the custom form set it, because set() clears it and listed
            // reasons never change it.
            banParams.add("d", duration);
            banParams.encodeAndAdd("re", reason);
            banParams.add("pl", place);
            banParams.add("c", count);
            serverConnection.sendRequest(banParams);
        }
    }

    private void set(String targetNick, boolean toWarn, int place, int count) {
        this.targetNick = targetNick;
        this.toWarn = toWarn;
        this.place = place;
        this.count = count;
        // Clearing reason and duration keeps values from a previous target from leaking into the
        // next request.
        reason = "";
        duration = 0;
        menuHandler.setMenu(reasonsMenu);
    }
}

/*
 * Shows the user's dialogs page by page and lets them open one, delete one or start one by sending
 * a message. get sends gdi for a page. Deleting (ddi) and sending (smgd) also carry a place and
 * page size, and the answers to all three requests are parsed as a new dialog page. The place is
 * saved in savedNewPlace when ddi or smgd is sent and copied into place only when parseDialogs
 * runs.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.communications.Dialog;
import wte.communications.DialogParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class DialogsScreen extends ScrollablePagesScreen {
    private static final short DELETE_DIALOG_ACTION_TYPE = 1;

    private Dialog[] dialogs = new Dialog[0];
    private Dialog selectedDialog;

    private final RMenu dialogMenu = menuHandler.createMenu(new String[]{"Перейти", "Удалить"});

    public DialogsScreen(ScreenContext context) {
        super(context);
    }

    public void set(short actionType, RList data) {
        if (actionType == 1) {
            pagesScreenParams.showCount = false;
            super.loadFirstPage();
        }
    }

    public void gotServerAnswer(ResponseData data, String request) {
        // All three answers carry a full dialog page, so they share one parser.
        if (request == "gdi" || request == "ddi" || request == "smgd") {
            parseDialogs(data);
        }
    }

    /**
     * Reads the name from field 0 and the text from field 1 of shared form 3. The place is reset
     * to 0, so the answer to smgd shows the first page.
     */
    public void acceptForm(RTextForm form) {
        if (commonForms.is(form, (short) 3)) {
            RTextForm messageForm = commonForms.getForm((short) 3);
            String playerName = messageForm.getFieldText(0);
            String text = messageForm.getFieldText(1);
            savedNewPlace = 0;
            RequestParams params = new RequestParams("smgd");
            params.encodeAndAdd("tar", playerName);
            params.encodeAndAdd("mes", text);
            params.add("pl", savedNewPlace);
            params.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(params);
        } else if (commonForms.is(form, (short) 5)) {
            super.acceptForm(form);
        }
    }

    /**
     * Deletes the dialog picked in select and asks for the current page again, so the shown
     * position stays the same.
     */
    public void actionConfirmed(short actionType) {
        if (actionType == DELETE_DIALOG_ACTION_TYPE) {
            String name = selectedDialog.userName;
            savedNewPlace = place;
            RequestParams params = new RequestParams("ddi");
            params.encodeAndAdd("n", name);
            params.add("pl", savedNewPlace);
            params.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(params);
        }
    }

    public void menuSelect(RMenu menu, String name) {
        if (menu == navigationMenu) {
            if (name.equals("Перейти к...")) {
                setMenu(commonMenus.getMenu((short) 1));
            } else if (name.equals("Написать")) {
                formsHandler.setForm(commonForms.getForm((short) 3));
            } else {
                super.menuSelect(menu, name);
            }
        } else if (menu == dialogMenu) {
            // Opens screen 5 with a list of 7 and the dialog's user name.
            if (name.equals("Перейти")) {
                String userName = selectedDialog.userName;
                RList data = new RList(2);
                data.add(7);
                data.add(userName);
                screensHandler.set((short) 5, (short) 1, data, true);
            } else if (name.equals("Удалить")) {
                infoBox.setConfirmation("Удалить диалог", DELETE_DIALOG_ACTION_TYPE);
            }
        }
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Диалоги", false);
    }

    protected void select(int index, String code) {
        selectedDialog = dialogs[index];
        setMenu(dialogMenu);
    }

    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList navList = new RList();
            super.addNavigationToMenu(navList);
            navList.add("Написать");
            navList.add("Перейти к...");
            navigationMenu.setMenuList(navList);
        }
        menuHandler.setMenu(menu);
    }

    protected void get(int place, int count) {
        RequestParams params = new RequestParams("gdi");
        params.add("pl", place);
        params.add("c", count);
        serverConnection.sendRequest(params);
    }

    /**
     * Reads the total count as a short, then a byte with the number of dialogs on the page, then
     * each dialog in turn.
     */
    private void parseDialogs(ResponseData responseData) {
        place = savedNewPlace;
        totalCount = responseData.getShort();
        dialogs = new Dialog[responseData.getByte()];
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i] = DialogParser.parse(responseData);
        }
        setComponents(dialogs);
    }
}

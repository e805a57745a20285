/*
 * Shows a paged list of players for one of several list kinds and lets the user add players to it
 * or remove them through menus, forms and confirmations. The data type passed to set selects a
 * UserTypeSettings entry. That entry decides the fetch request in get, the extra menu items in
 * setMenu, and whether a confirmed add or remove sends the generic chut request or a list-specific
 * one. List-changing requests carry the current place and page size, and every answer to them goes
 * through parseUsersList, which replaces the shown page. Forms, menus and confirmation codes this
 * screen does not recognise are handed to the injected banPlayerAction.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RHashMap;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.menu.RMenu;

import wte.common_actions.BanPlayerAction;
import wte.common_actions.SendMessageAction;
import wte.communications.CommunicationsDataTypeHandler;
import wte.communications.Player;
import wte.communications.PlayerHelper;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class CommunicationsScreen extends ScrollablePagesScreen {
    /**
     * Confirmation codes given to infoBox.setConfirmation and received back in actionConfirmed.
     * Any other code that comes back is forwarded to banPlayerAction.
     */
    private static final short
            ADD_USER_ACTION_TYPE = 1,
            REMOVE_USER_ACTION_TYPE = 2;

    /**
     * Static and keyed by the data type values 1 to 9, which initializeSettings adds.
     */
    private static final RHashMap dataTypeToSettings = new RHashMap();
    /**
     * actionNick holds the nick typed into the add form until the confirmation returns. savedInfo
     * holds the greeting sent with chmgr and is copied to mentorGreeting only when the server
     * answers. removeAction holds the player-menu label chosen, so actionConfirmed can pick the
     * request. While mentorGreeting is null, the greeting menu item fetches it with gemgr first.
     */
    private String actionNick, mentorGreeting, savedInfo, removeAction;
    private short dataType;
    private Player[] players;
    private Player selectedPlayer;
    private UserTypeSettings settings;

    private final BanPlayerAction banPlayerAction;
    private final SendMessageAction sendMessageAction;

    private final RTextForm mentorGreetingForm;

    private final RMenu playerMenu;

    public CommunicationsScreen(
            ScreenContext context,
            BanPlayerAction banPlayerAction,
            SendMessageAction sendMessageAction
    ) {
        super(context);
        this.banPlayerAction = banPlayerAction;
        this.sendMessageAction = sendMessageAction;
        // Single-field form; field 0 holds the greeting text.
        mentorGreetingForm = new RTextForm(400, "Приветствие для новичка");
        playerMenu = menuHandler.createMenu();
        initializeSettings();
    }

    /**
     * Only action type 1 is handled, and element 0 of data is the list kind. players is reset to
     * an empty array before the first page is requested, so draw has nothing from an earlier list
     * to measure.
     */
    public void set(short actionType, RList data) {
        if (actionType == 1) {
            dataType = data.getShort(0);
            settings = (UserTypeSettings) dataTypeToSettings.get(dataType);
            players = new Player[0];
            pagesScreenParams.showCount = false;
            super.loadFirstPage();
        }
    }

    /**
     * Each list-changing request sends pl and c and gets back a refreshed page, so all of them are
     * parsed like a plain fetch. After chmgr the greeting is taken from savedInfo, the text that
     * was sent.
     */
    public void gotServerAnswer(ResponseData data, String request) {
        if (
                request == "ban" || request == "chut" || request == "gal"
                        || request == "gbl" || request == "gil" || request == "grl"
                        || request == "gutl" || request == "ipl" || request == "rfil"
                        || request == "rere" || request == "unb"
        ) {
            parseUsersList(data);
        } else if (request == "gemgr") {
            mentorGreeting = data.getString();
            mentorGreetingForm.setFieldText(0, mentorGreeting);
            formsHandler.setForm(mentorGreetingForm);
        } else if (request == "chmgr") {
            mentorGreeting = savedInfo;
            infoBox.setInfo("Успешно сделано");
        } else if (request == "sme") {
            infoBox.setInfo("Успешно сделано");
        }
    }

    /**
     * Gives every player on the page the widest name width, so the name columns line up. This step
     * is skipped when the page is empty.
     */
    public void draw(RGraphics g, RDrawingSettings dSettings, int offsetY) {
        if (players.length > 0) {
            int maxNameWidth = PlayerHelper.getNamesMaxWidth(players, g);
            for (int i = 0; i < players.length; i++) {
                players[i].setNameColumnWidth(maxNameWidth);
            }
        }
        super.draw(g, dSettings, offsetY);
    }

    public HeaderConfig getHeaderConfig() {
        String name = CommunicationsDataTypeHandler.getName(dataType);
        return new HeaderConfig(name, false);
    }

    /**
     * index points into players, the array last passed to setComponents.
     */
    protected void select(int index, String code) {
        selectedPlayer = players[index];
        setMenu(playerMenu);
    }

    /**
     * Form 1 is the shared nick entry behind all three add items. For the ban list (data type 4)
     * the nick goes straight to banPlayerAction with the current place and page size. Other lists
     * first ask for confirmation, using the list's add label as the question; for example, data
     * type 1 asks "Добавить в игнор". Any form not matched here goes to banPlayerAction.
     */
    public void acceptForm(RTextForm form) {
        if (commonForms.is(form, (short) 1)) {
            actionNick = form.getFieldText(0);
            if (dataType == 4) {
                banPlayerAction.execute(actionNick, place, pagesScreenParams.pageElementsCount);
                return;
            }
            String question = settings.navigationMenuAdds != null ? settings.navigationMenuAdds : "Выполнить";
            infoBox.setConfirmation(question, ADD_USER_ACTION_TYPE);
        } else if (commonForms.is(form, (short) 3)) {
            sendMessageAction.execute(form);
        } else if (form == mentorGreetingForm) {
            savedInfo = mentorGreetingForm.getFieldText(0);
            RequestParams params = new RequestParams("chmgr");
            params.encodeAndAdd("t", savedInfo);
            serverConnection.sendRequest(params);
        } else if (commonForms.is(form, (short) 5)) {
            super.acceptForm(form);
        } else {
            banPlayerAction.handleForm(form);
        }
    }

    /**
     * Add: position lists (standardToggle) send chut for the typed nick; for example, data type 5
     * sends ut=64 with add=true. The ignore list (data type 1) sends ipl, and other lists send
     * nothing. Remove: position lists send chut with add=false. Otherwise the label stored in
     * removeAction picks unb, rfil or rere, and an unmatched label sends nothing.
     */
    public void actionConfirmed(short actionType) {
        switch (actionType) {
            case ADD_USER_ACTION_TYPE:
                if (settings.standardToggle) {
                    changeUserType(actionNick, settings.userType, true);
                    return;
                }
                if (dataType == 1) {
                    sendUserActionRequest("ipl", actionNick);
                    return;
                }
                break;
            case REMOVE_USER_ACTION_TYPE:
                String tar = selectedPlayer.name;
                if (settings.standardToggle) {
                    changeUserType(tar, settings.userType, false);
                    return;
                }
                if (removeAction.equals("Разбанить")) {
                    sendUserActionRequest("unb", tar);
                    return;
                } else if (removeAction.equals("Убрать из игнора")) {
                    sendUserActionRequest("rfil", tar);
                    return;
                } else if (removeAction.equals("Отказаться от реферала")) {
                    sendUserActionRequest("rere", tar);
                    return;
                }
                break;
            default:
                banPlayerAction.handleActionConfirmed(actionType);
        }
    }

    /**
     * Navigation menu: the three add labels open nick form 1, and the greeting item opens its form
     * directly when the text is known. If the greeting is not known yet, gemgr is sent and its
     * answer opens the form. Player menu: "Написать" pre-fills form 3 with the selected name, and
     * "Профиль игрока" opens screen 24 with that name. Any other player item is the list's remove
     * label, which is kept for actionConfirmed.
     */
    public void menuSelect(RMenu menu, String name) {
        if (menu == navigationMenu) {
            if (name.equals("Перейти к...")) {
                setMenu(commonMenus.getMenu((short) 1));
            } else if (
                    name.equals("Назначить на должность") || name.equals("Добавить в игнор")
                            || name.equals("Забанить игрока")
            ) {
                formsHandler.setForm(commonForms.getForm((short) 1));
            } else if (name.equals("Отказаться от реферала")) {
                infoBox.setConfirmation(name, REMOVE_USER_ACTION_TYPE);
            } else if (name.equals("Сменить приветствие")) {
                if (mentorGreeting == null) {
                    serverConnection.sendRequest("gemgr");
                } else {
                    mentorGreetingForm.setFieldText(0, mentorGreeting);
                    formsHandler.setForm(mentorGreetingForm);
                }
            } else {
                super.menuSelect(menu, name);
            }
        } else if (menu == playerMenu) {
            String tar = selectedPlayer.name;
            if (name.equals("Написать")) {
                RTextForm form = commonForms.getForm((short) 3);
                form.setFieldText(0, tar);
                formsHandler.setForm(form);
            } else if (name.equals("Профиль игрока")) {
                RList data = new RList(1);
                data.add(tar);
                screensHandler.set((short) 24, (short) 1, data, true);
            } else {
                removeAction = name;
                infoBox.setConfirmation(name, REMOVE_USER_ACTION_TYPE);
            }
        } else {
            banPlayerAction.handleMenu(menu, name);
        }
    }

    /**
     * The item list is rebuilt each time the menu is shown: the inherited navigation items, then
     * the list's add label if it has one, then "Перейти к...". The player menu gets a third item
     * only when userMenuAdds is set, so data type 6 shows just two items.
     */
    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList navList = new RList();
            super.addNavigationToMenu(navList);
            if (settings.navigationMenuAdds != null) navList.add(settings.navigationMenuAdds);
            navList.add("Перейти к...");
            navigationMenu.setMenuList(navList);
        } else if (menu == playerMenu) {
            RList playerList = new RList();
            playerList.add("Написать");
            playerList.add("Профиль игрока");
            if (settings.userMenuAdds != null) playerList.add(settings.userMenuAdds);
            playerMenu.setMenuList(playerList);
        }
        menuHandler.setMenu(menu);
    }

    /**
     * Position lists (userType not 0) always fetch with gutl, which uses the configured page size
     * rather than count. Other lists map to their own request, and a data type with no mapping
     * sends nothing. Only the gutl path stores place in savedNewPlace, which parseUsersList later
     * copies into place.
     */
    protected void get(int place, int count) {
        if (settings.userType != 0) {
            getUserTypeList(settings.userType, place);
        } else {
            String request = null;
            if (dataType == 2) request = "grl";
            else if (dataType == 4) request = "gbl";
            else if (dataType == 1) request = "gil";
            else if (dataType == 6) request = "gal";
            if (request != null) {
                RequestParams params = new RequestParams(request);
                params.add("pl", place);
                params.add("c", count);
                serverConnection.sendRequest(params);
            }
        }
    }

    /**
     * Reads the total count first and then the players, in the order the answer is laid out. place
     * moves to the saved value only here, once the page has arrived.
     */
    private void parseUsersList(ResponseData responseData) {
        totalCount = responseData.getShort();
        players = PlayerHelper.parseAll(responseData);
        place = savedNewPlace;
        setComponents(players);
    }

    private void getUserTypeList(int userType, int newPlace) {
        savedNewPlace = newPlace;
        RequestParams params = new RequestParams("gutl");
        params.add("ut", userType);
        params.add("pl", newPlace);
        params.add("c", pagesScreenParams.pageElementsCount);
        serverConnection.sendRequest(params);
    }

    /**
     * add=true puts the nick into the given user type and add=false takes it out. The shown page
     * is requested back in the same call.
     */
    private void changeUserType(String nick, int userType, boolean add) {
        RequestParams params = new RequestParams("chut");
        params.encodeAndAdd("tar", nick);
        params.add("ut", userType);
        params.add("add", add);
        sendRequestWithListProperties(params);
    }

    private void sendUserActionRequest(String request, String playerName) {
        RequestParams params = new RequestParams(request);
        params.encodeAndAdd("tar", playerName);
        sendRequestWithListProperties(params);
    }

    /**
     * Requests the page that is already shown, so the answer refreshes the same position after the
     * change.
     */
    private void sendRequestWithListProperties(RequestParams params) {
        savedNewPlace = place;
        params.add("pl", place);
        params.add("c", pagesScreenParams.pageElementsCount);
        serverConnection.sendRequest(params);
    }

    /**
     * Data types 3, 5, 7, 8 and 9 are position lists with userType values 4, 64, 32, 128 and 512
     * and share the assign and remove labels. Data types 1, 2, 4 and 6 have userType 0 and their
     * own labels; a null label means the menu gets no extra item.
     */
    private static void initializeSettings() {
        UserTypeSettings settings = new UserTypeSettings(0, false, "Добавить в игнор", "Убрать из игнора");
        dataTypeToSettings.add(1, settings);
        settings = new UserTypeSettings(0, false, null, "Отказаться от реферала");
        dataTypeToSettings.add(2, settings);
        settings = new UserTypeSettings(4, true, "Назначить на должность", "Снять с должности");
        dataTypeToSettings.add(3, settings);
        settings = new UserTypeSettings(0, false, "Забанить игрока", "Разбанить");
        dataTypeToSettings.add(4, settings);
        settings = new UserTypeSettings(64, true, "Назначить на должность", "Снять с должности");
        dataTypeToSettings.add(5, settings);
        settings = new UserTypeSettings(0, false, "Сменить приветствие", null);
        dataTypeToSettings.add(6, settings);
        settings = new UserTypeSettings(32, true, "Назначить на должность", "Снять с должности");
        dataTypeToSettings.add(7, settings);
        settings = new UserTypeSettings(128, true, "Назначить на должность", "Снять с должности");
        dataTypeToSettings.add(8, settings);
        settings = new UserTypeSettings(512, true, "Назначить на должность", "Снять с должности");
        dataTypeToSettings.add(9, settings);
    }

    /**
     * userType is sent as ut and is 0 for lists that are not position lists. standardToggle
     * selects the chut path for add and remove. navigationMenuAdds is both the extra navigation
     * item and the add-confirmation question. userMenuAdds is both the extra player-menu item and
     * the remove label.
     */
    private static class UserTypeSettings {
        public final int userType;
        public final boolean standardToggle;
        public final String navigationMenuAdds, userMenuAdds;

        public UserTypeSettings(
                int userType,
                boolean standardToggle,
                String navigationMenuAdds,
                String userMenuAdds
        ) {
            this.userType = userType;
            this.standardToggle = standardToggle;
            this.navigationMenuAdds = navigationMenuAdds;
            this.userMenuAdds = userMenuAdds;
        }
    }

}

/*
 * Shows a paged list of players fetched from the server, lets the user search for a player by
 * name, and opens a per-player menu to write a message or view a profile. Paging through get and
 * the search form both go through getPlayersInfo, which sends a "gap" request. The answer replaces
 * the players array and the list components. Selecting a row stores selectedPlayer, which the
 * player menu actions then read, so that menu is opened only from select.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.menu.RMenu;

import wte.common.Colors;
import wte.common_actions.SendMessageAction;
import wte.communications.Player;
import wte.communications.PlayerHelper;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class PlayersScreen extends ScrollablePagesScreen {

    /**
     * Set only in select and read by both player menu actions. It keeps the last chosen player
     * until another allowed row is picked.
     */
    private Player selectedPlayer;
    /**
     * Starts empty so draw can run before the first answer arrives. Each parsed page replaces it
     * entirely.
     */
    private Player[] players = new Player[]{};

    private final SendMessageAction sendMessageAction;
    private final RMenu playerMenu;

    public PlayersScreen(ScreenContext screenContext, SendMessageAction sendMessageAction) {
        super(screenContext);

        this.sendMessageAction = sendMessageAction;

        // These labels must match the strings compared in menuSelect.
        playerMenu = menuHandler.createMenu(new String[]{"Написать", "Профиль игрока"});
    }

    @Override
    public void set(short screenSetType, RList params) {
        switch (screenSetType) {
            case 1: {
                // Only set type 1 is handled: it hides the total count and requests the first
                // page. Other set types change nothing.
                pagesScreenParams.showCount = false;
                super.loadFirstPage();
            } break;
        }
    }

    @Override
    public void gotServerAnswer(ResponseData response, String requestType) {
        // A "gap" answer carries a new page of players. A "sme" answer only reports success.
        if (requestType == "gap") {
            parsePlayersList(response);
        } else if (requestType == "sme") {
            infoBox.setInfo("Успешно сделано");
        }
    }

    @Override
    public void draw(RGraphics graphics, RDrawingSettings drawingSettings, int top) {
        // Колонка имён выравнивается по самому широкому имени в списке
        if (players.length > 0) {
            // Recomputed on every draw, so a page with a longer name widens the column for all
            // rows. For example, name widths 40, 55 and 30 give every row a width of 55.
            int namesMaxWidth = PlayerHelper.getNamesMaxWidth(players, graphics);
            for (int i = 0; i < players.length; i++) {
                players[i].setNameColumnWidth(namesMaxWidth);
            }
        }
        graphics.setColor(Colors.TEXT);
        // The caption takes the top row, so the list is drawn one rowHeight lower and one
        // rowHeight shorter.
        graphics.drawStringXCenter("ник, онлайн, послед. вход", drawingSettings.width, top);
        super.draw(graphics, drawingSettings, top + drawingSettings.rowHeight, drawingSettings.height - drawingSettings.rowHeight);
    }

    @Override
    public void acceptForm(RTextForm form) {
        // Form 3 is the message form prefilled in menuSelect. Form 1 is the name search, which
        // sends page -1 together with the typed name.
        if (commonForms.is(form, (short) 3)) {
            sendMessageAction.execute(form);
        } else if (commonForms.is(form, (short) 1)) {
            getPlayersInfo(-1, form.getFieldText(0));
        } else {
            super.acceptForm(form);
        }
    }

    @Override
    public void menuSelect(RMenu menu, String selected) {
        if (menu == navigationMenu) {
            if (selected.equals("Перейти к...")) {
                setMenu(commonMenus.getMenu((short) 1));
            } else if (selected.equals("Найти игрока")) {
                formsHandler.setForm(commonForms.getForm((short) 1));
            } else {
                super.menuSelect(menu, selected);
            }
        } else if (menu == playerMenu) {
            if (selected.equals("Написать")) {
                RTextForm sendMessageForm = commonForms.getForm((short) 3);
                // The recipient field is filled with the selected player's name before the form is
                // shown.
                sendMessageForm.setFieldText(0, selectedPlayer.name);
                formsHandler.setForm(sendMessageForm);
            } else if (selected.equals("Профиль игрока")) {
                RList params = new RList(1);
                params.add(selectedPlayer.name);
                // Opens screen 24 with set type 1 and the player's name as its only parameter.
                screensHandler.set((short) 24, (short) 1, params, true);
            }
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Список игроков", false);
    }

    @Override
    protected void select(int pointer, String text) {
        // The user's own row and the "Neutral" row open no menu, and selectedPlayer keeps its
        // previous value.
        if (players[pointer].name.equals(gameState.userName)
                || players[pointer].name.equals("Neutral")) {
            return;
        }
        selectedPlayer = players[pointer];
        setMenu(playerMenu);
    }

    @Override
    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            // The navigation menu is rebuilt each time it is shown: first the base navigation
            // items, then search and go-to.
            RList menuItems = new RList();
            super.addNavigationToMenu(menuItems);
            menuItems.add("Найти игрока");
            menuItems.add("Перейти к...");
            navigationMenu.setMenuList(menuItems);
        }

        menuHandler.setMenu(menu);
    }

    @Override
    protected void get(int pageNumber, int elementsCount) {
        // elementsCount is not used here; the page size comes from pagesScreenParams.
        getPlayersInfo(pageNumber, "");
    }

    private void getPlayersInfo(int pageNumber, String playerName) {
        // Records the requested page. In this screen, place is later read from the answer rather
        // than copied from this value.
        savedNewPlace = pageNumber;
        RequestParams params = new RequestParams("gap");
        params.add("pl", pageNumber);
        params.add("c", pagesScreenParams.pageElementsCount);
        params.encodeAndAdd("n", playerName);
        serverConnection.sendRequest(params);
    }

    private void parsePlayersList(ResponseData response) {
        // The answer is read in a fixed order: total count, current place, then the players.
        totalCount = response.getUnsignedShort();
        place = response.getUnsignedShort();
        players = PlayerHelper.parseAll(response);
        setComponents(players);
    }
}

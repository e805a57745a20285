/*
 * Pages through attack-history entries fetched from the server, either the user's or the clan's,
 * depending on the type passed to set. set picks the history kind and the header, then
 * loadFirstPage leads to get, which sends a "gah" request with that kind, the start place and the
 * page size. The reply comes back through gotServerAnswer, and parseHistory rebuilds entries and
 * hands them to setComponents. Selecting a row opens screen 72 with the whole page of entries, the
 * chosen index and the header.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.attack_history.AttackHistoryEntry;
import wte.attack_history.AttackHistoryEntryParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class AttackHistoryScreen extends ScrollablePagesScreen {
    /**
     * Sent as the "ht" request parameter. Type 3 in set maps to 1 and type 4 maps to 2.
     */
    private static final short HISTORY_USER_TYPE = 1;
    private static final short HISTORY_CLAN_TYPE = 2;

    private AttackHistoryEntry[] entries = new AttackHistoryEntry[0];
    private int historyType;
    private String headerText;

    public AttackHistoryScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    /**
     * A type other than 3 or 4 keeps the previous historyType and headerText. On first use that
     * means kind 0 and a null header.
     */
    public void set(short type, RList params) {
        if (type == 3) {
            headerText = "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043d\u0430\u043f\u0430\u0434\u0435\u043d\u0438\u0439";
            historyType = HISTORY_USER_TYPE;
        } else if (type == 4) {
            headerText = "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043d\u0430\u043f\u0430\u0434\u0435\u043d\u0438\u0439 \u043a\u043b\u0430\u043d\u0430";
            historyType = HISTORY_CLAN_TYPE;
        }
        pagesScreenParams.showCount = false;
        loadFirstPage();
    }

    public void gotServerAnswer(ResponseData data, String tag) {
        if (tag == "gah") {
            parseHistory(data);
        }
    }

    protected void select(int itemNumber, String text) {
        RList params = new RList(3);
        // The receiving screen gets three values by position: the page's entries, the selected
        // index and the header.
        params.add(entries);
        params.add(itemNumber);
        params.add(headerText);
        screensHandler.set((short) 72, (short) 1,
                params, true);
    }

    protected void get(int place, int pageElementsCount) {
        RequestParams params = new RequestParams("gah");
        params.add("ht", historyType);
        params.add("pl", place);
        params.add("c", pageElementsCount);
        serverConnection.sendRequest(params);
    }

    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList menuItems = new RList();
            addNavigationToMenu(menuItems);
            navigationMenu.setMenuList(menuItems);
        }
        menuHandler.setMenu(menu);
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig(headerText, false);
    }

    private void parseHistory(ResponseData data) {
        // place only takes the pending savedNewPlace once a reply is parsed. A request that never
        // answers leaves the position unchanged.
        place = savedNewPlace;

        // Read as unsigned, so the total ranges from 0 to 65535.
        totalCount = data.getUnsignedShort();

        // The entry count comes first, then that many entries read one after another from the same
        // stream. Each parse call must consume exactly one entry.
        entries = new AttackHistoryEntry[data.getByte()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = AttackHistoryEntryParser.parse(data);
        }

        setComponents(entries);
    }
}

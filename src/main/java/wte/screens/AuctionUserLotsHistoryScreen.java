/*
 * Pages through the player's own auction lots with "guad" requests and opens screen 75 for a
 * selected lot. With set type -1 and a lot id, it sends a "rad" request for that lot instead,
 * keeping the current place and page size. That reply is parsed exactly like a page reply.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.auction.AuctionUserLot;
import wte.auction.AuctionUserLotParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class AuctionUserLotsHistoryScreen extends ScrollablePagesScreen {
    public static final short REJECT_DEAL_SCREEN_SET_TYPE = -1;

    private AuctionUserLot[] lots = new AuctionUserLot[0];

    public AuctionUserLotsHistoryScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    public void set(short type, RList params) {
        if (type == 1) {
            pagesScreenParams.showCount = false;
            super.loadFirstPage();
        } else if (type == REJECT_DEAL_SCREEN_SET_TYPE) {
            int lotId = params.getInt(0);

            RequestParams reqParams = new RequestParams("rad");
            // Saving the current place lets parseUserLots keep the list at the same page after the
            // rejection.
            savedNewPlace = place;
            reqParams.add("id", lotId);
            // "gt" is 2 here, where the all-lots screen sends 1 with the same tag.
            reqParams.add("gt", 2);
            reqParams.add("pl", savedNewPlace);
            reqParams.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(reqParams);
        }
    }

    public void gotServerAnswer(ResponseData data, String tag) {
        if (tag == "guad" || tag == "rad") {
            parseUserLots(data);
        }
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0434\u0435\u043b\u043e\u043a", false);
    }

    protected void select(int itemNumber, String text) {
        RList params = new RList(1);
        params.add(lots[itemNumber]);

        screensHandler.set((short) 75, (short) 1, params, true);
    }

    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList menuItems = new RList();
            addNavigationToMenu(menuItems);

            navigationMenu.setMenuList(menuItems);
        }

        menuHandler.setMenu(menu);
    }

    /**
     * Unlike the all-lots screen, savedNewPlace is not set here, so parseUserLots copies whatever
     * value it already holds.
     */
    protected void get(int place, int pageElementsCount) {
        RequestParams params = new RequestParams("guad");
        params.add("pl", place);
        params.add("c", pageElementsCount);
        serverConnection.sendRequest(params);
    }

    private void parseUserLots(ResponseData data) {
        // Read as unsigned, giving totals from 0 to 65535. Then a count byte precedes that many
        // lots parsed in sequence.
        totalCount = data.getUnsignedShort();

        lots = new AuctionUserLot[data.getByte()];
        for (int i = 0; i < lots.length; i++) {
            lots[i] = AuctionUserLotParser.parse(data);
        }

        place = savedNewPlace;

        setComponents(lots);
    }
}

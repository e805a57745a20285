/*
 * Lists auction lots page by page, either all of them or only items or only scrolls. Picking a
 * narrowed list from filterMenu opens a filter-editing screen and passes it this screen's set type
 * to return with. When set later arrives with -2 or -3, setFilter stores the kind and the matching
 * filter and reloads from the first page. Both the "gad" page request and the "rad" request carry
 * the filter through packFilter, and both replies go to parseLots. Selecting a lot opens screen 73
 * with that lot.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.auction.AuctionLot;
import wte.auction.AuctionLotParser;
import wte.header.HeaderConfig;
import wte.items.ItemsFilter;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.scrolls.ScrollsFilter;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.things.ThingsFilter;

public class AuctionLotsScreen extends ScrollablePagesScreen {
    /**
     * Public, so a caller can return here with a lot id. That sends a "rad" request, and its reply
     * refills the current page instead of the first.
     */
    public static final short REJECT_DEAL_SCREEN_SET_TYPE = -1;
    private static final short ITEMS_FILTER_SCREEN_SET_TYPE = -2;
    private static final short SCROLLS_FILTER_SCREEN_SET_TYPE = -3;

    /**
     * Sent as "ft". Only kinds 1 and 2 also pack a filter object.
     */
    private static final short ITEMS_FILTER_TYPE = 1;
    private static final short SCROLLS_FILTER_TYPE = 2;
    private static final short FULL_FILTER_TYPE = 3;

    private AuctionLot[] lots = new AuctionLot[0];

    /**
     * Null for the full listing. packFilter dereferences it only for kinds 1 and 2.
     */
    private ThingsFilter filter;
    private short filterType;
    /**
     * The same instances are handed to the filter screens and later stored by setFilter. Any
     * changes made to these objects take effect when this screen is set again.
     */
    private final ItemsFilter itemsFilter = ItemsFilter.createDefault();
    private final ScrollsFilter scrollsFilter = ScrollsFilter.createDefault();

    /**
     * menuSelect dispatches by text, so these labels must match the strings it compares.
     */
    private final RMenu filterMenu = menuHandler.createMenu(new String[]{"\u0412\u0441\u0435 \u043b\u043e\u0442\u044b", "\u0422\u043e\u043b\u044c\u043a\u043e \u0432\u0435\u0449\u0438", "\u0422\u043e\u043b\u044c\u043a\u043e \u0441\u0432\u0438\u0442\u043a\u0438", "\u041d\u0430\u0437\u0430\u0434"});

    public AuctionLotsScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    public void set(short type, RList params) {
        if (type == 1) {
            pagesScreenParams.showCount = false;
            setFilter(FULL_FILTER_TYPE, null);
        } else if (type == REJECT_DEAL_SCREEN_SET_TYPE) {
            int lotId = params.getInt(0);

            RequestParams reqParams = new RequestParams("rad");
            // Saving the current place makes parseLots keep the page position after the rejection.
            // "gt" is 1 here and 2 in the user-lots history screen for the same tag.
            savedNewPlace = place;
            packFilter(reqParams);
            reqParams.add("id", lotId);
            reqParams.add("gt", 1);
            reqParams.add("pl", savedNewPlace);
            reqParams.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(reqParams);
        } else if (type == ITEMS_FILTER_SCREEN_SET_TYPE) {
            setFilter(ITEMS_FILTER_TYPE, itemsFilter);
        } else if (type == SCROLLS_FILTER_SCREEN_SET_TYPE) {
            setFilter(SCROLLS_FILTER_TYPE, scrollsFilter);
        }
    }

    public void gotServerAnswer(ResponseData data, String tag) {
        if (tag == "gad" || tag == "rad") {
            parseLots(data);
        }
    }

    public void menuSelect(RMenu menu, String text) {
        if (menu == navigationMenu) {
            // Texts not matched here fall through to the superclass's handling.
            if (text.equals("\u0424\u0438\u043b\u044c\u0442\u0440")) {
                setMenu(filterMenu);
            } else if (text.equals("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0434\u0435\u043b\u043e\u043a")) {
                screensHandler.set((short) 74);
            } else if (text.equals("\u0412\u0430\u0448\u0438 \u0432\u0435\u0449\u0438")) {
                screensHandler.set((short) 14);
            } else if (text.equals("\u0412\u0430\u0448\u0438 \u0441\u0432\u0438\u0442\u043a\u0438")) {
                screensHandler.set((short) 22);
            } else {
                super.menuSelect(menu, text);
            }
        } else if (menu == filterMenu) {
            if (text.equals("\u0412\u0441\u0435 \u043b\u043e\u0442\u044b")) {
                setFilter(FULL_FILTER_TYPE, null);
            } else if (text.equals("\u0422\u043e\u043b\u044c\u043a\u043e \u0432\u0435\u0449\u0438")) {
                RList levelFilterParams = new RList(2);
                // The items filter screen gets the pair 19 and the set type wrapped in a
                // ConfirmScreenConfig. The scrolls screen below gets the same two values as
                // separate list entries, followed by null.
                levelFilterParams.add(new ConfirmScreenConfig((short) 19, ITEMS_FILTER_SCREEN_SET_TYPE));
                levelFilterParams.add(itemsFilter);

                screensHandler.set((short) 29, (short) -1, levelFilterParams, true); 
            } else if (text.equals("\u0422\u043e\u043b\u044c\u043a\u043e \u0441\u0432\u0438\u0442\u043a\u0438")) {
                RList levelFilterParams = new RList(4);
                levelFilterParams.add(19);
                levelFilterParams.add(SCROLLS_FILTER_SCREEN_SET_TYPE);
                levelFilterParams.add(null);
                levelFilterParams.add(scrollsFilter);
                
                screensHandler.set((short) 37, (short) 1, levelFilterParams, true);
            } else if (text.equals("\u041d\u0430\u0437\u0430\u0434")) {
                setMenu(navigationMenu);
            }
        }
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("\u0410\u0443\u043a\u0446\u0438\u043e\u043d", true);
    }

    /**
     * itemNumber indexes lots, which holds only the currently loaded page.
     */
    protected void select(int itemNumber, String text) {
        RList params = new RList(1);
        params.add(lots[itemNumber]);
        screensHandler.set((short) 73, (short) 1, params, true);
    }

    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList menuItems = new RList();
            addNavigationToMenu(menuItems);
            menuItems.add("\u0424\u0438\u043b\u044c\u0442\u0440");
            menuItems.add("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0434\u0435\u043b\u043e\u043a");
            menuItems.add("\u0412\u0430\u0448\u0438 \u0432\u0435\u0449\u0438");
            menuItems.add("\u0412\u0430\u0448\u0438 \u0441\u0432\u0438\u0442\u043a\u0438");

            navigationMenu.setMenuList(menuItems);
        }

        menuHandler.setMenu(menu);
    }

    protected void get(int place, int pageElementsCount) {
        // Recorded now but copied into place only when parseLots runs, so the position moves only
        // after a reply arrives.
        savedNewPlace = place;

        RequestParams params = new RequestParams("gad");
        packFilter(params);
        params.add("pl", place);
        params.add("c", pageElementsCount);
        serverConnection.sendRequest(params);
    }

    private void setFilter(short filterType, ThingsFilter filter) {
        this.filterType = filterType;
        this.filter = filter;

        loadFirstPage();
    }

    /**
     * Filter fields go in before "ft". For the full kind only "ft" is sent.
     */
    private void packFilter(RequestParams params) {
        if (filterType == ITEMS_FILTER_TYPE || filterType == SCROLLS_FILTER_TYPE) {
            filter.pack(params);
        }
        params.add("ft", filterType);
    }

    private void parseLots(ResponseData data) {
        // Read as a signed short, unlike the unsigned total in the history screens, so the count
        // tops out at 32767.
        totalCount = data.getShort();

        lots = new AuctionLot[data.getByte()];
        for (int i = 0; i < lots.length; i++) {
            lots[i] = AuctionLotParser.parse(data);
        }

        place = savedNewPlace;

        setComponents(lots);
    }
}

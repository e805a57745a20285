/*
 * Lists the player's scrolls page by page from the server and lets them be used on a unit, sold,
 * put to auction or passed to another player, either one at a time through a per-scroll menu or in
 * bulk through a selection mode. Every list-changing request goes through sendListRequest, which
 * adds the filter and page position, and each answer is parsed back into a fresh page by
 * parseUserScrollsList. Other screens return here through set with the negative set types,
 * carrying a chosen unit, a player name or a changed filter. The fields selectedScroll,
 * chosenUnit, scrollSelects and selectedScrollsCount carry the choice between menu, confirmation
 * and server answer.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.menu.RMenu;

import wte.common.CurrencyHelper;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.scrolls.Scroll;
import wte.scrolls.ScrollParser;
import wte.scrolls.ScrollsFilter;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class ScrollsScreen extends ScrollablePagesScreen {
    
    public static final short USE_SCROLL_SCREEN_SET_TYPE = -1;
    
    /**
     * The negative set types are handed to other screens as return targets, so each value must
     * stay distinct from the others and from 1.
     */
    private static final short CHOSEN_UNIT_SCREEN_SET_TYPE = -2;
    private static final short SELECTED_CLAN_USER_SCREEN_SET_TYPE = -4;
    private static final short SELECTED_FILTER_SCREEN_SET_TYPE = -3;
    
    private static final short PUT_TO_AUCTION_TYPE = 1;
    private static final short USE_SCROLL_ACTION_TYPE = 2;
    private static final short GO_TO_UNIT_ACTION_TYPE = 3;
    private static final short SELL_THINGS_ACTION_TYPE = 4;
    private static final short REPLACE_SCROLL_ACTION_TYPE = 5;
    
    private final RTextForm auctionPriceForm;
    private final ScrollsFilter filter;
    
    private final RMenu scrollMenu;
    private final RMenu putToAuctionMenu;
    
    /**
     * The last tapped scroll; in single mode it is what getSelectedIds and
     * getSelectedScrollsTotalCost act on.
     */
    private Scroll selectedScroll;
    private Unit chosenUnit;
    private ScrollSelect[] scrollSelects;
    
    private boolean isMultipleSelect;
    private boolean isScrollChoice;
    /**
     * Kept in step with the isSelected flags by select and "Выделить все", and reset to 0 whenever
     * a new page is parsed.
     */
    private int selectedScrollsCount;
    
    /**
     * 1 for gold, 2 for crystals, as set by putToAuctionMenu; read both when the confirmation text
     * is built and when the request is sent.
     */
    private short putToAuctionCurrency;
    private int putToAuctionStartPrice;
    
    public ScrollsScreen(ScreenContext context) {
        super(context);
        
        isMultipleSelect = false;
        isScrollChoice = false;
        scrollSelects = new ScrollSelect[0];
        
        auctionPriceForm = new RTextForm(6, "Стартовая цена");
        filter = ScrollsFilter.createDefault();
        
        scrollMenu = menuHandler.createMenu(new String[] {
            "Использовать",
            "Выставить на аукцион",
            "Продать",
            "Передать игроку"
        });
        putToAuctionMenu = menuHandler.createMenu(new String[] {
            "За золото",
            "За кристаллы"
        });
    }
    
    @Override
    public void set(short screenType, RList parameters) {
        switch (screenType) {
            // Type 1 opens the normal list and -1 opens it for choosing a scroll, where taps only
            // record the scroll and no actions are offered.
            case 1:
            case USE_SCROLL_SCREEN_SET_TYPE:
                isScrollChoice = screenType == USE_SCROLL_SCREEN_SET_TYPE;
                loadFirstPage();
                break;

            case CHOSEN_UNIT_SCREEN_SET_TYPE:
                // Index 0 holds the unit; the "Использовать" flow builds an empty parameter list,
                // so the unit appended by the unit picker lands first.
                chosenUnit = (Unit) parameters.get(0);
                useCurrentScroll(false);
                break;

            case SELECTED_FILTER_SCREEN_SET_TYPE:
                loadFirstPage();
                break;
                
            case SELECTED_CLAN_USER_SCREEN_SET_TYPE:
                // The chosen player name comes back through the ConfirmScreenConfig built for
                // "Передать игроку". The transfer reuses the current page position, so the answer
                // reloads the same page.
                String scrollUserName = (String) parameters.get(0);
                RequestParams transfer = new RequestParams("tocp");
                transfer.encodeAndAdd("n", scrollUserName);
                transfer.add("ids", getSelectedIds());
                sendListRequest(transfer, place);
                break;
        }
    }
    
    @Override
    public void gotServerAnswer(ResponseData rd, String request) {
        // Dispatches on the request name passed to sendListRequest; every branch ends by
        // rebuilding the page from the answer.
        if (request == "usc") {
            parseUseScroll(rd);
        } else if (request == "gusl") {
            parseUserScrollsList(rd);
        } else if (request == "pota" || request == "tocp") {
            parseUserScrollsList(rd);
        } else if (request == "sot") {
            // The total must be read before parseUserScrollsList replaces scrollSelects, because
            // it sums the selected flags of the old page.
            gameState.gold += getSelectedScrollsTotalCost();
            parseUserScrollsList(rd);
        }
    }
    
    @Override
    public void acceptForm(RTextForm form) {
        if (form == auctionPriceForm) {
            int price = auctionPriceForm.getFieldInt(0);
            
            // Zero passes the check; only negative prices are refused.
            if (price < 0) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }
            
            putToAuctionStartPrice = price;
            // The price is stored only after it passes the check, so the auction request sends the
            // last confirmed value.
            String priceStr = CurrencyHelper.getImageString(putToAuctionCurrency);
            infoBox.setConfirmation("Выставить на аукцион за " + price + " " + priceStr + " ", PUT_TO_AUCTION_TYPE);
        } else {
            super.acceptForm(form);
        }
    }
    
    @Override
    public void actionConfirmed(short actionType) {
        switch (actionType) {
            case GO_TO_UNIT_ACTION_TYPE:
                RList params = new RList(1);
                params.add(chosenUnit);
                // Passes the unit the scroll was just applied to, so the target screen can show
                // it.
                screensHandler.set((short) 100, (short) 12, params, false);
                break;
                
            case PUT_TO_AUCTION_TYPE:
                // Sends the ids, price and currency gathered by the menu, form and confirmation
                // chain; the answer is parsed like a list page.
                RequestParams rp = new RequestParams("pota");
                rp.add("ids", getSelectedIds());
                rp.add("pr", putToAuctionStartPrice);
                rp.add("prt", putToAuctionCurrency);
                sendListRequest(rp, place);
                break;
                
            case SELL_THINGS_ACTION_TYPE:
                RequestParams sale = new RequestParams("sot");
                sale.add("ids", getSelectedIds());
                sendListRequest(sale, place);
                break;
                
            case USE_SCROLL_ACTION_TYPE:
                useCurrentScroll(false);
                break;
                
            case REPLACE_SCROLL_ACTION_TYPE:
                useCurrentScroll(true);
                break;
        }
    }
    
    @Override
    public void menuSelect(RMenu menu, String option) {
        if (menu == super.navigationMenu) {
            if (option.equals("Аукцион")) {
                screensHandler.set((short) 19, (short) 1, null, false);

            } else if (option.equals("Фильтр")) {
                // Index 1 (-3) equals SELECTED_FILTER_SCREEN_SET_TYPE, so when the filter screen
                // comes back set reloads the first page with the filter object it edited in place.
                RList params = new RList(4);
                params.add(22);
                params.add(-3);
                params.add(null);
                params.add(filter);
                screensHandler.set((short) 37, (short) 1, params, true);

            } else if (option.equals("Продать")) {
                if (selectedScrollsCount > 0) {
                    menuHandler.close();
                    int money = getSelectedScrollsTotalCost();
                    String info = "Продать " + selectedScrollsCount
                        + " свитков за " + money + " :gold ";
                    
                    infoBox.setConfirmation(info, SELL_THINGS_ACTION_TYPE);
                }
                
            } else if (option.equals("Выставить на аукцион")) {
                if (selectedScrollsCount > 0) {
                    setMenu(putToAuctionMenu);
                }
                
            } else if (option.equals("Выделить все")) {
                menuHandler.close();
                // Toggles all or none: with 3 of 5 selected all 5 become selected and the count
                // becomes 5; with 5 of 5 all are cleared and the count becomes 0.
                boolean isSelectAll = selectedScrollsCount != scrollSelects.length;
                for (int i = 0; i < scrollSelects.length; i++) {
                    scrollSelects[i].isSelected = isSelectAll;
                }
                
                selectedScrollsCount = isSelectAll ? scrollSelects.length : 0;

            } else if (option.equals("Режим перехода") ||
                option.equals("Режим выделения")) {
                menuHandler.close();
                // Each row's flag is updated along with the mode; without it rows keep drawing, or
                // hiding, their check marks.
                isMultipleSelect = option.equals("Режим выделения");
                
                for (int i = 0; i < scrollSelects.length; i++) {
                    scrollSelects[i].showSelection = isMultipleSelect;
                }
            
            } else {
                super.menuSelect(menu, option);
            }
            
        } else if (menu == scrollMenu) {
            if (option.equals("Использовать")) {
                // The list follows the layout SelectUnitsScreen reads for type 8: return screen,
                // return set type (-2, CHOSEN_UNIT_SCREEN_SET_TYPE), extra parameters and limits.
                RList list = new RList(4);
                // возвращение обратно
                list.add(22);
                list.add(-2);
                
                list.add(null);
                list.add(SelectUnitsLimits.USER_UNIT);
                screensHandler.set((short) 46, (short) 8, list, true);
            } else if (option.equals("Выставить на аукцион")) {
                setMenu(putToAuctionMenu);
            
            } else if (option.equals("Передать игроку")) {
                RList list = new RList(3);
                
                list.add(new ConfirmScreenConfig((short) 22, SELECTED_CLAN_USER_SCREEN_SET_TYPE));
                // Built from selectedScroll, which this menu only offers in single mode, so the
                // transfer sends that one scroll's id.
                list.add("Передать Свиток +" + selectedScroll.power + " игроку");
                list.add(false);
                
                screensHandler.set((short) 38, (short) 1, list, true);
            
            } else if (option.equals("Продать")) {
                // Single mode, so the price is this scroll's own deal value, the same sum
                // getSelectedScrollsTotalCost yields later when the sale is answered.
                String info = "Продать за " + selectedScroll.getDealValue() + " :gold ";
                infoBox.setConfirmation(info, SELL_THINGS_ACTION_TYPE);
            }
        
        } else if (menu == putToAuctionMenu) {
            if (option.equals("За золото")) {
                putToAuctionCurrency = 1;
            } else if (option.equals("За кристаллы")) {
                putToAuctionCurrency = 2;
            }
            
            // The field is cleared so a price typed earlier is not offered again.
            auctionPriceForm.setFieldText(0, "");
            formsHandler.setForm(auctionPriceForm);
        }
    }
    
    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Ваши свитки", true);
    }
    
    @Override
    protected void select(int index, String selectedItemText) {
        selectedScroll = scrollSelects[index].scroll;
        // In scroll-choice mode a tap only records the scroll; in selection mode it flips its mark
        // and adjusts the count by one.
        if (!isScrollChoice) {
            if (isMultipleSelect) {
                scrollSelects[index].isSelected = !scrollSelects[index].isSelected;
                selectedScrollsCount += scrollSelects[index].isSelected ? 1 : -1;
            } else {
                setMenu(scrollMenu);
            }
        }
    }
    
    @Override
    protected void setMenu(RMenu menu) {
        if (menu == super.navigationMenu) {
            // The navigation menu is rebuilt on every open so its options match the current mode;
            // in scroll-choice mode it offers only navigation and the filter.
            RList list = new RList();
            
            addNavigationToMenu(list);
            list.add("Фильтр");
            
            if (!isScrollChoice) {
                if (isMultipleSelect) {
                    list.add("Режим перехода");
                    list.add("Выделить все");
                    list.add("Выставить на аукцион");
                    list.add("Продать");
                } else {
                    list.add("Аукцион");
                    list.add("Режим выделения");
                }
            }
            
            super.navigationMenu.setMenuList(list);
        }
        
        menuHandler.setMenu(menu);
    }
    
    @Override
    protected void get(int lowerBound, int upperBound) {
        // The page size comes from pagesScreenParams.pageElementsCount inside sendListRequest, not
        // from upperBound.
        sendListRequest(new RequestParams("gusl"), lowerBound);
    }
    
    private int getSelectedScrollsTotalCost() {
        int money = 0;
        // In selection mode the sum covers marked rows only, for example two marked scrolls worth
        // 10 and 15 give 25; otherwise it is the tapped scroll's value.
        if (isMultipleSelect) {
            for (int i = 0; i < scrollSelects.length; i++) {
                if (scrollSelects[i].isSelected) {
                    money += scrollSelects[i].scroll.getDealValue();
                }
            }
        } else {
            money = selectedScroll.getDealValue();
        }
        return money;
    }
    
    /**
     * Holds the same choice rule as getSelectedScrollsTotalCost, so an action and its shown price
     * refer to the same scrolls.
     */
    private RList getSelectedIds() {
        RList ids = new RList();
        
        if (isMultipleSelect) {
            for (int i = 0; i < scrollSelects.length; i++) {
                if (scrollSelects[i].isSelected) {
                    ids.add(scrollSelects[i].scroll.id);
                }
            }
        } else {
            ids.add(selectedScroll.id);
        }
        
        return ids;
    }
    
    private void useCurrentScroll(boolean replace) {
        // A unit holds one scroll; an active one is replaced only after a confirmation.
        if (!replace && chosenUnit.scroll != null && chosenUnit.scroll.isActive()) {
            infoBox.setConfirmation("Заменить свиток юнита?", REPLACE_SCROLL_ACTION_TYPE);
            return;
        }
        
        // The unit id comes from the unit picker and the scroll id from the tap that opened the
        // menu, so both must be set before this call.
        RequestParams rp = new RequestParams("usc");
        rp.add("un", chosenUnit.id);
        rp.add("id", selectedScroll.id);
        sendListRequest(rp, place);
    }
    
    private void parseUseScroll(ResponseData rd) {
        // Sent through sendListRequest, so the answer is the refreshed page.
        chosenUnit.scroll = selectedScroll;
        parseUserScrollsList(rd);
        
        infoBox.setConfirmation("Перейти к юниту", GO_TO_UNIT_ACTION_TYPE);
    }
    
    private void parseUserScrollsList(ResponseData rd) {
        // The answer is a short total count, a byte row count n, then n scrolls in order.
        totalCount = rd.getShort();
        int n = rd.getByte();
        
        scrollSelects = new ScrollSelect[n];
        for (int i = 0; i < n; i++) {
            Scroll scroll = ScrollParser.parse(rd);
            
            scrollSelects[i] = new ScrollSelect(scroll);
            // New rows start unselected, which is why the count is reset below.
            scrollSelects[i].showSelection = isMultipleSelect;
        }
        
        selectedScrollsCount = 0;
        // The page position only moves once an answer arrives, so a failed request leaves place
        // unchanged.
        place = savedNewPlace;
        setComponents(scrollSelects);
    }
    
    private void sendListRequest(RequestParams rp, int lowerBound) {
        // Remembered until the answer is parsed, when it becomes the new place.
        savedNewPlace = lowerBound;
        // The current filter is packed into every list request, including actions, so the
        // refreshed page stays filtered.
        filter.pack(rp);

        rp.add("pl", lowerBound);
        rp.add("c", pagesScreenParams.pageElementsCount);

        serverConnection.sendRequest(rp);
    }
    
    
    /**
     * Wraps one scroll as a list row, adding an optional check mark in selection mode.
     */
    private class ScrollSelect extends RDrawableComponent {
        
        public final Scroll scroll;
        
        public boolean showSelection;
        public boolean isSelected;
        
        
        public ScrollSelect(Scroll scroll) {
            this.scroll = scroll;
            isSelected = false;
        }
        
        
        @Override
        public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
            if (showSelection) {
                // Draws the mark or equal padding, keeping the rows aligned whether or not they
                // are selected.
                elements.addRowCenterImageOrPadding(Images.confirm, isSelected);
                
                elements.addSmallPadding();
            }
            
            scroll.addElements(elements, graphics, settings);
        }
        
    }
    
}

/*
 * Shows the player's items as a server-paged list and runs the actions on them: auction, transfer
 * to a clan player, equip on a unit, upgrade and selling upgrades. A tap either opens the item
 * menu, asks to equip (equip mode) or toggles a selection component (multi-select mode). Other
 * screens return their result through set() with the negative codes below, and confirmations
 * return through actionConfirmed. Every list-changing request goes through sendListRequest, which
 * adds the filter, the list position and the page size. gotServerAnswer then rebuilds items and
 * selectableItems through parseItems, and the list position held in place changes only then.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RSelectionComponent;
import regent3000.drawing.menu.RMenu;

import wte.castle.CastleBuildingsHelper;
import wte.common.Colors;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemParser;
import wte.items.ItemType;
import wte.items.ItemTypeHelper;
import wte.items.ItemsFilter;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitItemsHelper;
import wte.units.UnitsHelper;

public class UserItemsScreen extends ScrollablePagesScreen
{
    /**
     * Code another screen passes to set() to open this screen in equip mode; the first element of
     * the data must then be the target Unit.
     */
    public static final short EQUIP_ITEM_SCREEN_SET_TYPE = -1;

    /**
     * Action codes given to infoBox.setConfirmation and returned through actionConfirmed.
     */
    private static final short PUT_TO_AUCTION_ACTION_TYPE = 1;
    private static final short EQUIP_ACTION_TYPE = 2;
    private static final short GO_TO_UNIT_ACTION_TYPE = 3;
    private static final short SELL_UPGRADES_ACTION_TYPE = 4;

    /**
     * set() codes handed to the filter, unit and clan player screens, so that their result comes
     * back through this screen's set().
     */
    private static final short HANDLE_FILTER_SCREEN_SET_TYPE = -2;
    private static final short SELECTED_UNIT_SCREEN_SET_TYPE = -3;
    private static final short SELECTED_CLAN_PLAYER_SCREEN_SET_TYPE = -4;

    private final RMenu itemMenu;

    private final ItemsFilter filter;
    /**
     * Parallel to items: the same length and index order, and both are rebuilt together in
     * parseItems.
     */
    private RSelectionComponent[] selectableItems;
    private Item[] items;

    private Unit unit;
    private Item selectedItem;
    private ItemType selectedItemType;
    /**
     * Number of selectableItems currently selected. select() and "Выделить все" keep it in step,
     * and parseItems resets it to 0 because the components are new.
     */
    private int selectedItemsCount;

    /**
     * Decides whether the list shows selection components or plain items, and whether a tap
     * toggles a selection or opens a menu.
     */
    private boolean isMultipleSelect = false;
    private boolean isEquipSelect = false;

    public UserItemsScreen(ScreenContext context)
    {
        super(context);

        filter = ItemsFilter.createDefault();
        itemMenu = menuHandler.createMenu();
    }

    /**
     * Type 1 and the equip code both reload the first page, and equip mode forces single
     * selection. The unit code equips the item chosen earlier, using selectedItem and
     * selectedItemType from select(). The clan player code sends "ticp" with the player name and
     * selected ids at the current place.
     */
    public void set(short type, RList data)
    {
        if (type == 1 || type == EQUIP_ITEM_SCREEN_SET_TYPE)
        {
            // Opening with type 1 clears an earlier equip mode, so the header and menus return to
            // normal.
            isEquipSelect = type == EQUIP_ITEM_SCREEN_SET_TYPE;

            if (type == EQUIP_ITEM_SCREEN_SET_TYPE)
            {
                this.isMultipleSelect = false;

                unit = (Unit)data.get(0);
            }

            loadFirstPage();
        }
        else if (type == HANDLE_FILTER_SCREEN_SET_TYPE)
            loadFirstPage();
        else if (type == SELECTED_UNIT_SCREEN_SET_TYPE)
        {
            unit = (Unit)data.get(0);

            equipItem();
        }
        else if (type == SELECTED_CLAN_PLAYER_SCREEN_SET_TYPE)
        {
            String clanPlayerName = (String)data.get(0);

            Item[] selectedItems = getSelectedItems();
            int[] selectedItemsIds = new int[selectedItems.length];

            for (int i = 0; i < selectedItems.length; i++)
                selectedItemsIds[i] = selectedItems[i].id;

            RequestParams request = new RequestParams("ticp");

            request.encodeAndAdd("n", clanPlayerName);
            request.add("ids", selectedItemsIds);

            sendListRequest(request, place);
        }
    }

    /**
     * After "uit" the item is put on the unit locally, in the unit group found at the unit's
     * coordinate, and the list is reparsed. "situ" changes only the selected item, so no list is
     * rebuilt.
     */
    public void gotServerAnswer(ResponseData data, String requestType)
    {
        if (requestType == "uit")
        {
            UnitItemsHelper.equipItem(gameState.unitsOnMap.get(gameState.roomId, unit.coor), unit, selectedItem);
            parseItems(data);

            infoBox.setConfirmation("Перейти к юниту", GO_TO_UNIT_ACTION_TYPE);
        }
        else if (requestType == "guil" || requestType == "pita" || requestType == "ticp")
            parseItems(data);
        else if (requestType == "situ")
            parseSellItemUpgrades(data);
    }

    public void actionConfirmed(short type)
    {
        if (type == PUT_TO_AUCTION_ACTION_TYPE)
        {
            RList selectedIds = new RList();
            Item[] selectedItems = getSelectedItems();

            for (int i = 0; i < selectedItems.length; i++)
                selectedIds.add(selectedItems[i].id);

            RequestParams request = new RequestParams("pita");
            request.add("ids", selectedIds);
            sendListRequest(request, place);
        }
        else if (type == EQUIP_ACTION_TYPE)
        {
            // The allowed item level comes from gameState.buildings[4]; for example, if it returns
            // 3, a level 5 item only shows the message and nothing is sent.
            int requiredCastleBuildingLevel = CastleBuildingsHelper.getMaxAllowedItemLevel(gameState.buildings[4]);

            if (selectedItem.level > requiredCastleBuildingLevel)
                infoBox.setInfo("Текущий уровень оружейной позволяет использовать вещи максимум " + requiredCastleBuildingLevel + " уровня");
            else
                equipItem();
        }
        else if (type == GO_TO_UNIT_ACTION_TYPE)
        {
            // The stored unit is handed on so the opened screen can show it.
            RList data = new RList(1);
            data.add(unit);

            screensHandler.set((short) 100, (short) 12, data, false);
        }
        else if (type == SELL_UPGRADES_ACTION_TYPE)
        {
            // Sent directly rather than through sendListRequest, so no filter or place is added
            // and savedNewPlace stays as it was; the answer goes to parseSellItemUpgrades.
            RequestParams request = new RequestParams("situ");
            request.add("id", selectedItem.id);

            serverConnection.sendRequest(request);
        }
    }

    public void menuSelect(RMenu menu, String selectedName)
    {
        if (menu == navigationMenu)
        {
            if (selectedName.equals("Аукцион"))
                screensHandler.set((short) 19);
            else if (selectedName.equals("Выставить на аукцион"))
            {
                // With nothing selected the choice does nothing.
                if (selectedItemsCount > 0)
                {
                    String selectedCountWithName = RStringHelper.getWithNumberCase(selectedItemsCount, "вещь", "вещи", "вещей");
                    infoBox.setConfirmation("Выставить на аукцион " + selectedCountWithName, PUT_TO_AUCTION_ACTION_TYPE);
                }
            }
            else if (selectedName.equals("Передать игроку"))
                selectClanPlayerForTransfer();
            else if (selectedName.equals("Фильтр"))
            {
                RList data = new RList(2);

                // Code -2 makes the filter screen call set(), which reloads the first page;
                // sendListRequest then packs the filter object into each request.
                data.add(new ConfirmScreenConfig((short) 14, HANDLE_FILTER_SCREEN_SET_TYPE));
                data.add(filter);

                screensHandler.set((short) 29, (short) -1, data, true);
            }
            else if (selectedName.equals("Выделить все"))
            {
                menuHandler.close();

                // Acts as a toggle. With 3 of 10 selected all 10 become selected and the count is
                // 10; pressing again with 10 of 10 clears all and sets the count to 0.
                boolean select = selectedItemsCount != items.length;

                for (int i = 0; i < selectableItems.length; i++)
                    selectableItems[i].isSelected = select;

                selectedItemsCount = select ? items.length : 0;
            }
            else if (selectedName.equals("Режим перехода"))
            {
                menuHandler.close();

                // Selections and the count are kept when switching modes; only the shown
                // components change.
                isMultipleSelect = false;
                setComponents();
            }
            else if (selectedName.equals("Режим выделения"))
            {
                menuHandler.close();

                isMultipleSelect = true;
                setComponents();
            }
            else if (selectedName.equals("Создать вещь Востока"))
                screensHandler.set((short) 2);
            else
                super.menuSelect(menu, selectedName);
        }
        else if (menu == itemMenu)
            if (selectedName.equals("Надеть"))
            {
                int requiredCastleBuildingLevel = CastleBuildingsHelper.getMaxAllowedItemLevel(gameState.buildings[4]);

                if (selectedItem.level > requiredCastleBuildingLevel)
                    infoBox.setInfo("Текущий уровень оружейной позволяет использовать вещи максимум " + requiredCastleBuildingLevel + " уровня");
                else
                {
                    // Equipping needs a unit at the castle coordinate; otherwise only a message is
                    // shown.
                    if (gameState.unitsOnMap.get(gameState.roomId, gameState.castleCoor).getCount() == 0)
                        infoBox.setInfo("В замке нет юнитов");
                    else
                    {
                        RList data = new RList(4);

                        data.add(14);
                        // Equals SELECTED_UNIT_SCREEN_SET_TYPE, so the chosen unit comes back
                        // through set().
                        data.add(-3);
                        data.add(null);
                        data.add(gameState.castleCoor);

                        screensHandler.set((short) 46, (short) 10, data, true);
                    }
                }
            }
            else if (selectedName.equals("Улучшить "))
            {
                RList data = new RList(2);

                data.add(selectedItem);
                data.add(null);

                screensHandler.set((short) 86, (short) 1, data, true);
            }
            else if (selectedName.equals("Передать игроку"))
                selectClanPlayerForTransfer();
            else if (selectedName.equals("Выставить на аукцион"))
                infoBox.setConfirmation("Выставить вещь на аукцион", PUT_TO_AUCTION_ACTION_TYPE);
            else if (selectedName.equals("Продать улучшения"))
                infoBox.setConfirmation("Продать все улучшения вещи", SELL_UPGRADES_ACTION_TYPE);
    }

    public HeaderConfig getHeaderConfig()
    {
        String name = isEquipSelect ? "Выберите вещь" : "Ваши вещи";
        return new HeaderConfig(name, !isEquipSelect);
    }

    /**
     * In multi-select mode the offset is read before toggling: a selected component gives -1 and
     * is then deselected. In single mode the item and its type are stored for the menu, the equip
     * check and equipItem.
     */
    protected void select(int selectedIndex, String rightFooterString)
    {
        if (isMultipleSelect)
        {
            int selectedOffset = selectableItems[selectedIndex].isSelected ? -1 : 1;

            selectedItemsCount += selectedOffset;
            selectableItems[selectedIndex].toggleSelected();
        }
        else
        {
            selectedItem = items[selectedIndex];
            selectedItemType = ItemTypeHelper.get(selectedItem.typeId);

            if (isEquipSelect)
            {
                String unitName = UnitsHelper.getName(unit);
                infoBox.setConfirmation("Надеть " + selectedItemType.name + " на " + unitName, EQUIP_ACTION_TYPE);
            }
            else
                setMenu(itemMenu);
        }
    }

    protected void setMenu(RMenu menu)
    {
        // In equip mode only navigation, the filter and, if particles of the East are above zero,
        // item creation are offered. Bulk auction and transfer appear only while something is
        // selected.
        if (menu == navigationMenu)
        {
            RList menuList = new RList();
            super.addNavigationToMenu(menuList);

            menuList.add("Фильтр");

            if (!isEquipSelect)
            {
                if (isMultipleSelect)
                {
                    menuList.add("Режим перехода");
                    menuList.add("Выделить все");

                    if (selectedItemsCount > 0)
                    {
                        menuList.add("Выставить на аукцион");
                        menuList.add("Передать игроку");
                    }
                }
                else
                {
                    menuList.add("Аукцион");
                    menuList.add("Режим выделения");
                }
            }

            if (gameState.particlesOfEast > 0)
                menuList.add("Создать вещь Востока");

            navigationMenu.setMenuList(menuList);
        }
        else if (menu == itemMenu)
        {
            RList menuList = new RList();

            // Equipping is offered only while the shown map level is the player's own map level.
            if (gameState.mapLevel == gameState.shownMapLevel)
                menuList.add("Надеть");

            menuList.add("Улучшить ");

            menuList.add("Выставить на аукцион");

            // Selling upgrades is offered only when at least one upgrade level is above zero.
            if (selectedItem.attackUpgradeLevel > 0 || selectedItem.defenseUpgradeLevel > 0 || selectedItem.hpUpgradeLevel > 0)
                menuList.add("Продать улучшения");

            menuList.add("Передать игроку");

            itemMenu.setMenuList(menuList);
        }

        menuHandler.setMenu(menu);
    }

    public void draw(RGraphics gr, RDrawingSettings settings, int y)
    {
        gr.setColor(Colors.TEXT);
        gr.drawStringXCenter("Частицы вещей: " + gameState.itemParticlesCount, settings.width, y);

        // the list is drawn below the particles row
        int listY = y + settings.rowHeight;
        super.draw(gr, settings, listY, settings.height - (listY - y));
    }

    /**
     * endOffset is not used; the page size comes from pagesScreenParams in sendListRequest.
     */
    protected void get(int startOffset, int endOffset)
    {
        sendListRequest(new RequestParams("guil"), startOffset);
    }

    private void parseItems(ResponseData data)
    {
        // Reads a short total count, then a byte item count, then that many items in order.
        totalCount = data.getShort();

        int itemsCount = data.getByte();

        items = new Item[itemsCount];
        selectableItems = new RSelectionComponent[itemsCount];

        for (int i = 0; i < itemsCount; i++)
        {
            items[i] =  ItemParser.parse(data);
            selectableItems[i] = new RSelectionComponent(Images.confirm, items[i]);
        }

        selectedItemsCount = 0;
        // The new position takes effect only once data arrives, so a request that gets no answer
        // leaves the current page in place.
        place = savedNewPlace;

        setComponents();
    }

    private void setComponents()
    {
        setComponents(isMultipleSelect ? (RDrawableComponent[])selectableItems : items);
    }

    /**
     * In single mode this returns a one-element array holding selectedItem.
     */
    private Item[] getSelectedItems()
    {
        RList selectedItems = new RList();

        if (isMultipleSelect)
        {
            for (int i = 0; i < selectableItems.length; i++)
                if (selectableItems[i].isSelected)
                    selectedItems.add(items[i]);
        }
        else
            selectedItems.add(selectedItem);

        Item[] selectedItemsArray = new Item[selectedItems.size()];

        for (int i = 0; i < selectedItemsArray.length; i++)
            selectedItemsArray[i] = (Item)selectedItems.get(i);

        return selectedItemsArray;
    }

    private void selectClanPlayerForTransfer()
    {
        RList data= new RList(3);

        data.add(new ConfirmScreenConfig((short) 14, SELECTED_CLAN_PLAYER_SCREEN_SET_TYPE));
        // The title counts selectedItemsCount in multi-select mode and 1 otherwise, with the noun
        // in the matching number case.
        data.add("Передать " + RStringHelper.getWithNumberCase(isMultipleSelect ? selectedItemsCount : 1, "вещь", "вещи", "вещей") + " игроку");
        data.add(false);

        screensHandler.set((short) 38, (short) 1, data, true);
    }

    private void sendListRequest(RequestParams request, int place)
    {
        // Saved so that parseItems moves place to it when the answer arrives.
        savedNewPlace = place;

        filter.pack(request);

        request.add("pl", place);
        request.add("c", pagesScreenParams.pageElementsCount);

        serverConnection.sendRequest(request);
    }

    private void equipItem()
    {
        // Refuses when the unit already wears an item whose type has the same body place as
        // selectedItemType, so at most one item is sent per place.
        for (int i = 0; i < unit.items.length; i++)
            if (ItemTypeHelper.get(unit.items[i].typeId).place == selectedItemType.place)
            {
                infoBox.setInfo("У юнита уже есть вещь на этой части тела");
                return;
            }

        RequestParams request = new RequestParams("uit");

        request.add("un", unit.id);
        request.add("it", selectedItem.id);

        sendListRequest(request, place);
    }

    private void parseSellItemUpgrades(ResponseData data)
    {
        // The returned particle count is added to the shown total.
        short particlesAmount = data.getShort();
        gameState.itemParticlesCount += particlesAmount;

        // Each stat is lowered by exactly its upgrade level; for example, attack 12 with
        // attackUpgradeLevel 3 becomes 9, and the level becomes 0.
        selectedItem.attack -= selectedItem.attackUpgradeLevel;
        selectedItem.defense -= selectedItem.defenseUpgradeLevel;
        selectedItem.hp -= selectedItem.hpUpgradeLevel;

        selectedItem.attackUpgradeLevel = 0;
        selectedItem.defenseUpgradeLevel = 0;
        selectedItem.hpUpgradeLevel = 0;

        // The verb and the noun both take the number case that matches particlesAmount.
        String returnedFlux = RStringHelper.getNumberCase(particlesAmount, "Возвращена", "Возвращены", "Возвращены");
        String particleFlux = RStringHelper.getWithNumberCase(particlesAmount, "частица", "частицы", "частиц");

        infoBox.setInfo(returnedFlux + particleFlux);
    }
}

/*
 * Runs the main world-map screen on top of the full-size map screen. It turns the three bottom
 * buttons, the menus, two text forms and confirmation dialogs into either screen switches through
 * screensHandler or server requests. Each request carries a short id ("upd", "rcue", "teun",
 * "atca", "atmi"), and gotServerAnswer sends the reply with that same id to a handler that updates
 * gameState and refreshes the view. Capturing a castle takes two steps: attackObject asks for
 * confirmation, then actionConfirmed sends the request and records a UnitsMovement that the
 * response handler reads back. The inherited currentUnit, lookCoor and movingPathsGroup decide
 * which button labels and menu entries appear.
 */
package wte.map.global_map;

import regent3000.application.RExternalActionsHandler;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RNumberParser;
import regent3000.core.RStringHelper;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.common.Coordinates;
import wte.common.Currency;
import wte.common.CurrencyHelper;
import wte.common.GameHintsHandler;
import wte.common.MyCore;
import wte.common.Strings;
import wte.header.HeaderConfig;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.magic.MagicAction;
import wte.map.MapObject;
import wte.map.UnitsMovement;
import wte.map.full_size.FullSizeMapScreen;
import wte.map.full_size.FullSizeMapScreenContext;
import wte.map.state.MapStateUnitHelper;
import wte.screen.ScreenContext;
import wte.screens.RatingScreen;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitTypeHelper;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;

public class GlobalMapScreen extends FullSizeMapScreen {

    /**
     * Used both as the confirmation action type given to infoBox and as the action type stored at
     * index 1 of the UnitsMovement extra params. handleAttackCastleResponse compares against it,
     * while type 2 there makes the object neutral instead.
     */
    private static final short CAPTURE_CASTLE_ACTION_TYPE = 1;

    private final GameHintsHandler gameHintsHandler;
    private final HealActionsProvider healActionsProvider;
    private final BuffActionsProvider buffActionsProvider;
    private final MyCore myCore;
    private final RExternalActionsHandler externalActionsHandler;

    /**
     * The first, second, army and rooms menus get fixed item lists here; the unit, exit and map
     * menus are created empty and refilled each time setUnitMenu, setExitMenu or setMapMenu opens
     * them.
     */
    private final RMenu gameFirstMenu;
    private final RMenu gameSecondMenu;
    private final RMenu unitMenu;
    private final RMenu ratingMenu;
    private final RMenu exitMenu;
    private final RMenu armyMenu;
    private final RMenu mapMenu;
    private final RMenu roomsMenu;

    /**
     * Two fields of width 4 named X and Y; acceptForm reads both as ints and centres the view on
     * them.
     */
    private final RTextForm showCoorForm;
    /**
     * The id field (width 10) is read as an int, and the second field (width 9) is free text that
     * acceptForm splits on a comma.
     */
    private final RTextForm teleportUnitForm;

    public GlobalMapScreen(ScreenContext context, FullSizeMapScreenContext fullSizeMapContext, GameHintsHandler gameHintsHandler,
            HealActionsProvider healActionsProvider, BuffActionsProvider buffActionsProvider, MyCore myCore, RExternalActionsHandler externalActionsHandler) {
        super(context, fullSizeMapContext, 100);
        this.gameHintsHandler = gameHintsHandler;
        this.healActionsProvider = healActionsProvider;
        this.buffActionsProvider = buffActionsProvider;
        this.myCore = myCore;
        this.externalActionsHandler = externalActionsHandler;

        // The items array is reused for each fixed menu, and these exact strings are what
        // menuSelect compares against, so renaming an item here means changing the matching equals
        // check too.
        String[] items = {"Ваш замок", "Войска", "Общение", "Ваши вещи", "Рейтинг", "Аукцион", "Карта", "Обновить", "Выход"};
        this.gameFirstMenu = this.menuHandler.createMenu(items);
        items = new String[]{"Кузница", "Клан", "История нападений", "Справка", "Настройки аккаунта", "Мой профиль", "Лавка Востока", "Торговая площадь", "Задания"};
        this.gameSecondMenu = this.menuHandler.createMenu(items);
        this.unitMenu = this.menuHandler.createMenu();
        this.ratingMenu = this.menuHandler.createMenu(Strings.RATINGS_HEADERS_MENU_LIST);
        this.exitMenu = this.menuHandler.createMenu();
        items = new String[]{"Ваши войска", "Наем войск", "Комнаты", "Массовая арена", "Кубок Вызова", "Назад"};
        this.armyMenu = this.menuHandler.createMenu(items);
        this.mapMenu = this.menuHandler.createMenu();
        items = new String[]{"Комнаты боссов", "Арены", "Рейды", "Оборона крепости", "Комнаты заданий", "Комната испытаний", "Назад"};
        this.roomsMenu = this.menuHandler.createMenu(items);

        this.showCoorForm = new RTextForm(new int[]{4, 4}, new String[]{"X", "Y"});
        this.teleportUnitForm = new RTextForm(new int[]{10, 9}, new String[]{"id", "X,Y"});
    }

    @Override
    public void set(short msg, RList data) {
        // Message 11 centres on a coordinate at index 0 of data and first drops any unit
        // selection, so the view is not left tied to a unit elsewhere.
        if (msg == 11) {
            Coordinates coor = (Coordinates) data.get(0);
            if (this.currentUnit != null)
                this.removeUnitSelection();
            this.showCoor(coor);
        } else if (msg == 12) {
            // Message 12 carries a Unit at index 0; the view moves to its cell and then selects
            // it.
            Unit unit = (Unit) data.get(0);
            this.showCoor(unit.coor);
            this.selectUnit(unit);
        } else if (msg == 13) {
            // A started room: its class at 0, the coordinates to show at 1.
            this.gameState.roomClass = data.getShort(0);
            // Removing element 0 shifts the coordinates down to index 0, where the message 11
            // branch reads them; for example, data [roomClass, coor] becomes [coor].
            data.removeAt(0);
            this.set((short) 11, data);
        } else
            super.set(msg, data);
    }

    @Override
    public void gotServerAnswer(ResponseData data, String requestId) {
        // Each branch matches the id given to RequestParams when the request was sent; any other
        // id goes on to the base screen.
        if (requestId == "upd")
            handleUpdateStateResponse(data);
        else if (requestId == "rcue")
            handleRestoreCastleUnitsEnergyResponse();
        else if (requestId == "teun")
            this.infoBox.setInfo("Успешно сделано");
        else if (requestId == "atca")
            handleAttackCastleResponse(data);
        else if (requestId == "atmi")
            handleAttackMineResponse(data);
        else
            super.gotServerAnswer(data, requestId);
    }

    @Override
    public void bottomButtonsHandler(short buttonType) {
        // While a unit action animation is running (index 0 or more), every bottom button press is
        // ignored.
        if (this.currentUnitActionAnimationIndex >= 0)
            return;

        // The left button opens the first menu when no unit is selected, or the unit menu when the
        // view is on the selected unit's own cell. Otherwise it cycles to the next alternative
        // path, or does nothing; getBottomButtonTexts applies the same checks to its labels.
        if (buttonType == 1) {
            if (this.currentUnit == null)
                this.menuHandler.setMenu(this.gameFirstMenu);
            else if (this.lookCoor.equals(this.currentUnit.coor))
                setUnitMenu();
            else if (this.movingPathsGroup.hasAlternativeWays())
                this.movingPathsGroup.selectNextPath();
        } else if (buttonType == 2) {
            // The right button cancels a selection if there is one; only with nothing selected
            // does it open the second menu and show a hint.
            if (this.currentUnit != null)
                this.removeUnitSelection();
            else {
                this.menuHandler.setMenu(this.gameSecondMenu);
                this.gameHintsHandler.show("Информацию об аспектах игры можно найти в справке. Подсказки можно отключить в настройках аккаунта");
            }
        } else if (buttonType == 3) {
            // Central button priority: energy restoration at the castle first, then the unit list
            // of the viewed cell, and otherwise the player's own troops screen.
            if (this.needToShowCastleUnitsEnergyRestoration())
                this.restoreCastleUnitsEnergy();
            else if (this.gameState.unitsOnMap.contains(this.gameState.roomId, this.lookCoor)) {
                int selectUnitIndex = 0;
                // When the viewed cell is the selected unit's cell, the unit list opens with that
                // unit preselected; otherwise it starts at index 0.
                if (this.currentUnit != null && this.lookCoor.equals(this.currentUnit.coor))
                    selectUnitIndex = getCurrentUnitIndex();
                this.viewCoor(this.lookCoor, selectUnitIndex);
            } else {
                RList myUnitsOnMapRequestParams = new RList(1);
                // Same request data as the first item of the army menu, so both open the same
                // troops list.
                myUnitsOnMapRequestParams.add(100);
                this.screensHandler.set((short) 6, (short) -1, myUnitsOnMapRequestParams, true);
            }
        }
    }

    @Override
    public void acceptForm(RTextForm form) {
        if (form == this.showCoorForm) {
            int x = this.showCoorForm.getFieldInt(0);
            int y = this.showCoorForm.getFieldInt(1);
            Coordinates coor = new Coordinates(x, y);
            showCoor(coor);
        } else if (form == this.teleportUnitForm) {
            int unitId = this.teleportUnitForm.getFieldInt(0);
            String coorText = this.teleportUnitForm.getFieldText(1);
            // Text with fewer than two comma-separated parts is rejected with a message and
            // nothing is sent. "12,34" gives toX 12 and toY 34, and with "12,34,5" the third part
            // is ignored.
            String[] coorPair = RStringHelper.split(coorText, ",");
            if (coorPair.length < 2) {
                this.infoBox.setInfo("Неверный формат координат");
                return;
            }
            int toX = RNumberParser.parseInt(coorPair[0]);
            int toY = RNumberParser.parseInt(coorPair[1]);
            // The "teun" reply only shows a success message; no local unit position is changed
            // here.
            RequestParams requestParams = new RequestParams("teun");
            requestParams.add("uid", unitId);
            requestParams.add("x", toX);
            requestParams.add("y", toY);
            this.serverConnection.sendRequest(requestParams);
        }
    }

    @Override
    public void actionConfirmed(short actionType) {
        if (actionType == GlobalMapScreen.CAPTURE_CASTLE_ACTION_TYPE) {
            // The start cell is saved before anything changes, because handleAttackCastleResponse
            // later moves the unit using the stored movement rather than the current state.
            Coordinates fromCurrentUnitCoor = this.currentUnit.coor;
            Coordinates toCoor = getToCoor();
            RequestParams requestParams = new RequestParams("atca");
            requestParams.add("un", this.currentUnit.id);
            packMovingPath(requestParams);
            requestParams.add("ty", 1);
            requestParams.add("ri", this.gameState.roomId);
            packMapRequest(requestParams, fromCurrentUnitCoor, toCoor);
            // Index 0 holds the castle cell (lookCoor) and index 1 holds the action type, which
            // handleAttackCastleResponse reads with get(0) and getShort(1).
            RList additionalParams = new RList(2);
            additionalParams.add(this.lookCoor);
            additionalParams.add(1);
            // Set before sending, since the "atca" reply handler reads this.unitsMovement to know
            // where the unit went and what was attacked.
            this.unitsMovement = new UnitsMovement(this.currentUnit, fromCurrentUnitCoor, toCoor, additionalParams);
            this.serverConnection.sendRequest(requestParams);
        }
    }

    @Override
    public void menuSelect(RMenu menu, String item) {
        // Dispatch is by menu identity first, then by the exact item text; an item in a menu with
        // no matching text does nothing.
        if (menu == this.gameFirstMenu) {
            if (item.equals("Ваш замок"))
                this.screensHandler.set((short) 3);
            else if (item.equals("Войска"))
                this.menuHandler.setMenu(this.armyMenu);
            else if (item.equals("Общение")) {
                this.menuHandler.setMenu(this.commonMenus.getMenu((short) 1));
                this.gameHintsHandler.show("О наличии новых личных сообщений можно узнать по знаку :message в верхней правой части экрана. О наличии новых оповещений от игры - по :notice");
            } else if (item.equals("Ваши вещи"))
                this.screensHandler.set((short) 14);
            else if (item.equals("Рейтинг"))
                this.menuHandler.setMenu(this.ratingMenu);
            else if (item.equals("Аукцион"))
                this.screensHandler.set((short) 19);
            else if (item.equals("Карта"))
                setMapMenu();
            else if (item.equals("Обновить"))
                updateState();
            else if (item.equals("Выход"))
                setExitMenu();
        } else if (menu == this.gameSecondMenu) {
            if (item.equals("Кузница"))
                this.screensHandler.set((short) 15);
            else if (item.equals("Клан"))
                this.screensHandler.set((short) 17);
            else if (item.equals("История нападений"))
                this.screensHandler.set((short) 8, (short) 3, null, true);
            else if (item.equals("Справка"))
                this.screensHandler.set((short) 16);
            else if (item.equals("Настройки аккаунта"))
                this.screensHandler.set((short) 13);
            else if (item.equals("Мой профиль")) {
                RList data = new RList(1);
                data.add(this.gameState.userName);
                this.screensHandler.set((short) 24, (short) 1, data, true);
            } else if (item.equals("Лавка Востока"))
                this.screensHandler.set((short) 25);
            else if (item.equals("Торговая площадь"))
                this.screensHandler.set((short) 30);
            else if (item.equals("Задания"))
                this.screensHandler.set((short) 35);
        } else if (menu == this.mapMenu) {
            // The map menu closes for every item, and "Назад" then reopens the first menu.
            this.menuHandler.close();

            // This is a separate if, not part of the chain below; its item text matches none of
            // the later checks, so it only opens the minimap, passing lookCoor, 100, 11 and an
            // empty list.
            if (item.equals("Миникарта")) {
                RList data = new RList(4);
                data.add(this.lookCoor);
                data.add(100);
                data.add(11);
                data.add(new RList());
                this.screensHandler.set((short) 101, (short) 11, data, false);
            }

            if (item.equals("Перейти к координатам"))
                this.formsHandler.setForm(this.showCoorForm);
            else if (item.equals("Показать ваш замок"))
                this.showCoor(this.gameState.castleCoor);
            else if (item.equals("Телепорт юнита"))
                this.formsHandler.setForm(this.teleportUnitForm);
            else if (item.equals("Создать юнита"))
                this.screensHandler.set((short) 55);
            else if (item.equals("Показать панели юнитов"))
                this.showUnitsPanels = true;
            else if (item.equals("Скрыть панели юнитов"))
                this.showUnitsPanels = false;
            else if (item.equals("Назад"))
                this.menuHandler.setMenu(this.gameFirstMenu);
        } else if (menu == this.ratingMenu) {
            // The rating type comes from RatingScreen by the item text and is sent as the only
            // data element.
            short ratingType = RatingScreen.getRatingType(item);
            RList data = new RList(1);
            data.add(ratingType);
            this.screensHandler.set((short) 9, (short) 1, data, true);
        } else if (menu == this.exitMenu) {
            if (item.equals("Выход из игры")) {
                // The notifications count is cleared before the core is stopped.
                this.gameState.notifications = 0;
                this.myCore.stop();
            } else if (item.equals("Перезайти")) {
                // Re-login clears isVice before returning to screen 1.
                this.gameState.isVice = false;
                this.screensHandler.set((short) 1, (short) 1, null, false);
            } else if (item.equals("Обновить клиент игры")) {
                this.externalActionsHandler.updateClient();
                this.myCore.stop();
            } else if (item.equals("Назад"))
                this.menuHandler.setMenu(this.gameFirstMenu);
        } else if (menu == this.armyMenu) {
            if (item.equals("Ваши войска")) {
                RList data = new RList(1);
                data.add(100);
                this.screensHandler.set((short) 6, (short) -1, data, true);
            } else if (item.equals("Наем войск"))
                this.screensHandler.set((short) 44);
            else if (item.equals("Комнаты"))
                this.menuHandler.setMenu(this.roomsMenu);
            else if (item.equals("Массовая арена"))
                this.screensHandler.set((short) 21);
            else if (item.equals("Кубок Вызова"))
                this.screensHandler.set((short) 52);
            else if (item.equals("Назад"))
                this.menuHandler.setMenu(this.gameFirstMenu);
        } else if (menu == this.roomsMenu) {
            if (item.equals("Назад"))
                this.menuHandler.setMenu(this.armyMenu);
            else {
                // The room class is the item's index among the room class headers.
                RList data = new RList(1);
                // The search starts at index 1, so header 0 never matches. If the item matches
                // header 3, data is [3]; if nothing matches, data stays empty; if several headers
                // are equal, all of their indices are added.
                for (short i = 1; i < Strings.ROOM_CLASS_HEADERS.length; i++)
                    if (Strings.ROOM_CLASS_HEADERS[i].equals(item))
                        data.add(i);
                this.screensHandler.set((short) 58, (short) 1, data, true);
            }
        } else if (menu == this.unitMenu) {
            // Heal and buff names are checked before the fixed items, so a magic action whose name
            // equals a fixed item takes that item's place.
            if (this.healActionsProvider.has(item))
                this.healUnits(this.healActionsProvider.get(item).type, 0);
            else if (this.buffActionsProvider.has(item))
                this.buffUnit(this.buffActionsProvider.get(item).type, 0);
            else if (item.equals("Обновить"))
                this.updateState();
            else if (item.equals("Восстановить силы"))
                this.restoreCastleUnitsEnergy();
            else if (item.equals("Передвинуть всех")) {
                // Chooses whether a move takes every unit on the cell or just the selected one;
                // setUnitMenu then offers the opposite choice.
                this.isMultipleUnitsSelect = true;
                this.menuHandler.close();
            } else if (item.equals("Передвинуть одного")) {
                this.isMultipleUnitsSelect = false;
                this.menuHandler.close();
            }
        } else
            super.menuSelect(menu, item);
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts buttonsTexts = new RBottomButtonTexts();

        // The left label has two branches for "Меню" that match the two menu cases of
        // bottomButtonsHandler. With a unit selected away from its cell and no alternative path,
        // no left text is set.
        if (this.currentUnit == null)
            buttonsTexts.left = "Меню";
        else if (this.lookCoor.equals(this.currentUnit.coor))
            buttonsTexts.left = "Меню";
        else if (this.movingPathsGroup.hasAlternativeWays())
            buttonsTexts.left = "След. путь";

        // The central label follows the same priority as the central button; with a unit selected,
        // no units at lookCoor and no restoration due, no central text is set.
        if (this.needToShowCastleUnitsEnergyRestoration())
            buttonsTexts.central = "Силы";
        else if (this.gameState.unitsOnMap.contains(this.gameState.roomId, this.lookCoor))
            buttonsTexts.central = "Юниты";
        else if (this.currentUnit == null)
            buttonsTexts.central = "Ваши войска";

        if (this.currentUnit != null)
            buttonsTexts.right = "Отмена";
        else
            buttonsTexts.right = "Меню2";

        return buttonsTexts;
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig(true);
    }

    @Override
    protected void attackObject() {
        // The object is looked up at lookCoor in the current room. Type 1 with a "Neutral" owner
        // needs confirmation, type 1 with any other owner is refused with a message, and type 4 is
        // attacked at once.
        MapObject object = this.gameState.objectsOnMap.get(this.gameState.roomId, this.lookCoor);

        if (object.type == 1) {
            if (object.owner.equals("Neutral"))
                this.infoBox.setConfirmation("Захватить замок", GlobalMapScreen.CAPTURE_CASTLE_ACTION_TYPE);
            else
                this.infoBox.setInfo("Нападение на замки других игроков временно отключено");
        } else if (object.type == 4) {
            // Unlike the castle request, this sends no "ty" or "ri" and records no UnitsMovement;
            // handleAttackMineResponse reads lookCoor and the current path instead, so they must
            // still be unchanged when the reply arrives.
            Coordinates fromCurrentUnitCoor = this.currentUnit.coor;
            Coordinates toCoor = getToCoor();
            RequestParams requestParams = new RequestParams("atmi");
            requestParams.add("un", this.currentUnit.id);
            packMovingPath(requestParams);
            packMapRequest(requestParams, fromCurrentUnitCoor, toCoor);
            this.serverConnection.sendRequest(requestParams);
        } else
            this.infoBox.setInfo("Неизвестный тип объекта");
    }

    private void setUnitMenu() {
        RList items = new RList();

        // Actions are listed only when the current path has exactly one entry; otherwise the unit
        // menu opens with an empty list.
        if (this.movingPathsGroup.getCurrentPath().getSize() == 1) {
            int skills = UnitsHelper.getFullAbilities(this.currentUnit);

            // Bit 32 of the full ability mask adds every heal action and bit 1024 adds every buff
            // action, each by its name, which menuSelect later looks up in the provider.
            if (RMathHelper.has(skills, 32))
                for (MagicAction healAction : this.healActionsProvider.getAll())
                    items.add(healAction.name);
            if (RMathHelper.has(skills, 1024))
                for (MagicAction buffAction : this.buffActionsProvider.getAll())
                    items.add(buffAction.name);

            items.add("Обновить");
            if (this.needToShowCastleUnitsEnergyRestoration())
                items.add("Восстановить силы");

            UnitsOnCoor unitsOnCoor = this.gameState.unitsOnMap.get(this.gameState.roomId, this.currentUnit.coor);

            // The move-all/move-one toggle is offered only when more than one unit shares the
            // selected unit's cell.
            if (unitsOnCoor.getCount() > 1)
                items.add(this.isMultipleUnitsSelect ? "Передвинуть одного" : "Передвинуть всех");
        }

        this.unitMenu.setMenuList(items);
        this.menuHandler.setMenu(this.unitMenu);
    }

    private void setMapMenu() {
        RList items = new RList();
        items.add("Миникарта");
        items.add("Перейти к координатам");
        items.add("Показать ваш замок");
        // Unit teleport and unit creation are listed only for users of type 2.
        if (this.gameState.hasUserType(2)) {
            items.add("Телепорт юнита");
            items.add("Создать юнита");
        }
        // The label shows the action that would flip the current showUnitsPanels state.
        items.add(this.showUnitsPanels ? "Скрыть панели юнитов" : "Показать панели юнитов");
        items.add("Назад");
        this.mapMenu.setMenuList(items);
        this.menuHandler.setMenu(this.mapMenu);
    }

    private void setExitMenu() {
        RList items = new RList();
        items.add("Выход из игры");
        items.add("Перезайти");
        // 95 is this client's version
        if (95 < this.gameState.newestClientVersion)
            items.add("Обновить клиент игры");
        items.add("Назад");
        this.exitMenu.setMenuList(items);
        this.menuHandler.setMenu(this.exitMenu);
    }

    private boolean needToShowCastleUnitsEnergyRestoration() {
        // Restoration is offered only when the helper reports it is needed and the view is on the
        // player's castle cell; the central button, its label and the unit menu all use this
        // check.
        if (!CastleUnitsEnergyRestorationHelper.needToRestore(this.gameState))
            return false;
        return this.lookCoor.equals(this.gameState.castleCoor);
    }

    private void restoreCastleUnitsEnergy() {
        // The cost is checked on the client; if crystals fall short, the message states the
        // required amount and no request is sent.
        int crystalsCost = CastleUnitsEnergyRestorationHelper.getCrystalsCost(this.gameState);
        if (this.gameState.crystals < crystalsCost) {
            this.infoBox.setInfo("Для восстановления сил юнитов необходимо " + crystalsCost + " :crystal");
            return;
        }
        RequestParams requestParams = new RequestParams("rcue");
        this.serverConnection.sendRequest(requestParams);
    }

    private void handleRestoreCastleUnitsEnergyResponse() {
        // The cost is computed again from the current state and subtracted only after the server
        // confirms.
        this.gameState.crystals -= CastleUnitsEnergyRestorationHelper.getCrystalsCost(this.gameState);
        UnitsOnCoor unitsOnCoor = this.gameState.unitsOnMap.get(this.gameState.roomId, this.gameState.castleCoor);
        Unit[] units = unitsOnCoor.getAll();
        // Each unit on the castle cell gets mana set to its unit type's mana and hp set to its
        // maxHp.
        for (int i = 0; i < units.length; i++) {
            Unit unit = units[i];
            // Mana
            unit.mana = UnitTypeHelper.get(unit.typeId).mana;
            // Health
            unit.hp = unit.maxHp;
        }
        // The cell's unit list is sorted again after the values change.
        unitsOnCoor.sortUnits();
    }

    private void updateState() {
        RequestParams requestParams = new RequestParams("upd");
        // Sends the viewed cell and the room id; the parser then returns the coordinate to show.
        requestParams.add("pl", this.lookCoor);
        requestParams.add("ri", this.gameState.roomId);
        this.serverConnection.sendRequest(requestParams);
    }

    private void handleUpdateStateResponse(ResponseData data) {
        Coordinates lookCoor = this.gameStateParser.parseUserState(data);
        // The selection is kept only if units remain on the selected unit's cell and
        // getCurrentUnitIndex still finds it (0 or more); otherwise it is removed before the view
        // moves.
        if (this.currentUnit != null)
            if (this.gameState.unitsOnMap.contains(this.gameState.roomId, this.currentUnit.coor)) {
                if (getCurrentUnitIndex() < 0)
                    this.removeUnitSelection();
            } else
                this.removeUnitSelection();
        showCoor(lookCoor);
    }

    private void handleAttackCastleResponse(ResponseData data) {
        // The unit's new cell is the end of the recorded movement, and the attacked cell and the
        // action type come from the extra params stored in actionConfirmed.
        Coordinates fromCurrentUnitCoor = this.unitsMovement.toCoor;
        Coordinates toCoor = (Coordinates) this.unitsMovement.additionalParams.get(0);
        short actionType = this.unitsMovement.additionalParams.getShort(1);
        MapObject object = this.gameState.objectsOnMap.get(this.gameState.roomId, toCoor);

        updateMovedUnits();

        // The fields are read in stream order: an int crystal reward, a short gold income, an
        // unsigned byte level, then the map data. The reward is added and shown only when it is
        // above 0.
        int crystalsReward = data.getInt();
        if (crystalsReward > 0) {
            this.gameState.crystals += crystalsReward;
            this.infoBox.setInfo("Вы получили " + crystalsReward + " :crystal");
        }
        object.goldIncome = data.getShort();
        object.level = data.getUnsignedByte();

        parseLoadedMap(data);

        // Action type 2 makes the object neutral; the capture type moves the player's castle to
        // the attacked cell.
        if (actionType == 2) {
            object.owner = "Neutral";
            object.customName = "";
        } else if (actionType == GlobalMapScreen.CAPTURE_CASTLE_ACTION_TYPE) {
            if (this.gameState.unitsOnMap.contains(this.gameState.roomId, this.gameState.castleCoor)) {
                UnitsOnCoor unitsOnCastleCoor = this.gameState.unitsOnMap.get(this.gameState.roomId, this.gameState.castleCoor);
                // The castle cell's units are copied into an array before the moves, so the loop
                // walks a fixed list while MapStateUnitHelper.remove and add update the map state.
                // Each unit is removed, given toCoor, and added again.
                Unit[] castleUnits = new Unit[unitsOnCastleCoor.getCount()];
                for (int i = 0; i < castleUnits.length; i++)
                    castleUnits[i] = unitsOnCastleCoor.get(i);
                for (int i = 0; i < castleUnits.length; i++) {
                    Unit unit = castleUnits[i];
                    MapStateUnitHelper.remove(this.gameState, unit);
                    unit.coor = toCoor;
                    MapStateUnitHelper.add(this.gameState, unit);
                }
            }

            object.customName = this.gameState.castleName;
            // The old castle is found through the previous castleCoor, so this must run before
            // castleCoor is replaced; it is reset to a neutral level 0 with no clan and no custom
            // name.
            if (this.gameState.objectsOnMap.contains(this.gameState.roomId, this.gameState.castleCoor)) {
                MapObject oldCastle = this.gameState.objectsOnMap.get(this.gameState.roomId, this.gameState.castleCoor);
                oldCastle.owner = "Neutral";
                oldCastle.clan = "";
                oldCastle.level = 0;
                oldCastle.customName = "";
            }
            this.gameState.castleCoor = toCoor;
            object.owner = this.gameState.userName;
        }

        // The moving unit is selected again and the view returns to the cell it reached.
        selectUnit(this.currentUnit);
        showCoor(fromCurrentUnitCoor);
    }

    private void handleAttackMineResponse(ResponseData data) {
        // The reply starts with an int of gold, which is added to the player's gold; the mine's
        // own goldIncome is then set to 0.
        int goldIncome = data.getInt();
        this.gameState.gold += goldIncome;

        Coordinates attackedMineCoor = this.lookCoor;
        MapObject mine = this.gameState.objectsOnMap.get(this.gameState.roomId, attackedMineCoor);
        mine.goldIncome = 0;

        parseLoadedMap(data);

        Coordinates fromCurrentUnitCoor = getToCoor();
        // The unit is moved to the path target only when the path has more than one entry; with a
        // one-entry path it stays where it is.
        if (this.movingPathsGroup.getCurrentPath().getSize() > 1) {
            MapStateUnitHelper.remove(this.gameState, this.currentUnit);
            this.currentUnit.coor = fromCurrentUnitCoor;
            MapStateUnitHelper.add(this.gameState, this.currentUnit);
        }

        selectUnit(this.currentUnit);
        showCoor(fromCurrentUnitCoor);
        // The message shows the same gold amount that was added, followed by the gold currency
        // image string.
        this.infoBox.setInfo("Вы получили: " + goldIncome + " " + CurrencyHelper.getImageString(Currency.GOLD));
    }

}

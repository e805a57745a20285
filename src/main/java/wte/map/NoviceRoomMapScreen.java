/*
 * Drives the novice-room map by routing input from parent screens, the three bottom buttons and
 * three menus onto the selection state inherited from FullSizeMapScreen, such as currentUnit,
 * lookCoor, movingPathsGroup and isMultipleUnitsSelect. Requests go out through serverConnection,
 * and their replies come back through gotServerAnswer, which re-parses user state, recentres the
 * view and clears any selection that no longer fits. The unit and exit menus are rebuilt every
 * time they open, because their items depend on the selected unit, the number of units in its cell
 * and the newest client version. Cases this class does not handle go to the superclass.
 */
package wte.map;

import regent3000.application.RExternalActionsHandler;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.common.Coordinates;
import wte.common.GameHintsHandler;
import wte.common.MyCore;
import wte.header.HeaderConfig;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.magic.MagicAction;
import wte.map.full_size.FullSizeMapScreen;
import wte.map.full_size.FullSizeMapScreenContext;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitsHelper;

/**
 * Full-size map screen for the novice room. It adds tutorial hints and its own menus, handles the
 * "upd", "rnr" and "atnc" responses it sends itself, and passes everything else to the superclass.
 */
public class NoviceRoomMapScreen extends FullSizeMapScreen {
	
	private final GameHintsHandler gameHintsHandler;
	private final HealActionsProvider healActionsProvider;
	private final BuffActionsProvider buffActionsProvider;
	private final MyCore myCore;
	private final RExternalActionsHandler externalActionsHandler;
	
	private final RMenu mainMenu;
	private final RMenu unitMenu;
	private final RMenu exitMenu;
	
	public NoviceRoomMapScreen(ScreenContext context, FullSizeMapScreenContext mapContext, GameHintsHandler gameHintsHandler, 
			HealActionsProvider healActionsProvider, BuffActionsProvider buffActionsProvider, MyCore myCore, RExternalActionsHandler externalActionsHandler) {
		// The value 102 passed here is the same one put into params when screen 6 is opened from
		// this class.
		super(context, mapContext, 102);
		this.gameHintsHandler = gameHintsHandler;
		this.healActionsProvider = healActionsProvider;
		this.buffActionsProvider = buffActionsProvider;
		this.myCore = myCore;
		this.externalActionsHandler = externalActionsHandler;
		
		// The main menu has fixed items, while the unit and exit menus start empty and get their
		// lists from setUnitMenu and setExitMenu each time they are shown.
		mainMenu = menuHandler.createMenu(new String[] { "Ваши войска", "Обновить", "Начать заново", "Выход" });
		unitMenu = menuHandler.createMenu();
		exitMenu = menuHandler.createMenu();
	}
	
	@Override
	public void set(short parentId, RList params) {
		// Parent id 11 carries a Coordinates at params index 0, and any selected unit is dropped
		// before the view moves so no stale selection survives.
		if (parentId == 11) {
			Coordinates coor = (Coordinates)params.get(0);
			if (currentUnit != null) {
				removeUnitSelection();
			}
			showCoor(coor);
			gameHintsHandler.show("Добро пожаловать в игру. Для выбора юнита кликните по его иконке в панели слева или по клетке с юнитами нужное количество раз");
		} else if (parentId == 12) {
			Unit unit = (Unit)params.get(0);
			showCoor(unit.coor);
			selectUnit(unit);
		} else {
			super.set(parentId, params);
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String requestType) {
		// A restart reply is handled like an update, since both only need the user state parsed
		// again and the view recentred.
		if (requestType == "upd" || requestType == "rnr") {
			handleUpdateStateResponse(responseData);
		} else if (requestType == "atnc") {
			handleAttackNoviceCastleResponse(responseData);
		} else {
			super.gotServerAnswer(responseData, requestType);
		}
	}
	
	@Override
	public void bottomButtonsHandler(short buttonId) {
		// Any press is ignored while a unit action animation runs, that is while the index is 0 or
		// more, so selection cannot change mid-animation.
		if (currentUnitActionAnimationIndex >= 0) {
			return;
		}
		// The branches match the labels built by getBottomButtonTexts: with no unit the main menu
		// opens, on the unit's own cell the unit menu opens, and elsewhere the next alternative
		// path is chosen, or nothing happens if there is none.
		if (buttonId == 1) {
			if (currentUnit == null) {
				menuHandler.setMenu(mainMenu);
			} else {
				if (lookCoor.equals(currentUnit.coor)) {
					setUnitMenu();
				} else {
					if (movingPathsGroup.hasAlternativeWays()) {
						movingPathsGroup.selectNextPath();
					}
				}
			}
		} else if (buttonId == 2) {
			removeUnitSelection();
		} else if (buttonId == 3) { 
			if (gameState.unitsOnMap.contains(gameState.roomId, lookCoor)) {
				// The stack view opens at index 0 unless the cursor is on the selected unit's
				// cell, in which case it keeps that unit's position.
				int unitIndex = 0;
				if (currentUnit != null && lookCoor.equals(currentUnit.coor)) {
					unitIndex = getCurrentUnitIndex();
				}
				viewCoor(lookCoor, unitIndex);
			} else {
				// Over an empty cell, the same screen opens as from the main menu's first item.
				RList params = new RList(1);
				params.add(102);
				screensHandler.set((short) 6, (short) -1, params, true);
			}
		}
	}
	
	@Override
	public void menuSelect(RMenu menu, String text) {
		if (menu == mainMenu) {
			if (text.equals("Ваши войска")) {
				RList params = new RList(1);
				params.add(102);
				screensHandler.set((short) 6, (short) -1, params, true);
			} else if (text.equals("Обновить")) {
				updateState();
			} else if (text.equals("Начать заново")) {
				serverConnection.sendRequest("rnr");
			} else if (text.equals("Выход")) {
				setExitMenu();
			}
		} else if (menu == exitMenu) {
			if (text.equals("Выход из игры")) {
				gameState.notifications = 0;
				myCore.stop();
			} else if (text.equals("Перезайти")) {
				gameState.isVice = false;
				screensHandler.set((short) 1, (short) 1, null, false);
			} else if (text.equals("Обновить клиент игры")) {
				externalActionsHandler.updateClient();
				myCore.stop();
			} else if (text.equals("Назад")) {
				menuHandler.setMenu(mainMenu);
			}
		} else if (menu == unitMenu) {
			// Heal and buff names are checked before the fixed texts, because the unit menu mixes
			// provider action names with them.
			if (healActionsProvider.has(text)) {
				healUnits(healActionsProvider.get(text).type, 0);
			} else if (buffActionsProvider.has(text)) {
				buffUnit(buffActionsProvider.get(text).type, 0);
			} else if (text.equals("Обновить")) {
				updateState();
			} else if (text.equals("Передвинуть всех")) {
				// Both move options only set the mode flag and close the menu, and setUnitMenu
				// reads the flag to offer the opposite option next time.
				isMultipleUnitsSelect = true;
				menuHandler.close();
			} else if (text.equals("Передвинуть одного")) {
				isMultipleUnitsSelect = false;
				menuHandler.close();
			}
		} else {
			super.menuSelect(menu, text);
		}
	}
	
	@Override
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts = new RBottomButtonTexts();
		// The left label is set only in the cases where bottomButtonsHandler acts on button 1.
		if (currentUnit == null) {
			texts.left = "Меню";
		} else {
			if (lookCoor.equals(currentUnit.coor)) {
				texts.left = "Меню";
			} else {
				if (movingPathsGroup.hasAlternativeWays()) {
					texts.left = "След. путь";
				}
			}
		}
		// When the cell has units and a unit is selected, the label lists the units; when the cell
		// is empty and a unit is selected, no central label is set.
		if (gameState.unitsOnMap.contains(gameState.roomId, lookCoor)) {
			texts.central = "Юниты";
		} else if (currentUnit == null) {
			texts.central = "Ваши войска";
		}
		if (currentUnit != null) {
			texts.right = "Отмена";
		}
		return texts;
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Комната обучения", true);
	}
	
	@Override
	protected void attackObject() {
		// Only objects of type 5 are attacked here, through an "atnc" request carrying the unit id
		// and the packed moving path, and handleAttackNoviceCastleResponse handles the reply.
		if (gameState.objectsOnMap.get(gameState.roomId, lookCoor).type == 5) {
			RequestParams request = new RequestParams("atnc");
			request.add("un", currentUnit.id);
			packMovingPath(request);
			serverConnection.sendRequest(request);
		} else {
			infoBox.setInfo("Неизвестный тип объекта");
		}
	}
	
	@Override
	protected void move(int dx, int dy) {
		super.move(dx, dy);
		
		// After the cursor moves, the attack hint appears only when the new cell holds units owned
		// by another user.
		if (gameState.unitsOnMap.contains(gameState.roomId, lookCoor)
				&& gameState.unitsOnMap.get(gameState.roomId, lookCoor).getOwnerId() != gameState.userId) {
			gameHintsHandler.show("Для нападения выберите юнита, затем наведите курсор на клетку с противником и кликните по ней. Здоровье :хп вашего юнита уменьшится в зависимости от защиты :защита противника, :хп противника - от атаки :атака юнита");
		}
	}
	
	@Override
	protected void selectUnit(Unit unit) {
		super.selectUnit(unit);
		gameHintsHandler.show("Для перемещения юнитов на другую клетку переведите курсор на неё и кликните по этой клетке");
	}
	
	@Override
	protected void unitActionAnimationsAreFinished() {
		super.unitActionAnimationsAreFinished();
		// Once animations end, the hint depends on whether the user still has any units.
		if (gameState.getUserUnits().isEmpty()) {
			gameHintsHandler.show("Воскрешать своих юнитов в комнате обучения нельзя. При потере всех юнитов можно начать комнату заново: Меню->\"Начать заново\"");
		} else {
			String[] hints = {
					"Мобы контратакуют после нападения или перемещения рядом с ними. Здоровье :хп вашего юнита уменьшается в зависимости от атаки :атака моба, :хп моба - от защиты :защита вашего юнита",
					"За нанесение урона мобам ваши юниты получают опыт. За убийство мобов вы получаете кристаллы :crystal",
					"У юнитов есть способности. На каждое использование тратится 1 мана :мана . Если :мана юнита кончается, способность перестаёт дейстовать"
				};
			gameHintsHandler.show(hints);
		}
	}
	
	private void setUnitMenu() {
		RList menuItems = new RList();
		// Action items are added only when the current moving path has size 1; otherwise the unit
		// menu opens with an empty list.
		if (movingPathsGroup.getCurrentPath().getSize() == 1) {
			int abilities = UnitsHelper.getFullAbilities(currentUnit);
			// Abilities is a bit set: bit 32 adds every heal action name and bit 1024 adds every
			// buff action name.
			if (RMathHelper.has(abilities, 32)) {
				MagicAction[] healActionsList = healActionsProvider.getAll();
				for (int i=0; i<healActionsList.length; i++) {
					menuItems.add(healActionsList[i].name);
				}
			}
			if (RMathHelper.has(abilities, 1024)) {
				MagicAction[] buffActionsList = buffActionsProvider.getAll();
				for (int i=0; i<buffActionsList.length; i++) {
					menuItems.add(buffActionsList[i].name);
				}
			}
			menuItems.add("Обновить");
			// Moving one or all is offered only when the unit's cell holds more than one unit, and
			// the label names the mode not currently active.
			if (gameState.unitsOnMap.get(gameState.roomId, currentUnit.coor).getCount() > 1) {
				menuItems.add(isMultipleUnitsSelect ? "Передвинуть одного" : "Передвинуть всех");
			}
		}
		unitMenu.setMenuList(menuItems);
		menuHandler.setMenu(unitMenu);
	}
	
	private void setExitMenu() {
		RList menuItems = new RList();
		menuItems.add("Выход из игры");
		menuItems.add("Перезайти");
		// 95 is this client's version
		if (95 < gameState.newestClientVersion) {
			menuItems.add("Обновить клиент игры");
		}
		menuItems.add("Назад");
		exitMenu.setMenuList(menuItems);
		menuHandler.setMenu(exitMenu);
	}
	
	private void updateState() {
		RequestParams params = new RequestParams("upd");
		// The reply recentres the view on the coordinates returned by parseUserState, not on the
		// lookCoor sent here.
		params.add("pl", lookCoor);
		params.add("ri", gameState.roomId);
		serverConnection.sendRequest(params);
	}

	private void handleUpdateStateResponse(ResponseData responseData) {
		Coordinates coor = gameStateParser.parseUserState(responseData);
		// After the re-parse, the selection is dropped if the unit's cell no longer holds units or
		// getCurrentUnitIndex returns a negative value.
		if (currentUnit != null) {
			if (gameState.unitsOnMap.contains(gameState.roomId, currentUnit.coor)) {
				if (getCurrentUnitIndex() < 0) {
					removeUnitSelection();
				}
			} else {
				removeUnitSelection();
			}
		}
		showCoor(coor);
	}
	
	private void handleAttackNoviceCastleResponse(ResponseData responseData) {
		// The selection is cleared first, then screen 100 gets a one-element list holding
		// Coordinates, the same shape set reads for parent id 11.
		removeUnitSelection();
		Coordinates newLookCoor = gameStateParser.parseUserState(responseData);
		RList params = new RList(1);
		params.add(newLookCoor);
		screensHandler.set((short) 100, (short) 11, params, false);
		gameHintsHandler.show("Теперь у вас есть свой замок на глобальной карте. Улучшать здания можно через Меню->\"Ваш замок\", воскрешать юнитов и нанимать новых - через Меню->\"Войска\"");
	}
}

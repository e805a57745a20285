/*
 * Shows a list of units taken from one of three sources chosen by the set type, and gives the
 * player a menu of actions for the selected unit. The menu items depend on who owns the unit, its
 * hp, its position and the current room. Choosing an item opens another screen, opens a form, asks
 * for confirmation through infoBox, or sends a request. Confirmed actions send requests, and
 * server answers are routed by request code to handlers that update gameState and refresh the
 * current unit card. The flow relies on currentUnitChoice from UnitsScreen and on the owner and
 * savedNewUnitName fields staying unchanged between the request and its answer.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.common.Coordinates;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.map.state.MapStateUnitHelper;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitChoice;
import wte.units.UnitType;
import wte.units.UnitTypeHelper;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;

public class UnitsListScreen extends UnitsScreen {
	/**
	 * Set types accepted by set; each one selects a different source for the unit list and a
	 * different layout of the data list.
	 */
	public static final short ALL_USER_UNITS_SCREEN_SET_TYPE = -1;
	public static final short UNITS_ON_CELL_SCREEN_SET_TYPE = -2;
	public static final short UNITS_LIST_SCREEN_SET_TYPE = -3;
	
	/**
	 * Action codes passed to infoBox.setConfirmation and received again in actionConfirmed once
	 * the player confirms.
	 */
	private static final short DISBAND_UNIT_ACTION_TYPE = 1;
	private static final short RESURRECT_UNIT_ACTION_TYPE = 2;
	private static final short RENAME_UNIT_ACTION_TYPE = 3;
	private static final short UPGRADE_UNIT_SKILL_LEVEL_ACTION_TYPE = 4;
	
	/**
	 * Checked in actionConfirmed, while the confirmation text in acceptForm writes the same 5 as a
	 * literal, so the two must change together.
	 */
	private static final short RENAME_UNIT_COINS_OF_EAST_COST = 5;
	
	private final SendMessageAction sendMessageAction;
	
	private final RMenu unitMenu;
	
	private String headerText;
	private short showUnitScreenType;
	private final RTextForm unitNameForm;
	/**
	 * Set in acceptForm, sent in the rename request, then copied into the unit's customName when
	 * the answer arrives, so it must still hold the name at that point.
	 */
	private String savedNewUnitName;
	
	public UnitsListScreen(ScreenContext sc, SendMessageAction sendMessageAction) {
		super(sc);
		
		this.sendMessageAction = sendMessageAction;
		
		unitMenu = menuHandler.createMenu();
		
		unitNameForm = new RTextForm(15, "Новое имя");
	}
	
	/**
	 * Data index 0 always holds the screen type used by "Показать". For the cell type, index 1 is
	 * a Coordinates and index 2 is the initial choice. For the list type, index 1 is an RList of
	 * Unit. An unknown set type passes a null list and leaves owner and headerText as they were.
	 */
	public void set(short setType, RList data) {
		showUnitScreenType = data.getShort(0);
		
		UnitChoice[] allUnits;
		// -1 means no preselected unit. Only the cell branch sets it, and a negative value read
		// from data also falls back to the one-argument initializer.
		int initialUnitChoiceNumber = -1; 
		if (setType == ALL_USER_UNITS_SCREEN_SET_TYPE) {
			owner = gameState.userName;
			headerText = "Ваши войска";
			
			RList units = gameState.getUserUnits();
			allUnits = new UnitChoice[units.size()];
			for (int i = 0; i < units.size(); i++) {
				Unit unit = (Unit) units.get(i);
				allUnits[i] = new UnitChoice(unit);
			}
		}
		else if (setType == UNITS_ON_CELL_SCREEN_SET_TYPE) {
			Coordinates coor = (Coordinates) data.get(1);
			initialUnitChoiceNumber = data.getInt(2);
			
			UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
			int ownerId = unitsOnCoor.getOwnerId();
			if (ownerId == gameState.userId) {
				owner = gameState.userName;
			}
			else {
				// Any other owner id is looked up in playersOnMap, so the menu can offer messaging
				// and the profile of that player.
				owner = gameState.playersOnMap.get(ownerId).name;
			}
			headerText = "Войска на клетке";
			
			allUnits = new UnitChoice[unitsOnCoor.getCount()];
			for (int i = 0; i < unitsOnCoor.getCount(); i++) {
				Unit unit = unitsOnCoor.get(i);
				allUnits[i] = new UnitChoice(unit);
			}
		}
		else if (setType == UNITS_LIST_SCREEN_SET_TYPE) {
			// An empty owner turns off both the menu and its left button, so a plain list is view
			// only.
			owner = "";
			headerText = "Юниты";
			
			RList units = (RList) data.get(1);
			allUnits = new UnitChoice[units.size()];
			for (int i = 0; i < units.size(); i++) {
				Unit unit = (Unit) units.get(i);
				allUnits[i] = new UnitChoice(unit);
			}
		}
		else allUnits = null;
		
		if (initialUnitChoiceNumber >= 0) initializeUnitsList(allUnits, initialUnitChoiceNumber);
		else initializeUnitsList(allUnits);
	}
	public void gotServerAnswer(ResponseData response, String request) {
		if (request == "sme") {
			infoBox.setInfo("Успешно сделано");
		}
		else if (request == "deu") {
			handleDisbandUnitResponse(response);
		}
		else if (request == "res") {
			parseResurrectUnitAnswer(response);
		}
		else if (request == "renu") {
			// The answer carries only the new coin balance as a short. The name itself comes from
			// savedNewUnitName.
			gameState.coinsOfEast = response.getShort();
			currentUnitChoice.unit.customName = savedNewUnitName;
			
			super.updateCurrentUnit();
			infoBox.setInfo("Успешно сделано");
		}
		else if (request == "uusl") {
			parseUpgradeUnitSkillLevelAnswer(response);
		}
		else if (request == "tdua") {
			// Nothing is read from the answer; only the card is redrawn.
			super.updateCurrentUnit();
		}
	}
	public void acceptForm(RTextForm form) {
		// Form 3 is the message form opened by "Написать" with the owner prefilled.
		if (commonForms.is(form, (short) 3)) {
			sendMessageAction.execute(form);
		}
		else if (form == unitNameForm) {
			// Nothing is sent yet. The name is kept and a confirmation comes first, and the
			// request goes out in actionConfirmed.
			savedNewUnitName = unitNameForm.getFieldText(0);
			infoBox.setConfirmation(
					"Переименовать юнита в " + savedNewUnitName + " за 5 :east ", 
					RENAME_UNIT_ACTION_TYPE);
		}
	}
	public void actionConfirmed(short actionType) {
		if (actionType == DISBAND_UNIT_ACTION_TYPE) {
			RequestParams params = new RequestParams("deu");
			params.add("un", currentUnitChoice.unit.id);
			
			serverConnection.sendRequest(params);
		}
		else if (actionType == RESURRECT_UNIT_ACTION_TYPE) {
			RequestParams params = new RequestParams("res");
			params.add("un", currentUnitChoice.unit.id);
			
			serverConnection.sendRequest(params);
		}
		else if (actionType == RENAME_UNIT_ACTION_TYPE) {
			// Coins are checked only when the player confirms, just before the request is built.
			if (gameState.coinsOfEast < RENAME_UNIT_COINS_OF_EAST_COST) {
				infoBox.setInfo("Недостаточно монет Востока");
				return;
			}
			
			RequestParams params = new RequestParams("renu");
			params.add("uid", currentUnitChoice.unit.id);
			params.encodeAndAdd("una", savedNewUnitName);
			
			serverConnection.sendRequest(params);
		}
		else if (actionType == UPGRADE_UNIT_SKILL_LEVEL_ACTION_TYPE) {
			// Computed the same way as in parseUpgradeUnitSkillLevelAnswer, which subtracts this
			// amount locally after success.
			int crystalsCost = getSkillLevelUpgradeCrystalsCost(currentUnitChoice.unit);
			if (gameState.crystals < crystalsCost) {
				infoBox.setInfo("Недостаточно кристаллов");
				return;
			}
			
			RequestParams params = new RequestParams("uusl");
			params.add("un", currentUnitChoice.unit.id);
			
			serverConnection.sendRequest(params);
		}
	}
	/**
	 * Labels are compared with the exact strings added in setMenu, so renaming an item means
	 * changing both places.
	 */
	public void menuSelect(RMenu menu, String selected) {
		if (menu == unitMenu) {
			if (selected.equals("Показать")) {
				RList params = new RList(1);
				params.add(currentUnitChoice.unit);
				screensHandler.set(showUnitScreenType, (short) 12, params, 
						false);
			}
			else if (selected.equals("Надеть вещь")) {
				RList params = new RList(1);
				params.add(currentUnitChoice.unit);
				screensHandler.set((short) 14, 
						(short) -1, params, true);
			}
			else if (selected.equals("Переименовать")) {
				String oldName = UnitsHelper.getName(currentUnitChoice.unit);
				unitNameForm.setFieldText(0, oldName);
				formsHandler.setForm(unitNameForm);
			}
			else if (selected.equals("Вещи юнита")) {
				RList params = new RList(1);
				params.add(currentUnitChoice.unit);
				screensHandler.set((short) 85, 
						(short) 1, params, true);
			}
			else if (selected.equals("Переобучение")) {
				RList params = new RList(1);
				params.add(currentUnitChoice.unit);
				screensHandler.set((short) 47, 
						(short) 1, params, true);
			}
			else if (selected.equals("Уволить")) {
				infoBox.setConfirmation(selected, DISBAND_UNIT_ACTION_TYPE);
			}
			else if (selected.equals("Воскресить")) {
				// Limits are checked before confirming. Units with hp above 0 from getUserUnits(0)
				// are counted, and so are those of them standing on castleCoor. For example, with
				// aliveUnitsMaxCount at 10 and 10 units alive, the resurrection is refused. Five
				// or more alive units in the castle also block it.
				RList userUnits = gameState.getUserUnits(0);
				int aliveUnitsCount = 0;
				int unitsInCastleCount = 0;
				for (int i = 0; i < userUnits.size(); i++) {
					Unit unit = (Unit) userUnits.get(i);
					if (unit.hp > 0) {
						aliveUnitsCount++;
						if (unit.coor.equals(gameState.castleCoor)) unitsInCastleCount++;
					}
				}
				if (aliveUnitsCount >= gameState.aliveUnitsMaxCount) {
					infoBox.setInfo("Максимальное количество живых юнитов на аккаунте - " + 
							gameState.aliveUnitsMaxCount);
					return;
				}
				else if (unitsInCastleCount >= 5) {
					infoBox.setInfo("Максимальное кол-во юнитов в замке");
					return;
				}
				
				int resurrectionCrystalsCost = UnitsHelper.getResurrectionCrystalsCost(currentUnitChoice.unit);
				if (gameState.crystals < resurrectionCrystalsCost) {
					infoBox.setInfo("Недостаточно кристаллов");
				}
				else {
					infoBox.setConfirmation(selected, RESURRECT_UNIT_ACTION_TYPE);
				}
			}
			else if (selected.equals("Повысить мастерство")) {
				int crystalsCost = getSkillLevelUpgradeCrystalsCost(currentUnitChoice.unit);
				
				infoBox.setConfirmation("Повысить уровень мастерства юнита за " + crystalsCost + " :crystal ", 
						UPGRADE_UNIT_SKILL_LEVEL_ACTION_TYPE);
			}
			else if (selected.equals("Написать")) {
				RTextForm form = commonForms.getForm((short) 3);
				// The owner name fills the recipient field of the shared message form.
				form.setFieldText(0, owner);
				formsHandler.setForm(form);
			}
			else if (selected.equals("Профиль игрока")) {
				RList params = new RList(1);
				params.add(owner);
				screensHandler.set((short) 24, (short) 1, 
						params, true);
			}
			else if (selected.equals("Изменить агрессивность юнита")) {
				RequestParams params = new RequestParams("tdua");
				params.add("id", currentUnitChoice.unit.id);
				serverConnection.sendRequest(params);
			}
		}
	}
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts = new RBottomButtonTexts();
		// Mirrors the check in select, so "Меню" only appears when selecting will actually open a
		// menu.
		if (owner.equals("Neutral") == false && owner.equals("") == false) {
			texts.left = "Меню";
		}
		texts.right = "Назад";
		return texts;
	}
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig(headerText,
				owner.equals(gameState.userName));
	}
	protected void addCurrentUnitAdditionalInfo(RList unitCardList) {
		
	}
	
	protected void select() {
		if (owner.equals("Neutral") || owner.equals("")) return;
		else setMenu(unitMenu);
	}
	
	/**
	 * Items are rebuilt on every open from the unit's current hp and position, so the menu
	 * reflects changes made since the last time.
	 */
	private void setMenu(RMenu menu) {
		Unit unit = currentUnitChoice.unit; 
		
		if (menu == unitMenu) {
			boolean userOwner = owner.equals(gameState.userName);
			RList menuItems = new RList();
			if (userOwner) {
				if (unit.hp > 0) {
					menuItems.add("Показать");
					
					if (gameState.isRealUnitsRoom()) {
						if (unit.coor.equals(gameState.castleCoor)) menuItems.add("Надеть вещь");
						
						menuItems.add("Переименовать");
						menuItems.add("Повысить мастерство");
					}
				}
				
				// Resurrection is offered only for dead units, and only when roomId is 0.
				if (unit.hp <= 0 && gameState.roomId == 0) {
					menuItems.add("Воскресить");
				}
				
				if (unit.items.length > 0) menuItems.add("Вещи юнита");
				
				if (gameState.isRealUnitsRoom()) {
					if (unit.hp > 0 && unit.coor.equals(gameState.castleCoor)) {
						menuItems.add("Переобучение");
					}
				}
				
				// Disbanding is hidden when roomClass is 6 or roomId is -1.
				if (gameState.roomClass != 6 && gameState.roomId != -1) {
					menuItems.add("Уволить");
				}
				
				if (gameState.roomClass == 8) {
					menuItems.add("Изменить агрессивность юнита");
				}
			}
			else {
				menuItems.add("Написать");
				menuItems.add("Профиль игрока");
			}
			unitMenu.setMenuList(menuItems);
		}
		
		menuHandler.setMenu(menu);
	}
	/**
	 * Fields are read in the order attack short, defense short, maxHp unsigned short.
	 */
	private void parseUpgradeUnitSkillLevelAnswer(ResponseData response) {
		Unit unit = currentUnitChoice.unit;
		
		// The cost must be taken before skillLevel is increased, otherwise the player would be
		// charged at the next level's price.
		int crystalsCost = getSkillLevelUpgradeCrystalsCost(unit);
		gameState.crystals -= crystalsCost;
		
		unit.skillLevel++;
		unit.attack = response.getShort();
		unit.defense = response.getShort();
		unit.maxHp = response.getUnsignedShort();
		
		super.updateCurrentUnit();
		infoBox.setInfo("Успешно сделано");
	}
	// Cost grows with the cube of the next skill level
	private static int getSkillLevelUpgradeCrystalsCost(Unit unit) {
		int currentSkillLevel = unit.skillLevel;
		int nextSkillLevel = currentSkillLevel + 1;
		// At skillLevel 2 the next level is 3, so the cost is 3*3*3*500 = 13500.
		return nextSkillLevel * nextSkillLevel * nextSkillLevel * 500;
	}
	private void parseResurrectUnitAnswer(ResponseData response) {
		Unit unit = currentUnitChoice.unit;
		// The type supplies the base mana restored on resurrection.
		UnitType unitType = UnitTypeHelper.get(unit.typeId);
		
		int resurrectionCrystalsCost = UnitsHelper.getResurrectionCrystalsCost(unit);
		gameState.crystals -= resurrectionCrystalsCost;
		
		unit.hp = unit.maxHp;
		unit.mana = unitType.mana;
		// remove runs while unit.coor still holds the old position, and add runs after the unit
		// has been moved to castleCoor.
		MapStateUnitHelper.remove(gameState, unit);
		unit.coor = gameState.castleCoor;
		MapStateUnitHelper.add(gameState, unit);
		// The rest of the answer is parsed as map data around the castle.
		gameStateParser.parseMap(response, gameState.castleCoor);
		
		super.updateCurrentUnit();
	}
	private void handleDisbandUnitResponse(ResponseData response) {
		// The refund is read as an unsigned short for gold followed by an int for crystals, in
		// that order.
		int goldCame = response.getUnsignedShort();
		gameState.gold += goldCame;
		int crystalsCame = response.getInt();
		gameState.crystals += crystalsCame;
		
		MapStateUnitHelper.remove(gameState, currentUnitChoice.unit);
		gameState.totalUnitsCount--;
			
		// A message appears only when something was refunded. For example, gold 30 and crystals 0
		// gives "Возвращено 30 :gold".
		if (goldCame > 0 || crystalsCame > 0) {
			String text = "Возвращено";
			if (goldCame > 0) {
				text += " " + goldCame + " :gold";
			}
			if (crystalsCame > 0) {
				text += " " + crystalsCame + " :crystal";
			}
			
			infoBox.setInfo(text);
		}
		
		// The screen is left because the unit shown in it has been disbanded.
		screensHandler.goBack();
	}
}

/*
 * Drives the Challenge Cup screen: it loads the cup state with "gcci", shows rows that depend on
 * that state, and starts attacks, defenses, item creation and rating lookups. Other screens report
 * back through set with the negative set types, which carry the chosen units or the chosen item.
 * Server replies are matched by request type: cup info rebuilds the rows, item types open the item
 * picker, and the attack and defense replies parse a started room and hand it to another screen.
 * cup and createItemTypes are the state shared between these steps.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.menu.RMenu;

import wte.challenge_cup.ChallengeCup;
import wte.common.Coordinates;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemParser;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class ChallengeCupScreen extends ScrollableScreen {
	/**
	 * Negative set types are values passed to other screens and handled here in set. Type 1 is the
	 * initial load.
	 */
	private static final short SELECT_ATTACK_UNITS_SCREEN_SET_TYPE = -1;
	private static final short SELECT_DEFENSE_UNITS_SCREEN_SET_TYPE = -2;
	private static final short CREATE_ITEM_SCREEN_SET_TYPE = -3;
	
	/**
	 * Checked in set before "crcci" is sent, and subtracted locally when the reply arrives.
	 */
	private static final short ITEM_PARTICLES_COST = 1000;
	
	private final RTextForm placeForm;
	private final RMenu attackMenu;
	private final RMenu defenseMenu;
	
	/**
	 * Stays DEFAULT_CUP until the first "gcci" reply, and select ignores every row while it does.
	 */
	private ChallengeCup cup;
	/**
	 * Cache of creatable item types: when it is empty, "gccit" fetches them. The back button
	 * clears it, so the next visit fetches them again.
	 */
	private Item[] createItemTypes;
	
	public ChallengeCupScreen(ScreenContext screenContext) {
		super(screenContext);
		
		createItemTypes = new Item[0];
		cup = ChallengeCup.DEFAULT_CUP;
		
		attackMenu = menuHandler.createMenu(new String[] {"Использовать старый состав",
				"Создать новый состав"});
		defenseMenu = menuHandler.createMenu(new String[] {"Создать новую", "Изменить текущую"});
		
		placeForm = new RTextForm(3, "Место в рейтинге");
	}
	
	public void set(short actionType, RList params) {
		if (actionType == 1) {
			serverConnection.sendRequest("gcci");
			
		} else if (actionType == SELECT_DEFENSE_UNITS_SCREEN_SET_TYPE) {
			// The chosen defense units are copied out of the RList into an array and passed on in
			// a one-item config.
			Unit[] defenseUnits = new Unit[params.size()];
			for (int i = 0; i < defenseUnits.length; ++i) {
				defenseUnits[i] = (Unit) params.get(i);
			}
			RList screenConfig = new RList(1);
			screenConfig.add(defenseUnits);
			screensHandler.set((short) 76, (short) 1, screenConfig, true);
			
		} else if (actionType == SELECT_ATTACK_UNITS_SCREEN_SET_TYPE) {
			// Only the type id of each chosen unit is sent for an attack.
			int[] attackUnitTypes = new int[params.size()];
			
			for (int i = 0; i < params.size(); ++i) {
				attackUnitTypes[i] = ((Unit) params.get(i)).typeId;
			}
			startNewAttack(attackUnitTypes);
			
		} else if (actionType == CREATE_ITEM_SCREEN_SET_TYPE) {
			// For example, with 900 particles against a cost of 1000 no request is sent.
			if (cup.gotParticlesCount < ITEM_PARTICLES_COST) {
				infoBox.setInfo("Недостаточно частиц Востока");
			} else {
				Item itemForCreate = (Item)params.get(0);
				
				RequestParams createItemQuery = new RequestParams("crcci");
				createItemQuery.add("id", itemForCreate.id);
				serverConnection.sendRequest(createItemQuery);
			}
		}
	}
	
	public void gotServerAnswer(ResponseData data, String serverRequestType) {
		if (serverRequestType == "gcci") {
			parseChallengeCupInfo(data);
			
		} else if (serverRequestType == "gccit") {
			parseChallengeCupItemTypes(data);
			
		} else if (serverRequestType == "crcci") {
			// Updated locally rather than reparsed, then the rows are rebuilt so the particle
			// count row shows the new total.
			cup.gotParticlesCount -= ITEM_PARTICLES_COST;
			infoBox.setInfo("Успешно сделано");
			updateRows();
			
		} else if (serverRequestType == "cccd" ||
				serverRequestType == "ccccd") {
			// Two reply types open the started room with room type 8 and three open it with type
			// 9. All of them pass through parseStartedRoomInfo.
			parseStartedRoomInfo(data, 8);
			
		} else if (serverRequestType == "sncca" ||
				serverRequestType == "ccca" ||
				serverRequestType == "succd") {
			parseStartedRoomInfo(data, 9);
		}
	}
	
	public void bottomButtonsHandler(short buttonId) {
		// Button 1 selects the current row through the base class; button 2 drops the item cache
		// and leaves the screen.
		if (buttonId == 1) {
			super.select();
		} else if (buttonId == 2) {
			createItemTypes = new Item[0];
			screensHandler.goBack();
		}
	}
	
	protected void select(int selectedItemIndex, String itemText) {
		if (cup == ChallengeCup.DEFAULT_CUP) return;
		
		if (itemText.equals("Место в рейтинге")) {
			short ratingTypeId = RatingScreen.getRatingType("Рейтинг Кубка Вызова");
			RList ratingConfig = new RList(2);
			ratingConfig.add(ratingTypeId);
			ratingConfig.add(gameState.userName);
			// Opens the rating screen with the cup's rating type and the user's name.
			screensHandler.set((short) 9, (short) -1, ratingConfig, true);
			
		} else if (itemText.equals("Продолжить атаку")) {
			serverConnection.sendRequest("ccca");
			
		} else if (itemText.equals("Сразиться за")) {
			if (gameState.gold < cup.attackCost) {
				infoBox.setInfo("Недостаточно золота");
				return;
			}
			// If there are earlier attacks, a menu offers to reuse the old units or pick new ones;
			// otherwise unit selection opens at once.
			if (cup.hasPreviousAttacks) {
				menuHandler.setMenu(attackMenu);
			} else {
				createNewAttack();
			}
			
		} else if (itemText.equals("Организовать оборону")) {
			// Three cases: with no defense of any kind one is created, a started defense is
			// resumed with "cccd", and an existing one offers a menu to replace or change it.
			if (!cup.hasDefense && !cup.hasStartedDefense) {
				createNewDefense();
				
			} else if (cup.hasStartedDefense) {
				serverConnection.sendRequest("cccd");
				
			} else {
				menuHandler.setMenu(defenseMenu);
			}
			
		} else if (itemText.equals("Создать вещь Востока")) {
			if (createItemTypes.length == 0) {
				serverConnection.sendRequest("gccit");
			} else {
				showCreateItemTypes();
			}
			
		} else if (itemText.equals("Показать оборону игрока")) {
			formsHandler.setForm(placeForm);
			
		} else if (itemText.equals("История атак и оборон")) {
			screensHandler.set((short) 53);
		}
	}
	
	public void menuSelect(RMenu menu, String itemText) {
		if (menu == defenseMenu) {
			if (itemText.equals("Создать новую")) {
				createNewDefense();
				
			} else if (itemText.equals("Изменить текущую")) {
				serverConnection.sendRequest("ccccd");
			}
		} else if (menu == attackMenu) {
			if (itemText.equals("Использовать старый состав")) {
				// An empty type list makes startNewAttack send "uou" as true.
				startNewAttack(new int[0]);
				
			} else if (itemText.equals("Создать новый состав")) {
				createNewAttack();
			}
		}
	}
	
	public void acceptForm(RTextForm form) {
		if (form == placeForm) {
			int place = placeForm.getFieldInt(0);
			// The place must be positive and must not be the user's own place, so 0 or the current
			// place is rejected.
			if (place <= 0 || place == cup.placeInRating) {
				infoBox.setInfo("Недопустимое значение");
				return;
			}
			RequestParams placeParam = new RequestParams("succd");
			placeParam.add("pl", place);
			serverConnection.sendRequest(placeParam);
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Кубок Вызова", true);
	}
	
	private void createNewAttack() {
		// Both builders send the same params except the second value: -1 here and -2 in
		// createNewDefense. These equal the attack and defense set types that set handles, and the
		// unit limit is taken from the cup.
		SelectUnitsLimits selectLimits = new SelectUnitsLimits(cup.attackMaxUnitsCount, 0, 0, true);
		
		RList params = new RList(4);
		params.add(52);
		params.add(-1);
		params.add(null);
		params.add(selectLimits);
		
		screensHandler.set((short) 46, (short) 8, params, true);
	}
	
	private void createNewDefense() {
		SelectUnitsLimits selectLimits = new SelectUnitsLimits(cup.defenseMaxUnitsCount, 0, 0, true);
		
		RList params = new RList(4);
		params.add(52);
		params.add(-2);
		params.add(null);
		params.add(selectLimits);
		
		screensHandler.set((short) 46, (short) 8, params, true);
	}
	
	private void updateRows() {
		RList rows = new RList();
		rows.add(new RLabeledIntComponent("Место в рейтинге", cup.placeInRating));
		
		// A started attack replaces the attack row. The attack row needs a place above 1 and a
		// defense, so place 5 offers to fight for place 4 at cup.attackCost gold.
		if (cup.hasStartedAttack) {
			rows.add(new RStringComponent("Продолжить атаку"));
			
		} else if (cup.placeInRating > 1 && cup.hasDefense) {
			RElementsList attackForRow = new RElementsList();
			attackForRow.addString("Сразиться за");
			attackForRow.addSpacePadding();
			attackForRow.addInt(cup.placeInRating - 1);
			attackForRow.addSpacePadding();
			attackForRow.addString("место");
			attackForRow.addSpacePadding();
			attackForRow.addString("(" + cup.attackCost);
			attackForRow.addRowCenterImage(Images.gold);
			attackForRow.addString(")");
			
			rows.add(new RCustomComponent("Сразиться за", attackForRow));
		}
		rows.add(new RStringComponent("Организовать оборону"));
		
		rows.add(new RLabeledIntComponent("Собрано частиц", cup.gotParticlesCount));
		rows.add(new RStringComponent("Создать вещь Востока"));
		// The row for viewing another player's defense is hidden during a started attack and shown
		// only to users of type 2.
		if (!cup.hasStartedAttack && gameState.hasUserType(2)) {
			rows.add(new RStringComponent("Показать оборону игрока"));
		}
		if (cup.hasDefense) {
			rows.add(new RStringComponent("История атак и оборон"));
		}
		setComponents(rows);
	}
	
	private void startNewAttack(int[] attackUnitTypes) {
		RequestParams queryParams = new RequestParams("sncca");
		queryParams.add("ids", attackUnitTypes);
		// "uou" is true exactly when no unit types are given.
		queryParams.add("uou", attackUnitTypes.length == 0);
		serverConnection.sendRequest(queryParams);
	}
	
	private void parseChallengeCupInfo(ResponseData data) {
		cup = ChallengeCup.parse(data);
		updateRows();
	}
	
	private void parseChallengeCupItemTypes(ResponseData data) {
		// The reply starts with a byte count, followed by that many items read by ItemParser.
		createItemTypes = new Item[data.getByte()];
		for (int i = 0; i < createItemTypes.length; ++i) {
			createItemTypes[i] = ItemParser.parse(data);
		}
		showCreateItemTypes();
	}
	
	private void showCreateItemTypes() {
		RList params = new RList(4);
		params.add(createItemTypes);
		// Carries CREATE_ITEM_SCREEN_SET_TYPE, the set type that set handles for item creation;
		// the two strings are the picker's title and its action text.
		params.add(new ConfirmScreenConfig((short) 52, CREATE_ITEM_SCREEN_SET_TYPE));
		params.add("Выберите тип вещи");
		params.add("Создать вещь за " + ITEM_PARTICLES_COST + " частиц Востока");
		
		screensHandler.set((short) 66, (short) 1, params, true);
	}
	
	private void parseStartedRoomInfo(ResponseData data, int requestedRoomType) {
		// The parsed coordinates and the room type chosen in gotServerAnswer are forwarded
		// together in a two-item config.
		Coordinates roomIdCoor = gameStateParser.parseStartedRoomInfo(data, false, true);
		
		RList params = new RList(2);
		params.add(requestedRoomType);
		params.add(roomIdCoor);
		screensHandler.set((short) 100, (short) 13, params, false);
	}
}

/*
 * Shows the castle's buildings, gold income, troop expenses and net income as rows, and handles
 * paid renaming of the castle. Calling set with action type 1 sends "gcin"; the reply is parsed
 * into buildings and totals, and setScreenMenu builds the rows from those fields. Renaming runs in
 * order: select checks the coin balance and opens the prefilled form, acceptForm stores the name
 * and asks for confirmation, actionConfirmed sends "reca", and the "reca" reply writes the stored
 * name into game state. newCastleName is the state shared across these steps.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;

import wte.castle.CastleBuilding;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class CastleScreen extends ScrollableScreen {
	private static final String CASTLE_INCOME_STR = "Доход замка";
	private static final String SUMMARY_INCOME_STR = "Итоговый доход";	
	/**
	 * Price in coins of the East: checked against gameState.coinsOfEast before the form opens, and
	 * shown in the confirmation text and the menu row.
	 */
	private static final short RENAME_CASTLE_COINS_OF_EAST_COST = 5;
	/**
	 * Passed to infoBox.setConfirmation and checked in actionConfirmed, so only a confirmed rename
	 * sends the request.
	 */
	private static final short RENAME_CASTLE_ACTION_TYPE = 1;
	
	/**
	 * Starts empty so that select and setScreenMenu work before the first reply; afterwards, every
	 * row index below its length is a building.
	 */
	private CastleBuilding[] buildings = new CastleBuilding[0];
	private int unitsTotalExpenses;
	private int castleIncome;
	
	/**
	 * Set in acceptForm and read by the "reca" reply handler, so the name shown afterwards comes
	 * from here rather than from the reply.
	 */
	private String newCastleName;
	
	private final RTextForm renameCastleForm;
	
	public CastleScreen(ScreenContext screenContext) {
		super(screenContext);
		
		renameCastleForm = new RTextForm(25, "Название замка");
	}
	
	@Override
	public void historyBack() {
		// Rebuilds the rows from the values already parsed, without a new request.
		setScreenMenu();
	}
	
	public void set(short actionType, RList params) {
		if (actionType == 1) {
			serverConnection.sendRequest("gcin");
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData data, String serverRequestType) {
		if (serverRequestType == "gcin") {
			parseCastleInfo(data);
			
		} else if (serverRequestType == "reca") {
			// The map object at the castle coordinates in the current room is renamed only if it
			// exists, so the map label matches the header.
			gameState.castleName = newCastleName;
			if (gameState.objectsOnMap.contains(gameState.roomId, gameState.castleCoor)) {
				gameState.objectsOnMap.get(gameState.roomId, gameState.castleCoor).customName = newCastleName;
			}
			// The reply carries the coin balance after the rename is paid.
			gameState.coinsOfEast = data.getShort();
			infoBox.setInfo("Успешно сделано");
		}
	}
	
	protected void select(int itemIndex, String itemText) {
		// setScreenMenu adds buildings before any other row, so an index below buildings.length is
		// a building; the remaining rows are told apart by their text.
		if (itemIndex < buildings.length) {
			RList params = new RList(1);
			params.add(buildings[itemIndex]);
			screensHandler.set((short) 4, (short) 1, params, true);
			
		} else if (itemText.equals("Переименовать замок")) {
			// Checked locally: with 4 coins against the cost of 5, the form never opens.
			if (RENAME_CASTLE_COINS_OF_EAST_COST > gameState.coinsOfEast) {
				infoBox.setInfo("Недостаточно монет Востока");
				return;
			}
			// Prefills the single field with the current name so it can be edited rather than
			// retyped.
			renameCastleForm.setFieldText(0, gameState.castleName);
			formsHandler.setForm(renameCastleForm);
		}
	}
	
	public void acceptForm(RTextForm form) {
		if (form == renameCastleForm) {
			newCastleName = renameCastleForm.getFieldText(0);
			String actionConfirmText = "Переименовать замок в \"" + newCastleName + "\" за " +
					RENAME_CASTLE_COINS_OF_EAST_COST + " :east ";
			infoBox.setConfirmation(actionConfirmText, RENAME_CASTLE_ACTION_TYPE);
		}
	}
	
	public void actionConfirmed(short actionType) {
		if (actionType == RENAME_CASTLE_ACTION_TYPE) {
			RequestParams requestQuery = new RequestParams("reca");
			requestQuery.encodeAndAdd("n", newCastleName);
			serverConnection.sendRequest(requestQuery);
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		String coordinatesStr = "X:" + gameState.castleCoor.x + " Y:" + gameState.castleCoor.y;
		// An empty castle name leaves only the coordinates, for example "X:3 Y:7".
		String headerText = !gameState.castleName.equals("") ? gameState.castleName + " " + coordinatesStr : coordinatesStr;
		return new HeaderConfig(headerText, true);
	}
	
	/**
	 * Reads the reply in a fixed order: income, expenses, two groups of building values (levels,
	 * then upgrade costs), then one unsigned price and one signed income per building. Reading any
	 * field out of order shifts all later ones.
	 */
	private void parseCastleInfo(ResponseData data) {
		castleIncome = data.getUnsignedShort();
		unitsTotalExpenses = data.getUnsignedShort();
		
		int[] buildingLevels = parseBuildingsValues(data);
		int[] buildingUpgradeCosts = parseBuildingsValues(data);
		
		// The count always comes from parseBuildingsValues, which is six, so gameState.buildings
		// must hold at least six entries.
		buildings = new CastleBuilding[buildingLevels.length];
		
		int[] prices = new int[buildings.length];
		for (int i = 0; i < prices.length; ++i) {
			prices[i] = data.getUnsignedShort();
		}
		
		int[] incomes = new int[buildings.length];
		for (int i = 0; i < incomes.length; ++i) {
			incomes[i] = data.getShort();
		}
		
		for (int i = 0; i < buildings.length; ++i) {
			buildings[i] = new CastleBuilding(gameState, i, gameState.buildings[i],
					buildingLevels[i], buildingUpgradeCosts[i], incomes[i], prices[i]);
		}
		
		setScreenMenu();
	}
	
	/**
	 * Each group holds six values, and only the third is read as a short.
	 */
	private int[] parseBuildingsValues(ResponseData data) {
		return new int[] {
			data.getByte(),
			data.getByte(),
			data.getShort(),
			data.getByte(),
			data.getByte(),
			data.getByte()
		};
	}
	
	private void setScreenMenu() {
		RList menuItems = new RList();
		
		for (int i = 0; i < buildings.length; ++i) {
			menuItems.add(buildings[i]);
		}
		
		RElementsList castleGoldIncomeTable = new RElementsList();
		castleGoldIncomeTable.addLabeledInt(CASTLE_INCOME_STR, castleIncome);
		castleGoldIncomeTable.addRowCenterImage(Images.gold);
		menuItems.add(new RCustomComponent(CASTLE_INCOME_STR, castleGoldIncomeTable));
		
		RElementsList unitsTotalGoldExpensesTable = new RElementsList();
		unitsTotalGoldExpensesTable.addLabeledInt("Расходы на войска", unitsTotalExpenses);
		unitsTotalGoldExpensesTable.addRowCenterImage(Images.gold);
		menuItems.add(new RCustomComponent("Расходы на войска", unitsTotalGoldExpensesTable));
		
		RElementsList summaryIncomeValuesTable = new RElementsList();
		// The net value can be negative, for example income 100 and expenses 130 give -30.
		summaryIncomeValuesTable.addLabeledInt(SUMMARY_INCOME_STR, castleIncome - unitsTotalExpenses);
		summaryIncomeValuesTable.addRowCenterImage(Images.gold);
		menuItems.add(new RCustomComponent(SUMMARY_INCOME_STR, summaryIncomeValuesTable));
		
		RElementsList renameCastleTable = new RElementsList();
		renameCastleTable.addString("Переименовать замок");
		renameCastleTable.addSpacePadding();
		renameCastleTable.addInt(RENAME_CASTLE_COINS_OF_EAST_COST);
		renameCastleTable.addRowCenterImage(Images.coinOfEast);
		menuItems.add(new RCustomComponent("Переименовать замок", renameCastleTable));
		
		setComponents(menuItems);
	}
}

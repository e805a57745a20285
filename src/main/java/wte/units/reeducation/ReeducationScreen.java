/*
 * Lets the player change a unit's type for coins of the East. set asks the server for the types
 * this unit may take, and the reply fills the scrollable list. Picking an entry shows a
 * confirmation with the cost. Confirming checks the local balance and sends the change request.
 * The reply deducts the cost, replaces the unit in the map state and goes back to the previous
 * screen.
 */
package wte.units.reeducation;

import regent3000.core.RList;

import wte.header.HeaderConfig;
import wte.map.state.MapStateUnitHelper;
import wte.screen.ScreenContext;
import wte.screens.ScrollableScreen;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitParser;
import wte.units.UnitTypeHelper;

public class ReeducationScreen extends ScrollableScreen {
	
	private static final short REEDUCATE_UNIT_ACTION_TYPE = 1;

	
	/**
	 * Assigned in set; every later step reads its id and lvl, so set must run before anything
	 * else.
	 */
	private Unit unit;
	
	private ReeducationUnitType[] reeducationUnitTypes = new ReeducationUnitType[0]; 
	/**
	 * Chosen in select and sent in actionConfirmed.
	 */
	private ReeducationUnitType selectedReeducationUnitType;
	
	
	public ReeducationScreen(ScreenContext screenContext) {
		super(screenContext);
	}
	
	public void set(short actionType, RList params) {
		if (actionType != REEDUCATE_UNIT_ACTION_TYPE) {
			return;
		}
		
		// params must hold the unit at index 0.
		unit = (Unit)params.get(0);
		
		RequestParams requestParams = new RequestParams("grut"); //get reeducation unit types
		requestParams.add("uid", unit.id);
		serverConnection.sendRequest(requestParams);
	}
	
	public void gotServerAnswer(ResponseData responseData, String responseType) {
		// == compares references. String literals are interned, so a match needs the caller to
		// pass these same literals.
		if (responseType == "grut") { //get reeducation unit types
			handleGetReeducationUnitTypesResponse(responseData);
			
		} else if (responseType == "reed") { //reeducate
			handleReeducateUnitResponse(responseData);
		}
	}
	
	public void actionConfirmed(short actionType) {
		if (actionType != REEDUCATE_UNIT_ACTION_TYPE) {
			return;
		}
		
		int cost = getCost(unit.lvl);
		// This is only a local check. Coins are deducted later, when the server's reply arrives.
		if (gameState.coinsOfEast < cost) {
			infoBox.setInfo("Недостаточно монет Востока");
			return;
		}
		
		RequestParams requestParams = new RequestParams("reed"); //reeducate
		requestParams.add("uid", unit.id);
		requestParams.add("utid", selectedReeducationUnitType.id);
		serverConnection.sendRequest(requestParams);
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Выберите тип юнита", true);
	}
	
	protected void select(int id, String name) {
		// The id is used as an index into the array filled by the last types reply.
		selectedReeducationUnitType = reeducationUnitTypes[id];
		
		int cost = getCost(unit.lvl);
		String confirmation = "Изменить тип юнита на " + selectedReeducationUnitType.name + " за " + cost + " :east ";
		infoBox.setConfirmation(confirmation, REEDUCATE_UNIT_ACTION_TYPE);
	}
	
	private void handleGetReeducationUnitTypesResponse(ResponseData responseData) {
		// The reply is one count byte, then one unsigned byte per unit type id. Names come from
		// the local unit type table.
		reeducationUnitTypes = new ReeducationUnitType[responseData.getByte()];
		for (int i = 0; i < reeducationUnitTypes.length; i++) {
			short unitTypeId = responseData.getUnsignedByte();
			
			String unitTypeName = UnitTypeHelper.get(unitTypeId).name;
			reeducationUnitTypes[i] = new ReeducationUnitType(unitTypeId, unitTypeName);
		}
		setComponents(reeducationUnitTypes);
	}
	
	private void handleReeducateUnitResponse(ResponseData responseData) {
		// The cost is recomputed from the old unit's level before that unit is replaced.
		gameState.coinsOfEast -= getCost(unit.lvl);
		
		// The old unit leaves the map state before the parsed replacement is added.
		MapStateUnitHelper.remove(gameState, unit);
		Unit reeducatedUnit = UnitParser.parse(responseData);
		MapStateUnitHelper.add(gameState, reeducatedUnit);
		
		screensHandler.goBack();
		infoBox.setInfo("Успешно сделано");
	}
	
	/**
	 * The cost rises by one coin per ten levels: level 0 costs 15, level 25 costs 17, and level
	 * 109 costs 25.
	 */
	private static int getCost(int lvl) {
		return lvl / 10 + 15;
	}
}

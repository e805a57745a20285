/*
 * Lists clan lands page by page and lets the player act on a selected land: open it on the map,
 * collect its crystals, send units there for mana, list its enemies, or bring units back to the
 * castle. get() sends a request, gotServerAnswer() routes each answer by its request sign to a
 * parser, and the parsers either fill the page through setComponents() or open another screen
 * through screensHandler.set(). The unit picker comes back through set() with action type -2
 * (send) or -1 (return) and the chosen units. Those units stay in the units field, so the cost
 * checked in actionConfirmed() and the mana taken in parseSentUnits() both come from the same
 * list.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.Coordinates;
import wte.common.CoordinatesParser;
import wte.header.HeaderConfig;
import wte.rooms.ClanLand;
import wte.rooms.ClanLandParser;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;
import wte.units.UnitParser;

public class ClanLandsScreen extends ScrollablePagesScreen {

	/**
	 * Type 1 is both the confirmation id given to infoBox and the type that reloads the first
	 * page; -2 and -1 are the values placed in the picker's params, and they come back as the
	 * action type of set().
	 */
	private static final short SEND_UNITS_ACTION_TYPE = 1;
	private static final short SEND_UNITS_SCREEN_SET_TYPE = -2;
	private static final short RETURN_UNITS_SCREEN_SET_TYPE = -1;
	
	/**
	 * Mana per unit sent, so three units cost 18.
	 */
	private static final short SEND_UNIT_MANA_COST = 6;
	
	/**
	 * Starts empty, so code that walks lands before the first "gcll" answer finds no entries.
	 */
	private ClanLand[] lands = new ClanLand[0];
	
	private ClanLand selectedLand;
	/**
	 * Replaced on every return from the unit picker; the cost and the ids sent are both read from
	 * this list.
	 */
	private RList units = new RList();
	private final RMenu selectedLandMenu = menuHandler.createMenu(); 
	
	public ClanLandsScreen(ScreenContext context) {
		super(context);
	}
	
	/**
	 * Type 1 reloads the first page with the page bar hidden, -1 sends the chosen ids to return
	 * them, and -2 asks for confirmation before any request goes out.
	 */
	public void set(short actionType, RList params) {
		if (actionType == SEND_UNITS_ACTION_TYPE) {
			pagesScreenParams.showPages = false;
			super.loadFirstPage();
		}
		else if (actionType == RETURN_UNITS_SCREEN_SET_TYPE) {
			setUnits(params); 
			
			RequestParams requestParams = new RequestParams("rucl");
			requestParams.add("un", getUnitsIds());
			
			serverConnection.sendRequest(requestParams);
		}
		else if (actionType == SEND_UNITS_SCREEN_SET_TYPE) {
			setUnits(params);
			
			// The cost is shown before confirming; two units give 12.
			String confirmStr = "Отправить юнитов за " + getSendUnitsManaCost() +" :mana ";
			
			infoBox.setConfirmation(confirmStr, SEND_UNITS_ACTION_TYPE);
		}
	}
	
	public void gotServerAnswer(ResponseData data, String requestSign) {
		if (requestSign == "gcll") {
			parseClanLands(data);
		}
		else if (requestSign == "gcluu") {
			parseClanLandsUserUnits(data);
		}
		else if (requestSign == "cccl") {
			// The "cccl" answer body is not read, so the land's crystals are set to zero here and
			// the menu stops offering collection.
			selectedLand.crystals = 0;
			infoBox.setInfo("Успешно сделано");
		}
		else if (requestSign == "tucl") {
			parseSentUnits(data);
		}
		else if (requestSign == "rucl") {
			handleReturnUnitsFromClanLand();
		}
		else if (requestSign == "scl") {
			parseShowClanLand(data);
		}
		else if (requestSign == "scle") {
			parseClanLandEnemies(data);
		}
	}
	
	public void actionConfirmed(short actionType) {
		if (actionType == SEND_UNITS_ACTION_TYPE) {
			int unitsManaCost = getSendUnitsManaCost();
			
			// Nothing is sent when mana falls short, so the server is never asked to move units
			// the player cannot pay for.
			if (gameState.mana < unitsManaCost) {
				infoBox.setInfo("Недостаточно маны");
				return;
			}
			
			RequestParams requestParams = new RequestParams("tucl");
			requestParams.add("un", getUnitsIds());
			requestParams.add("li", selectedLand.id);
			
			serverConnection.sendRequest(requestParams);
		}
	}
	
	public void menuSelect(RMenu menu, String selection) {  
		if (menu == navigationMenu) {
			if (selection.equals("Вернуть юнитов")) {
				int castleRoomId = gameState.roomId;
				Coordinates castleCoor = gameState.castleCoor;
				
				// The castle holds at most 5 units, so the return list is not even requested when
				// 5 or more are already there.
				if (gameState.unitsOnMap.contains(castleRoomId, castleCoor) && 
						gameState.unitsOnMap.get(castleRoomId, castleCoor).getCount() >= 5) {
					
					infoBox.setInfo("Максимальное кол-во юнитов в замке");
					return;
				}
				
				serverConnection.sendRequest("gcluu");
			} 
			else {
				super.menuSelect(menu, selection);
			}
		}
		else if (menu == selectedLandMenu) {
			if (selection.equals("Перейти к земле")) {
				RequestParams requestParams = new RequestParams("scl");
				requestParams.add("li", selectedLand.id);
				
				serverConnection.sendRequest(requestParams);
			}
			else if (selection.equals("Собрать кристаллы")) {
				RequestParams params = new RequestParams("cccl");
				
				params.add("li", selectedLand.id);
				
				serverConnection.sendRequest(params);
			}
			else if (selection.equals("Отправить юнитов")) {
				// The picker gets 28, then -2 (which comes back as set()'s action type), then
				// null, then limits that allow up to 5 units.
				RList params = new RList(4);
				params.add(28);
				params.add(-2);
				params.add(null);
				params.add(new SelectUnitsLimits(5, 0, 0, true));
				
				screensHandler.set((short) 46, (short) 8, params, true);
			}
			else if (selection.equals("Показать врагов")) {
				RequestParams requestParams = new RequestParams("scle");
				requestParams.add("li", selectedLand.id);
				
				serverConnection.sendRequest(requestParams);
			}
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Клановые земли", true);
	}
	
	protected void select(int index, String data) {
		// index is the row's position in the page currently shown, which is what lands holds.
		selectedLand = lands[index];
		
		setMenu(selectedLandMenu);
	}   
	
	protected void setMenu(RMenu menu) {
		if (menu == navigationMenu) {
			RList list = new RList();
			
			super.addNavigationToMenu(list);
			
			list.add("Вернуть юнитов");
			navigationMenu.setMenuList(list);
		}
		else if (menu == selectedLandMenu) {
			RList list = new RList();
			
			list.add("Перейти к земле");
			
			// An empty clan name means no clan holds the land; crystals are offered only when the
			// user's own clan holds it and crystals is above zero.
			boolean isLandConqured = !selectedLand.clanName.equals("");
			
			if (isLandConqured && selectedLand.clanName.equals(gameState.userClanName)) {
				if (selectedLand.crystals > 0) {
					list.add("Собрать кристаллы");
				}
			}
			// Sending units and listing enemies both need the user to be in a clan.
			boolean hasClan = !gameState.userClanName.equals("");
			
			if (hasClan) {
				list.add("Отправить юнитов");
				list.add("Показать врагов");
			}
			
			selectedLandMenu.setMenuList(list);
		}
		
		menuHandler.setMenu(menu);
	}
	
	protected void get(int place, int pageElementsCount) {
		// The requested place is kept here and copied to place only in parseClanLands(), so the
		// current position stays the same until an answer arrives.
		this.savedNewPlace = place;
		
		RequestParams params = new RequestParams("gcll");
		
		params.add("pl", place);
		params.add("c", pageElementsCount);
		
		serverConnection.sendRequest(params);
	}
	
	private void parseClanLands(ResponseData data) {
		// The answer gives the total as a signed byte, then the page count, then that many land
		// records, in that order.
		totalCount = data.getByte();
		lands = new ClanLand[data.getByte()];
		
		for (int i = 0; i < lands.length; i++) {
			lands[i] = ClanLandParser.parse(data);
		}
		
		place = savedNewPlace;
		
		setComponents(lands);
	}
	
	private int getSendUnitsManaCost() {
		return SEND_UNIT_MANA_COST * units.size();
	}
	
	private int[] getUnitsIds() {
		int[] unitsIds = new int[units.size()];
		for (int i = 0; i < unitsIds.length; i++) {
			unitsIds[i] = ((Unit) units.get(i)).id;
		}
		return unitsIds;
	}
	
	private void setUnits(RList list) {
		units = list;
	}
	
	private void parseClanLandsUserUnits(ResponseData data) {
		// Read as unsigned, so the count runs from 0 to 255.
		short unitsCount = data.getUnsignedByte();
		
		RList unitsIds = new RList(unitsCount);
		RList unitsQuantity = new RList(unitsCount);
		
		for (int i = 0; i < unitsCount; i++) {
			unitsIds.add(UnitParser.parse(data));
		}
		
		RList params = new RList(7);
		// Same layout as the send request, but with -1 so the picker comes back as a return, plus
		// slots left, user name and the parsed units.
		params.add(28);
		params.add(-1);
		params.add(null);

		int castleRoomId = gameState.roomId;
		Coordinates castleCoor = gameState.castleCoor;
		
		// Free castle slots: with 3 units already in the castle 2 remain, and with none all 5
		// remain.
		int availableUnitsCount = 5 - 
				(gameState.unitsOnMap.contains(castleRoomId, castleCoor) ? 
						gameState.unitsOnMap.get(castleRoomId, castleCoor).getCount() : 
					0);
		params.add(availableUnitsCount);
		
		params.add(gameState.userName);
		params.add(unitsIds);
		params.add(unitsQuantity);
		
		screensHandler.set((short) 46, (short) 9, params, true);
	}
	
	private void parseSentUnits(ResponseData data) {
		// The mana is taken only once the server has moved the units.
		gameState.mana -= getSendUnitsManaCost();
		infoBox.setInfo("Успешно сделано");
	}
	
	private void handleReturnUnitsFromClanLand() {
		infoBox.setInfo("Успешно сделано");
	}
	
	private void parseShowClanLand(ResponseData data) {
		// The old mana goes into manaBackup before the land's mana byte replaces it; the reads
		// must follow the answer's order: coordinates, mana, units, then map.
		gameState.roomId = -2;
		
		Coordinates coor = CoordinatesParser.parse(data);
		
		gameState.manaBackup = gameState.mana;
		gameState.mana = data.getByte();
		
		gameStateParser.parseUserUnits(data);
		gameStateParser.parseMap(data, coor);
		
		RList params = new RList(1);
		params.add(coor);
		
		screensHandler.set((short) 100, (short) 11, params, false);
	}
	
	private void parseClanLandEnemies(ResponseData data) {
		// Each enemy entry holds a clan name followed by a leader unit; the names are read to move
		// past them, but only the leaders are passed on.
		short enemiesCount = data.getShort();
		
		RList clansList = new RList(enemiesCount);
		RList leadersList = new RList(enemiesCount);
		
		for (int i = 0; i < enemiesCount; i++) {
			clansList.add(data.getString());
			leadersList.add(UnitParser.parse(data));
		}
		
		// Screen 6 reads the screen for "Показать" first, then the units.
		RList params = new RList(2);
		params.add(100);
		params.add(leadersList);
		
		screensHandler.set((short) 6, (short) -3, params, true);
	}
}

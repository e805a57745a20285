/*
 * Lists room types page by page from the server and guides the user through creating a room of the
 * chosen type. Selecting a type first checks the armory level, then collects class-specific input:
 * arena settings through another screen, or a challenge level or start wave through a text form.
 * After that it collects a unit choice, and each step returns through set or acceptForm.
 * createRoom sends the values gathered in the fields. The reply opens the new room with a
 * five-entry list in the layout RoomInfoScreen.set reads for set type 1.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.Consts;
import wte.header.HeaderConfig;
import wte.rooms.ArenaSettings;
import wte.rooms.ChallengeRoom;
import wte.rooms.CreatedRoom;
import wte.rooms.CreatedRoomParser;
import wte.rooms.RoomType;
import wte.rooms.RoomTypeParser;
import wte.rooms.RoomsHandler;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class RoomTypesListScreen extends ScrollablePagesScreen {
	private RoomsHandler roomsHandler;
	private RoomType[] roomTypes;
	/**
	 * Set in select and read later by createRoom, so it must survive the detour through the forms
	 * and unit selection.
	 */
	private RoomType selectedRoomType;
	private ArenaSettings arenaSettings;
	private ChallengeRoom createdChallengeRoom;
	private int defenseStartWave;
	
	private final RTextForm challengeRoomForm = new RTextForm(3, "Уровень испытания");
	private final RTextForm defenseRoomForm = new RTextForm(3, "Номер стартовой волны");
	
	/**
	 * Set types that the settings screen and unit selection use to return their results into set.
	 */
	private static final short ARENA_SETTINGS_SCREEN_SET_TYPE = -2;
	private static final short SELECT_UNITS_SCREEN_SET_TYPE = -1;

	public RoomTypesListScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	public void set(short setType, RList list) {
		if (setType == 1) {
			// get reads roomClass, so the handler must be stored before the first page is loaded.
			roomsHandler = (RoomsHandler)list.get(0);
			super.loadFirstPage();
		}
		else if (setType == SELECT_UNITS_SCREEN_SET_TYPE) {
			RList units = new RList(list.size());
			for (int i = 0; i < list.size(); i++) {
				units.add(((Unit)list.get(i)).id);
			}
			createRoom(units);
		}
		else if (setType == ARENA_SETTINGS_SCREEN_SET_TYPE) {
			arenaSettings = (ArenaSettings)list.get(0);
			// A fixed-army arena skips unit selection and creates the room with an empty unit
			// list.
			if (arenaSettings.fixedArmy)
				createRoom(new RList());
			else {
				SelectUnitsLimits selectUnitsLimits = new SelectUnitsLimits(arenaSettings.unitsMaxCount, 0, arenaSettings.unitsMaxLevel, arenaSettings.allowRentedUnits);
				roomsHandler.selectUnits((short)59, SELECT_UNITS_SCREEN_SET_TYPE, selectUnitsLimits);				
			}
		}
	}
	
	public void gotServerAnswer(ResponseData responseData, String requestName) {
		if (requestName == "grtl")
			getRoomTypesListResponceHandler(responseData);
		else if (requestName == "crro")
			createRoomResponceHandler(responseData);
	}
	
	protected void setMenu(RMenu menu) {
		if (menu == navigationMenu)
			setNavigationMenuItems();

		menuHandler.setMenu(menu);
	}
	
	public void acceptForm(RTextForm form) {
		if (form == challengeRoomForm) {
			int level = challengeRoomForm.getFieldInt(0);
			// Levels of zero or less are rejected. Otherwise the previous level must be completed:
			// level 6 with challengeLevel 4 fails because 4 < 5.
			if (level <= 0) {
				infoBox.setInfo("Недопустимое значение");
				return;
			}
			else if (roomsHandler.roomClass == 7 && gameState.challengeLevel < (level - 1)) {
				String message = "Необходимо: завершенный " + (level - 1) + " " + "Уровень испытания";
				infoBox.setInfo(message);
				return;
			}
			else {
				createdChallengeRoom = new ChallengeRoom(level);
				roomsHandler.selectUnits((short)59, SELECT_UNITS_SCREEN_SET_TYPE);
			}
		}
		else if (form == defenseRoomForm) {
			int startWaveNumber = defenseRoomForm.getFieldInt(0);
			// Only a positive wave number is required here; no upper bound is checked.
			if (startWaveNumber <= 0) {
				infoBox.setInfo("Недопустимое значение");
				return;
			}
			else {
				defenseStartWave = startWaveNumber;
				roomsHandler.selectUnits((short)59, SELECT_UNITS_SCREEN_SET_TYPE);
			}
		}
		else
			super.acceptForm(form);
	}

	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Выберите комнату", false);
	}
	
	protected void select(int itemIndex, String itemText) {
		selectedRoomType = roomTypes[itemIndex];
		// The same armory check as joining: the type's altarLevel must not exceed building index
		// 4.
		if (selectedRoomType.altarLevel > gameState.buildings[4]) {
			String message = "Необходимо: " + Consts.buildingsName[4] + " " + selectedRoomType.altarLevel + " " + ":lvl";
			infoBox.setInfo(message);
			return;
		}
		else {
			// room class: 2 - arena, 7 - challenge, 4 - defense
			if (roomsHandler.roomClass == 2) {
				arenaSettings = new ArenaSettings();
				RList list = new RList(2);
				// Pairs 59 with ARENA_SETTINGS_SCREEN_SET_TYPE, the set type under which set reads
				// the ArenaSettings at index 0.
				list.add(new ConfirmScreenConfig((short)59, ARENA_SETTINGS_SCREEN_SET_TYPE));
				// The same object is stored in the field, so the settings screen edits what
				// createRoom later sends.
				list.add(arenaSettings);
				screensHandler.set((short)48, (short)-1, list, true);
			}
			else if (roomsHandler.roomClass == 7)
				formsHandler.setForm(challengeRoomForm);
			else if (roomsHandler.roomClass == 4)
				formsHandler.setForm(defenseRoomForm);
			else
				roomsHandler.selectUnits((short)59, SELECT_UNITS_SCREEN_SET_TYPE);
		}
	}

	protected void get(int place, int itemsCount) {
		// Paging request: pl is the start position and c the number of items wanted.
		RequestParams params = new RequestParams("grtl");
		params.add("rc", roomsHandler.roomClass);
		params.add("pl", place);
		params.add("c", itemsCount);
		serverConnection.sendRequest(params);
	}
	
	private void setNavigationMenuItems() {
		RList menuList = new RList();
		addNavigationToMenu(menuList);
		navigationMenu.setMenuList(menuList);
	}
	
	private void getRoomTypesListResponceHandler(ResponseData responseData) {
		// The first byte is the total across all pages and the second is the count in this page.
		totalCount = responseData.getByte();
		roomTypes = new RoomType[responseData.getByte()];
		
		for (int i = 0; i < roomTypes.length; i++)
			roomTypes[i] = RoomTypeParser.parse(responseData);
		
		// place moves to the requested position only once the page has arrived.
		place = savedNewPlace;
		setComponents(roomTypes);
	}
	
	private void createRoom(RList units) {
		RequestParams params = new RequestParams("crro");
		params.add("un", units);
		params.add("rti", selectedRoomType.id);
		if (roomsHandler.roomClass == 2)
			arenaSettings.addToRequestParams(params);
		else if (roomsHandler.roomClass == 7)
			params.add("rl", createdChallengeRoom.level);
		else if (roomsHandler.roomClass == 4)
			params.add("sw", defenseStartWave);
		serverConnection.sendRequest(params);
	}
	
	private void createRoomResponceHandler(ResponseData responseData) {
		if (roomsHandler.roomClass == 2)
			gameState.gold -= arenaSettings.bet;
		CreatedRoom createdRoom = CreatedRoomParser.parse(responseData);
		// The creator is the new room's only user.
		createdRoom.setUsers(new String[] { gameState.userName });
		screensHandler.remove(new short[] { 58 });
		// All five slots are filled whatever the class; the fields for other classes stay null or
		// zero and the reader ignores them.
		RList list = new RList(5);
		list.add(createdRoom);
		list.add(roomsHandler);
		list.add(arenaSettings);
		list.add(createdChallengeRoom);
		list.add(defenseStartWave);
		screensHandler.set((short)60, (short)1, list, false);	
	}
}

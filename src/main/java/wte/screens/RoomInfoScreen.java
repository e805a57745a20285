/*
 * Shows one created room and lets the user join, leave, start or delete it, or exclude a player,
 * through a request and reply cycle with the server. set fills the room state in one of three
 * ways: from objects passed in, from a server reply, or by asking the server for it. updateView
 * then rebuilds the component list from room, roomsHandler and the class-specific settings. Menu
 * choices and confirmations send requests, and gotServerAnswer routes each reply by request name
 * to a handler that updates the local room copy or passes the reply to roomsHandler. room,
 * roomsHandler and components are read without null checks, so set must run before menus, select
 * or updateView.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.menu.RMenu;

import wte.common.Consts;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.rooms.ArenaSettings;
import wte.rooms.ArenaSettingsParser;
import wte.rooms.ChallengeRoom;
import wte.rooms.CreatedRoom;
import wte.rooms.CreatedRoomParser;
import wte.rooms.RoomsHandler;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class RoomInfoScreen extends ScrollableScreen {
	private CreatedRoom room;
	private RoomsHandler roomsHandler;
	/**
	 * Starts as an empty ArenaSettings so select can read fixedArmy for any room class without a
	 * null check; only arena rooms replace it with real settings.
	 */
	private ArenaSettings arenaSettings = new ArenaSettings();
	/**
	 * Stays null unless the room class is 7; updateView checks for null, but tryToJoinRoom reads
	 * level directly for class 7.
	 */
	private ChallengeRoom createdChallengeRoom;
	private int defenseStartWave;
	private String selectedPlayerName;
	/**
	 * Holds exactly what was last passed to setComponents, so select can map an item index back to
	 * the component's name.
	 */
	private RDrawableComponent[] components;
	
	private final RMenu selectedUserMenu = menuHandler.createMenu();
	private final RMenu navigationMenu = menuHandler.createMenu();
	
	/**
	 * Handed to roomsHandler.selectUnits as the return set type; set treats -1 as a list of chosen
	 * Unit objects and sends the join request.
	 */
	private static final short JOIN_ROOM_SCREEN_SET_TYPE = -1;
	
	/**
	 * Action types go to infoBox.setConfirmation and come back unchanged through actionConfirmed.
	 */
	private static final short START_ROOM_ACTION_TYPE = 1;
	private static final short LEAVE_ROOM_ACTION_TYPE = 2;
	private static final short CANCEL_ROOM_ACTION_TYPE = 3;
	private static final short EXCLUDE_PLAYER_FROM_ROOM_ACTION_TYPE = 4;
		
	public RoomInfoScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	/**
	 * The list layout depends on setType. For 1 and 7 it holds the room at index 0 and the handler
	 * at 1, and for 5 it holds a server response at 0 and the handler at 1. For 1, a room just
	 * created, the arena settings, the challenge room and the start wave follow at 2 to 4.
	 */
	public void set(short setType, RList list) {
		if (setType == 1) {
			room = (CreatedRoom)list.get(0);
			roomsHandler = (RoomsHandler)list.get(1);
			// Only the entry for the current room class is read, so the other slots in the list
			// may hold null or zero.
			if (roomsHandler.roomClass == 2)
				arenaSettings = (ArenaSettings)list.get(2);
			else if (roomsHandler.roomClass == 7)
				createdChallengeRoom = (ChallengeRoom)list.get(3);
			else if (roomsHandler.roomClass == 4)
				defenseStartWave = list.getInt(4);
			updateView();
		}
		else if (setType == 5) {
			ResponseData responseData = (ResponseData)list.get(0);
			roomsHandler = (RoomsHandler)list.get(1);	
			parseCreatedRoomInfo(responseData);
			updateView();
		}
		else if (setType == 7) {
			// The passed room is drawn at once by updateView, and the gcri reply later refreshes
			// it.
			room = (CreatedRoom)list.get(0);
			roomsHandler = (RoomsHandler)list.get(1);
			getRoomInfo();
			updateView();
		}
		else if (setType == JOIN_ROOM_SCREEN_SET_TYPE) {
			// The server takes unit ids, not Unit objects, so each one is reduced to its id before
			// joinRoom sends them as "un".
			RList units = new RList(list.size());
			for (int i = 0; i < list.size(); i++) {
				units.add(((Unit)list.get(i)).id);
			}
			joinRoom(units);
			updateView();
		}
	}
	
	public void historyBack() {
		updateView();
	}
	
	public void gotServerAnswer(ResponseData responseData, String requestName) {
		// lecr (leave) and cacr (cancel) share one handler because both take the user out of the
		// room and may refund the arena bet.
		if (requestName == "jocr")
			joinRoomResponceHandler(responseData);
		else if (requestName == "gcri")
			getRoomInfoResponceHandler(responseData);
		else if (requestName == "lecr" || requestName == "cacr")
			deleteUserFromRoomResponceHandler(responseData);
		else if (requestName == "stcr")
			startRoomResponceHandler(responseData);
		else if (requestName == "epfr")
			excludePlayerFromRoomResponceHandler();
	}
	
	public void bottomButtonsHandler(short buttonId) {
		// Button 1 opens the navigation menu; any other id leaves the screen.
		if (buttonId == 1) {
			setMenu(navigationMenu);
		}
		else
			screensHandler.goBack();
	}
	
	protected void select(int itemIndex, String itemText) {
		String selectedString = components[itemIndex].getName();
		// Rows showing the user's own name do nothing, so the player menu never targets the
		// current user.
		if (selectedString.equals(gameState.userName))
			return;
		if (selectedString.equals("Состав армии")) {
			// The army row opens the army screen only for fixed-army arenas; otherwise selecting
			// it has no effect.
			if (arenaSettings.fixedArmy) {
				RList list = new RList(2);
				list.add(arenaSettings);
				list.add(room.id);
				screensHandler.set((short)48, (short)-2, list, true);
			}
		}
		else {
			// Reset first so label rows such as "Участники:" match no user, keep the name null and
			// open no menu, and so no earlier selection lingers.
			selectedPlayerName = null;
			for (int i = 0; i < room.getCurrentUsersCount(); i++) {
				String userName = room.getUser(i);
				if (selectedString.equals(userName)) {
					selectedPlayerName = userName;
					break;
				}
			}
			if (selectedPlayerName != null)
				setMenu(selectedUserMenu);			
		}
	}

	public void actionConfirmed(short actionType) {
		if (actionType == EXCLUDE_PLAYER_FROM_ROOM_ACTION_TYPE)
			sendExcludePlayerFromRoomRequest();
		else if (actionType == START_ROOM_ACTION_TYPE)
			sendStartRoomRequest();
		else if (actionType == LEAVE_ROOM_ACTION_TYPE)
			sendLeaveRoomRequest();
		else if (actionType == CANCEL_ROOM_ACTION_TYPE)
			sendCancelCreatedRoomRequest();
	}
	
	public void menuSelect(RMenu menu, String itemText) {
		if (menu == selectedUserMenu)
			selectedUserMenuSelectHandler(itemText);
		else if (menu == navigationMenu)
			navigationMenuSelectHandler(itemText);
	}
	
	public HeaderConfig getHeaderConfig() {
		// For example, room "Arena", creator "Host", 2 of 4 users gives "Arena (Host) 2/4".
		String text = room.roomName + " (" + room.creatorName + ") " + room.getCurrentUsersCount() + "/" + room.usersMaxCount;
		return new HeaderConfig(text, false);	
	}
	
	private void setMenu(RMenu menu) {
		// Items are rebuilt each time the menu opens, so they reflect the current membership and
		// creator.
		if (menu == selectedUserMenu) {
			setSelectedUserMenuItems();
		}
		else if (menu == navigationMenu) {
			setNavigationMenuItems();
		}
		
		menuHandler.setMenu(menu);
	}
	
	private void selectedUserMenuSelectHandler(String itemText) {
		if (itemText.equals("Профиль игрока")) {
			RList list = new RList(1);
			list.add(selectedPlayerName);
			screensHandler.set((short)24, (short)1, list, true);
		}
		else if (itemText.equals("Исключить"))
			infoBox.setConfirmation(itemText + " " + selectedPlayerName, EXCLUDE_PLAYER_FROM_ROOM_ACTION_TYPE);
	}
	
	private void navigationMenuSelectHandler(String itemText) {
		if (itemText.equals("Присоединиться"))
			tryToJoinRoom();
		else if (itemText.equals("Обновить"))
			getRoomInfo();
		else if (itemText.equals("Общение"))
			setMenu(commonMenus.getMenu((short)1));
		else if (itemText.equals("Начать комнату"))
			infoBox.setConfirmation(itemText, START_ROOM_ACTION_TYPE);
		else if (itemText.equals("Покинуть комнату"))
			infoBox.setConfirmation(itemText, LEAVE_ROOM_ACTION_TYPE);
		else if (itemText.equals("Удалить комнату"))
			infoBox.setConfirmation(itemText, CANCEL_ROOM_ACTION_TYPE);
	}
	
	private void setSelectedUserMenuItems() {
		RList list = new RList();
		list.add("Профиль игрока");
		// Only the room's creator is offered the exclude action.
		if (room.creatorName.equals(gameState.userName))
			list.add("Исключить");
		selectedUserMenu.setMenuList(list);
	}
	
	private void setNavigationMenuItems() {
		RList list = new RList();
		list.add("Обновить");
		list.add("Общение");

		// The creator gets start and delete, an existing member gets leave, and anyone else gets
		// join.
		if (room.creatorName.equals(gameState.userName)) {
			// an arena room cannot be started by its creator alone
			if (roomsHandler.roomClass != 2 || room.getCurrentUsersCount() != 1)
				list.add("Начать комнату");
			list.add("Удалить комнату");
		}
		else if (room.hasUser(gameState.userName))
			list.add("Покинуть комнату");
		else
			list.add("Присоединиться");
		
		navigationMenu.setMenuList(list);
	}

	private void tryToJoinRoom() {
		// Checks run in order: room full, then armory level (building index 4), then challenge
		// progress, then gold and army. A level 5 challenge room needs gameState.challengeLevel of
		// at least 4.
		if (room.getCurrentUsersCount() >= room.usersMaxCount)
			infoBox.setInfo("Комната заполнена");
		else if (room.altarLevel > gameState.buildings[4]) {
			String message = "Необходимо: " + Consts.buildingsName[4] + " " + room.altarLevel + " " + ":lvl";
			infoBox.setInfo(message);
		}
		else if (roomsHandler.roomClass == 7 && gameState.challengeLevel < (createdChallengeRoom.level - 1)) {
			String message = "Необходимо: завершенный " + (createdChallengeRoom.level - 1) + " " + "Уровень испытания";
			infoBox.setInfo(message);
		}
		else {
			if (roomsHandler.roomClass == 2) {
				if (gameState.gold < arenaSettings.bet)
					infoBox.setInfo("Недостаточно золота");
				else if (arenaSettings.fixedArmy)
					joinRoom(new RList());					
				else {
					// Unit selection is capped by the arena's count, level and rented-unit rules
					// before joining.
					SelectUnitsLimits selectUnitsLimits = new SelectUnitsLimits(arenaSettings.unitsMaxCount, 0, arenaSettings.unitsMaxLevel, arenaSettings.allowRentedUnits);
					roomsHandler.selectUnits((short)60, JOIN_ROOM_SCREEN_SET_TYPE, selectUnitsLimits);					
				}
			}
			else
				roomsHandler.selectUnits((short)60, JOIN_ROOM_SCREEN_SET_TYPE);
		}
	}
	
	private void parseCreatedRoomInfo(ResponseData data) {
		// The reply lists a byte count and the user names first, then the room fields, then the
		// class-specific tail; reading out of this order would misalign every later field.
		String[] users = new String[data.getByte()];
		for (int i = 0; i < users.length; i++)
			users[i] = data.getString();
		
		room = CreatedRoomParser.parse(data);
		room.setUsers(users);
		
		// room class: 2 - arena, 7 - challenge, 4 - defense
		if (roomsHandler.roomClass == 2)
			arenaSettings = ArenaSettingsParser.parse(data);
		else if (roomsHandler.roomClass == 7)
			createdChallengeRoom = new ChallengeRoom(data.getShort());
		else if (roomsHandler.roomClass == 4)
			defenseStartWave = data.getShort();
	}
	
	/**
	 * Row order is armory, class-specific rows, creation time, the participants header, then one
	 * row per user; components keeps the same order so select indices line up.
	 */
	private void updateView() {
		RList list = new RList();
		
		RElementsList armoryElements = new RElementsList();
		armoryElements.addLabeledInt("Оружейная", room.altarLevel);
		armoryElements.addRowCenterImage(Images.level);
		list.add(new RCustomComponent("Оружейная", armoryElements));
		
		if (roomsHandler.roomClass == 2)
			list.addAll(arenaSettings.getComponents());
		else if (roomsHandler.roomClass == 7 && createdChallengeRoom != null)
			list.add(new RLabeledIntComponent("Уровень испытания", createdChallengeRoom.level));
		else if (roomsHandler.roomClass == 4)
			list.add(new RLabeledIntComponent("Номер стартовой волны", defenseStartWave));
		
		list.add(new RLabeledStringComponent("Время создания", room.creationTimeStr));
		
		list.add(new RStringComponent("Участники:"));
		
		for (int i = 0; i < room.getCurrentUsersCount(); i++)
			list.add(new RStringComponent(room.getUser(i)));

		components = RDrawabableComponentsHelper.toArray(list);
		setComponents(components);
	}

	private void getRoomInfo() {
		// The reply goes to roomsHandler.handleResponse and then triggers a redraw in
		// getRoomInfoResponceHandler.
		RequestParams params = new RequestParams("gcri");
		params.add("crid", room.id);
		params.add("rc", roomsHandler.roomClass);
		roomsHandler.packListRequestParams(params);
		serverConnection.sendRequest(params);
	}
	
	private void deleteUserFromRoomResponceHandler(ResponseData responseData) {
		// Leaving or cancelling an arena room returns the bet to the local gold count.
		if (roomsHandler.roomClass == 2)
			gameState.gold += arenaSettings.bet;
		roomsHandler.handleResponse(responseData);
	}
	
	private void startRoomResponceHandler(ResponseData data) {
		roomsHandler.parseStartedRoomInfo(data, false);
	}
	
	private void excludePlayerFromRoomResponceHandler() {
		// The reply carries no data; the player is removed locally and the view redrawn.
		room.deleteUser(selectedPlayerName);
		updateView();
	}
	
	private void getRoomInfoResponceHandler(ResponseData responseData) {
		roomsHandler.handleResponse(responseData);
		updateView();
	}
	
	private void joinRoomResponceHandler(ResponseData responseData) {
		if (roomsHandler.roomClass == 2)
			gameState.gold -= arenaSettings.bet;
		screensHandler.remove(new short[] { 58 });
		// The user is added locally rather than fetched again, so the view updates without another
		// gcri request.
		room.addUser(gameState.userName);
		updateView();
	}
	
	private void joinRoom(RList units) {
		RequestParams params = new RequestParams("jocr");
		params.add("un", units);
		params.add("crid", room.id);
		serverConnection.sendRequest(params);
	}
	
	private void sendStartRoomRequest() {
		RequestParams params = new RequestParams("stcr");
		params.add("crid", room.id);
		serverConnection.sendRequest(params);
	}
	
	private void sendLeaveRoomRequest() {
		RequestParams params = new RequestParams("lecr");
		params.add("crid", room.id);
		roomsHandler.packListRequestParams(params);
		serverConnection.sendRequest(params);
	}
	
	private void sendCancelCreatedRoomRequest() {
		RequestParams params = new RequestParams("cacr");
		params.add("crid", room.id);
		roomsHandler.packListRequestParams(params);
		serverConnection.sendRequest(params);
	}
	
	private void sendExcludePlayerFromRoomRequest() {
		RequestParams params = new RequestParams("epfr");
		params.add("crid", room.id);
		// The player name goes through encodeAndAdd, unlike the numeric room id.
		params.encodeAndAdd("n", selectedPlayerName);
		serverConnection.sendRequest(params);
	}
}

/*
 * Lists a player's achievements page by page on top of ScrollablePagesScreen. Set with sender 1
 * stores the player name, shows a hint to the signed-in user and loads the first page, which the
 * base class requests through get. The "gur" page request and the "uur" refresh request share one
 * answer layout, which is parsed into UserAchievement entries and passed to setComponents.
 * Choosing an entry sends the achievement and player name to screen 71 with sender 1.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.GameHintsHandler;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user_profile.UserAchievement;

public class AchievementsScreen extends ScrollablePagesScreen {

	private UserAchievement achievements[];
	private String playerName;
	private final GameHintsHandler gameHintsHandler;

	public AchievementsScreen(ScreenContext screenContext, GameHintsHandler gameHintsHandler) {
		super(screenContext);
		this.gameHintsHandler = gameHintsHandler;
	}

	@Override
	public void set(short senderId, RList params) {
		switch (senderId) {
		case 1:
			playerName = (String) params.get(0);
			if (playerName.equals(gameState.userName)) {
				gameHintsHandler.show("За достижения вы получаете монеты Востока :восток . "
						+ "Статус достижений обновляется только вручную: при переходе к подробной информации о достижении и "
						+ "при нажатии \"Обновить все достижения\" в Меню");
			}
			loadFirstPage();
			break;
		}
	}

	@Override
	public void gotServerAnswer(ResponseData response, String requestId) {
		if ((requestId == "gur") || (requestId == "uur")) {
			parseUserAchievements(response);
		}
	}

	@Override
	public void menuSelect(RMenu menu, String menuPointName) {
		if (menu == navigationMenu) {
			if (menuPointName.equals("Обновить все достижения")) {
				// Saving the current place lets parseUserAchievements restore it, so the refresh
				// reloads the page being viewed.
				savedNewPlace = place;
				RequestParams parameters = new RequestParams("uur");
				parameters.encodeAndAdd("n", playerName);
				parameters.add("pl", place);
				parameters.add("c", pagesScreenParams.pageElementsCount);
				serverConnection.sendRequest(parameters);
			} else {
				super.menuSelect(menu, menuPointName);
			}
		}
	}

	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Достижения " + playerName, false);
	}

	@Override
	protected void setMenu(RMenu menu) {
		if (menu == navigationMenu) {
			RList menuEntries = new RList();
			super.addNavigationToMenu(menuEntries);
			menuEntries.add("Обновить все достижения");
			navigationMenu.setMenuList(menuEntries);
		}
		super.menuHandler.setMenu(menu);
	}

	@Override
	protected void select(int index, String menuPointName) {
		RList params = new RList(2);
		params.add(achievements[index]);
		params.add(playerName);
		screensHandler.set((short) 71, (short) 1, params, true);
	}

	@Override
	protected void get(int place, int elementsCount) {
		RequestParams parameters = new RequestParams("gur");
		parameters.encodeAndAdd("n", playerName);
		parameters.add("pl", place);
		parameters.add("c", elementsCount);
		serverConnection.sendRequest(parameters);
	}

	private void parseUserAchievements(ResponseData response) {
		// The layout is a coin balance as a short, then the total count and page count as bytes,
		// then for each entry two bytes and a string.
		place = savedNewPlace;
		gameState.coinsOfEast = response.getShort();
		totalCount = response.getByte();
		byte elementsCount = response.getByte();
		achievements = new UserAchievement[elementsCount];
		for (int i = 0; i < achievements.length; i++) {
			achievements[i] = new UserAchievement(response.getByte(), response.getByte(), response.getString());
		}
		setComponents(achievements);
	}

}

/*
 * Shows one of several paged server ratings and lets the user move between them, search for a
 * player, and act on a selected row. Entry through set or a menu choice ends in setRatingType,
 * which stores the type and calls getRatingInfo to send a "gr" request. The "gr" answer goes to
 * parseRatingInfo, which rebuilds rows and hands them to the paging base class. draw then computes
 * shared column widths from those rows. selectedRow and selectedClanName link a row selection to
 * the player and clan menu actions that follow it, and selectedClanName is also sent with later
 * armies-in-clan requests.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.menu.RMenu;

import wte.common.Colors;
import wte.common.Strings;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.ratings.AchievementsRatingRow;
import wte.ratings.RatingRow;
import wte.ratings.SingleValueRatingRow;
import wte.ratings.UnitsRatingRow;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class RatingScreen extends ScrollablePagesScreen {

	/**
	 * Negative set types keep these entry modes apart from the positive rating type codes below,
	 * which set also accepts.
	 */
	public static final short SHOW_PLAYER_SCREEN_SET_TYPE = -1;
	public static final short SHOW_CLAN_SCREEN_SET_TYPE = -2;

	private static final short UNITS_RATING = 1;
	private static final short CASTLES_RATING = 2;
	private static final short ARMIES_EXP_RATING = 3;
	private static final short CHALLENGE_CUP_RATING = 4;
	private static final short CLAN_ARMIES_RATING = 5;
	private static final short ARMIES_IN_CLAN_RATING = 6;
	private static final short MASS_ARENA_RATING = 7;
	private static final short ARENA_RATING = 8;
	private static final short ACHIEVEMENTS_RATING = 9;
	private static final short CHALLENGE_RATING = 10;
	private static final short ARMIES_POWER_RATING = 11;
	private short ratingType = UNITS_RATING;
	
	private RatingRow[] rows = new RatingRow[0];
	
	private final SendMessageAction sendMessageAction;
	private final RMenu playerMenu;
	private final RMenu goToMenu;
	private final RMenu clanMenu;
	
	private RatingRow selectedRow;
	private String selectedClanName;
	
	private String searchName = "";

	public RatingScreen(ScreenContext context, SendMessageAction sendMessageAction) {
		super(context);
		this.sendMessageAction = sendMessageAction;

		playerMenu = menuHandler.createMenu(new String[] { "Написать", "Профиль игрока" });
		goToMenu = menuHandler.createMenu(Strings.RATINGS_HEADERS_MENU_LIST);
		clanMenu = menuHandler.createMenu(new String[] { "Профиль клана", "Рейтинг армий в клане" });
	}
		
	/**
	 * Compares each header from index 1 up, so index 0 is never matched; an unknown element falls
	 * back to 1 (units rating). For example, an element equal to RATINGS_HEADERS[9] gives 9, the
	 * achievements rating.
	 */
	public static short getRatingType(String menuElement) {
		short type = 1;
		for (short i = 1; i < Strings.RATINGS_HEADERS.length; ++i) {
			if (Strings.RATINGS_HEADERS[i].equals(menuElement)) {
				type = i;
				break;
			}
		}
		return type;
	}
	
	@Override
	public void actionConfirmed(short actionType) {}
	
	@Override
	public void set(short backgroundType, RList setParams) {		
		String playerName = "";
		short newType = UNITS_RATING;
		
		// Type 1 and the player-search type both carry the rating type as their first parameter;
		// only the player-search type adds a name, which makes the request centre on that player.
		if (backgroundType == UNITS_RATING ||
			backgroundType == SHOW_PLAYER_SCREEN_SET_TYPE) {
			
			newType = setParams.getShort(0);
			if (backgroundType == SHOW_PLAYER_SCREEN_SET_TYPE) {
				playerName = (String) setParams.get(1);
			}
		} else if (backgroundType == SHOW_CLAN_SCREEN_SET_TYPE) {
			newType = CLAN_ARMIES_RATING;
			playerName = (String) setParams.get(0);
		}

		pagesScreenParams.showCount = false;
		setRatingType(newType, playerName);
	}
	
	@Override
	public void gotServerAnswer(ResponseData result, String request) {
		// "gr" answers carry rating rows; "sme" answers only confirm a sent message.
		if (request == "gr") {
			parseRatingInfo(result);
		} else if (request == "sme") {
			infoBox.setInfo("Успешно сделано");
		}
	}
	
	@Override
	public void draw(RGraphics g, RDrawingSettings ds, int start) {
		
		// With no rows there is nothing to measure, and rows[0] below would fail.
		if (rows.length == 0) {
			return;
		}
		
		// Each column's width is the widest value over all rows on the page, stored through the
		// first row, so every row lines up on it.
		int[] nums = new int[rows.length];
		for (int i = 0; i < rows.length; ++i) {
			nums[i] = rows[i].getPlaceColumnWidth(g);
		}		
		rows[0].setPlaceColumnFixedWidth(RMathHelper.max(nums));
		
		int cnt = rows[0].getFixedWidthColumnsCount();
        for (int i = 0; i < cnt; ++i) {
        	
        	nums = new int[rows.length];
			for (int j = 0; j < rows.length; ++j) {
				nums[j] = rows[j].getColumnWidth(i, g);
			}
        	
			rows[0].setColumnFixedWidth(i, RMathHelper.max(nums));
		}
				
		g.setColor(Colors.TEXT);
		g.drawStringXCenter(Strings.RATINGS_DESCRIPTIONS[ratingType], ds.width, start);
		
        // The description takes the first text row, so the list starts one row lower and gets that
        // much less height.
        int top = start + ds.rowHeight;
		super.draw(g, ds, top, ds.height - (top - start));
	}
	
	@Override
	public void bottomButtonsHandler(short bType) {
		// Inside a clan's armies rating, button 2 returns to the clan list instead of the default
		// action.
		if (bType == 2 &&
			ratingType == ARMIES_IN_CLAN_RATING) {
			setRatingType(CLAN_ARMIES_RATING);
		} else {
			super.bottomButtonsHandler(bType);
		}
	}
	
	@Override
	public void acceptForm(RTextForm form) {
		
		// Form 3 sends a message, form 1 searches for the typed player name, and form 5 is left to
		// the base class; other forms are ignored.
		if (commonForms.is(form, (short) 3)) {
			sendMessageAction.execute(form);
		} else if (commonForms.is(form, (short) 1)) {
			getRatingInfo(SHOW_PLAYER_SCREEN_SET_TYPE, form.getFieldText(0));
		} else if (commonForms.is(form, (short) 5)) {
			super.acceptForm(form);
		}
	}
	
	@Override
	public void menuSelect(RMenu menu, String selectedElement) {
		
		if (menu == goToMenu) {
			if (selectedElement.equals("Назад")) {
				setMenu(navigationMenu);
			} else {				
				setRatingType(getRatingType(selectedElement));	
			}
		} else if (menu == navigationMenu) {			
			if (selectedElement.equals("Перейти к...")) {
				setMenu(goToMenu);
			} else if (selectedElement.equals("Найти меня")) {
				getRatingInfo(SHOW_PLAYER_SCREEN_SET_TYPE, gameState.userName);	
			} else if (selectedElement.equals("Найти игрока")) {
				formsHandler.setForm(commonForms.getForm((short) 1));
			} else {
				super.menuSelect(menu, selectedElement);
			}
		} else if (menu == playerMenu) {			
			// selectedRow is set by select before this menu is shown.
			String name = selectedRow.getName();			
			if (selectedElement.equals("Написать")) {
				RTextForm form = commonForms.getForm((short) 3);
				form.setFieldText(0, name);
				formsHandler.setForm(form);
			} else if (selectedElement.equals("Профиль игрока")) {
				RList setParams = new RList(1);
				setParams.add(name);
				screensHandler.set((short) 24,
						(short) 1,
						setParams, true);
			}
		} else if (menu == clanMenu) {			
			// Stored before either action because the clan armies request and the header read it
			// later.
			selectedClanName = selectedRow.getName();			
			if (selectedElement.equals("Профиль клана")) {
				RList setParams = new RList();
				setParams.add(selectedClanName);
				screensHandler.set((short) 43, (short) 1, setParams, true);
			} else if (selectedElement.equals("Рейтинг армий в клане")) {
				setRatingType(ARMIES_IN_CLAN_RATING);
			}
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		String text = Strings.RATINGS_HEADERS[ratingType];		
		// если Рейтинг армий в клане, то выводим название клана
		if (ratingType == ARMIES_IN_CLAN_RATING) {
			text = text + " " + selectedClanName;
		}		
		return new HeaderConfig(text, false);
	}
		
	@Override
	protected void select(int id, String title) {
		selectedRow = rows[id];		
		// In the clan rating, only rows with a non-empty name open the clan menu; in the other
		// ratings, the user's own row opens no menu.
		if (ratingType == CLAN_ARMIES_RATING) {
			if (!selectedRow.getName().equals("")) {
				setMenu(clanMenu);
			}
		} else if (!selectedRow.getName().equals(gameState.userName)) {
			setMenu(playerMenu);
		}
	}

	@Override
	protected void setMenu(RMenu showMenu) {
		// Rebuilds the navigation list each time it is shown: the base navigation entries first,
		// then the three rating-specific ones.
		if (showMenu == navigationMenu) {	
			RList menuList = new RList();
			super.addNavigationToMenu(menuList);
			menuList.add("Перейти к...");			
			menuList.add("Найти меня");
			menuList.add("Найти игрока");	
			navigationMenu.setMenuList(menuList);
		}
		menuHandler.setMenu(showMenu);
	}
	
	@Override
	protected void get(int startIndex, int count) {
		// Page requests always clear the search name, so paging moves by position and stops
		// centring on a player.
		getRatingInfo(startIndex, "");
	}
	
	private void setRatingType(short type) {
		setRatingType(type, "");
	}
	
	private void setRatingType(short type, String name) {
		ratingType = type;
		// A non-empty name sends -1 in place of a start index with that name; otherwise the list
		// loads from position 0.
		if (name != null && !name.equals("")) {
			getRatingInfo(SHOW_PLAYER_SCREEN_SET_TYPE, name);
		} else {
			getRatingInfo(0, "");
		}
	}

	private void getRatingInfo(int from, String name) {
		// Kept so that parseRatingInfo can highlight the searched player in the answer.
		searchName = name;
		RequestParams params = new RequestParams("gr");
		params.add("ty", ratingType);
		params.encodeAndAdd("n", name);
		params.add("pl", from);
		params.add("c", pagesScreenParams.pageElementsCount);
		// The clan name goes only with the armies-in-clan type, which needs it to pick the clan.
		if (ratingType == ARMIES_IN_CLAN_RATING) {
			params.encodeAndAdd("cln", selectedClanName);
		}
		serverConnection.sendRequest(params);
	}
	
	private void parseRatingInfo(ResponseData result) {
		
		// Reads must follow the response order: start place, total count, then a byte row count
		// followed by that many rows.
		place = result.getInt();
		totalCount = result.getInt();
	
		rows = new RatingRow[result.getByte()];
		String[] names = getHighlightableNames();
		
		for (int i = 0; i < rows.length; ++i) {
			RatingRow row = createRow();
			// Places are numbered from 1 after the returned offset; with place 40, rows get 41, 42
			// and so on.
			row.set(place + i + 1, names);
			row.parse(result);
			rows[i] = row;		
		}
		
		setComponents(rows);
	}
	
	private String[] getHighlightableNames() {
		// The clan rating highlights the user's clan, or nothing if the user has none; other
		// ratings highlight the user plus any different searched name.
		if (ratingType == CLAN_ARMIES_RATING) {	
			if (gameState.userClanName.equals("")) {
				return new String[0];
			}
			return new String[] { gameState.userClanName };
		} else if (searchName.equals("") || searchName.equals(gameState.userName)) {
			return new String[] { gameState.userName };
		} else {
			return new String[] { gameState.userName, searchName };
		}
	}

	/**
	 * Only the units and achievements ratings have their own row layouts; every other type uses a
	 * single-value row.
	 */
	private RatingRow createRow() {		
		if (ratingType == UNITS_RATING) {
			return new UnitsRatingRow();
		} else if (ratingType == ACHIEVEMENTS_RATING) {
			return new AchievementsRatingRow();
		} else {
			return new SingleValueRatingRow();
		}
	}
}

/*
 * Shows a paged, read-only history of challenge cup attacks and defenses. set with action 1 turns
 * off selection and the count display, then loads the first page. The paging base calls get with a
 * page and size, which sends "gccah". parseAttacksHistory reads the total and the page's attacks,
 * then hands them to setComponents.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.challenge_cup.ChallengeCupAttack;
import wte.challenge_cup.ChallengeCupAttackParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class CCAttacksHistoryScreen extends ScrollablePagesScreen {

	public CCAttacksHistoryScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	public void set(short actionType, RList data) {
		if (actionType == 1) {
			// Rows cannot be selected, so select is left empty.
			this.scrollableScreenParams.isSelectable = false;
			this.pagesScreenParams.showCount = false;

			loadFirstPage();
		}
	}

	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if (requestAction == "gccah") {
			parseAttacksHistory(responseData);
		}
	}

	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("История атак и оборон", false);
	}

	/**
	 * Only the navigation menu is rebuilt, and it holds just the base navigation entries; any
	 * other menu is passed on unchanged.
	 */
	protected void setMenu(RMenu menu) {
		if (menu == this.navigationMenu) {
			RList menuList = new RList();

			super.addNavigationToMenu(menuList);

			this.navigationMenu.setMenuList(menuList);
		}

		this.menuHandler.setMenu(menu);
	}

	protected void select(int index, String key) {
		
	}

	protected void get(int page, int pageSize) {
		RequestParams requestParams = new RequestParams("gccah");

		requestParams.add("pl", page);
		requestParams.add("c", pageSize);

		this.serverConnection.sendRequest(requestParams);
	}

	private void parseAttacksHistory(ResponseData responseData) {
		// The total across all pages comes first in the answer, then a signed byte count of the
		// attacks on this page.
		this.totalCount = responseData.getUnsignedShort();

		byte count = responseData.getByte();
		ChallengeCupAttack[] attacks = new ChallengeCupAttack[count];

		for (int i = 0; i < attacks.length; i++) {
			attacks[i] = ChallengeCupAttackParser.parse(responseData);
		}

		setComponents(attacks);

		// The place is restored after the components are replaced, using the position saved by the
		// base screen.
		place = savedNewPlace;
	}
}

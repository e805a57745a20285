/*
 * Shows clan members page by page and a per-member menu to write, view profile, send crystals,
 * change rights, hand over leadership or expel. get() sends "gcl"; the "gcl" and "expc" answers
 * both bring a full page that parseClanList() loads. A transfer keeps its amount and currency when
 * the request is sent and takes them off gameState only on the "trcp" answer. Which menu items
 * appear depends on the user's type value 16 and on the rights bits 256 and 2, checked against the
 * selected member.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.menu.RMenu;

import wte.clan.ClanMember;
import wte.clan.ClanMemberParser;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanMembersListScreen extends ScrollablePagesScreen {

	/**
	 * Confirmation ids given to infoBox and matched again in actionConfirmed(); 1 also reloads the
	 * first page in set().
	 */
	private static final short TRANSFER_CLAN_LEADER_ACTION_TYPE = 2;
	private static final short EXCLUDE_PLAYER_ACTION_TYPE = 1;

	private static final short TRANSFER_CLAN_LEADER_COINS_OF_EAST_COST = 50;
	
	private ClanMember[] members = new ClanMember[0];
	private ClanMember selectedMember;
	
	/**
	 * Both are stored when "trcp" is sent and deducted when its answer arrives.
	 */
	private short transferCurrency;
	private int transferValue;
	
	private final RTextForm transferForm;
	
	private final RMenu transferMenu;
	private final RMenu playerMenu;
	
	private final SendMessageAction sendMessageAction;
	
	public ClanMembersListScreen(ScreenContext context, SendMessageAction sendMessageAction) {
		super(context);
		
		this.sendMessageAction = sendMessageAction;
		
		transferForm = new RTextForm(5, "Сумма");
		
		transferMenu = menuHandler.createMenu(new String[] {"Кристаллы"});
		playerMenu = menuHandler.createMenu();
	} 
	
	public void set(short actionType, RList params) {
		if (actionType == EXCLUDE_PLAYER_ACTION_TYPE) {
			pagesScreenParams.showPages = false;
			super.loadFirstPage();
		}
	}

	public void gotServerAnswer(ResponseData data, String requestSign) {
		// An expulsion answer carries the refreshed page, so it is parsed just like a plain page
		// load.
		if (requestSign == "gcl" || requestSign == "expc") {
			parseClanList(data);
		}
		else if (requestSign == "trcp") {
			gameState.addResources(-transferValue, transferCurrency);
			
			infoBox.setInfo("Успешно сделано");
		}
		else if (requestSign == "trcl") {
			parseTransferLeader();
		}
		else if (requestSign == "sme") {
			infoBox.setInfo("Успешно сделано");
		}
	}
	
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int height) {
		// Widths are set first so each row is drawn using the widest name and coordinates on the
		// current page.
		setColumnsWidth(g);
		super.draw(g, drawingSettings, height);
	}
	
	public void acceptForm(RTextForm form) {
		if (form == transferForm) {
			// This local hides the field, which is set only after the value and the funds pass
			// their checks.
			int transferValue = transferForm.getFieldInt(0);
			
			// Zero or a negative amount is dropped without any message.
			if (transferValue <= 0) return;
			
			if (gameState.notEnoughResources(transferValue, transferCurrency)) {
				infoBox.setInfo("Недостаточно ресурсов");
				return;
			}
			
			this.transferValue = transferValue;
			
			RequestParams requestParams = new RequestParams("trcp");
			requestParams.encodeAndAdd("n", selectedMember.name);
			requestParams.add("cur", transferCurrency);
			requestParams.add("v", transferValue);
			
			serverConnection.sendRequest(requestParams);
		}
		else if (commonForms.is(form, (short) 3)) {
			sendMessageAction.execute(form);
		}
		else {
			super.acceptForm(form);
		}
	}
	
	public void actionConfirmed(short actionType) {
		if (actionType == EXCLUDE_PLAYER_ACTION_TYPE) {
			// Setting savedNewPlace to place makes the "expc" reload stay on the same page.
			savedNewPlace = place;
			
			RequestParams requestParams = new RequestParams("expc");
			requestParams.encodeAndAdd("n", selectedMember.name);
			requestParams.add("pl", savedNewPlace);
			requestParams.add("c", pagesScreenParams.pageElementsCount);
			
			serverConnection.sendRequest(requestParams);
		}
		else if (actionType == TRANSFER_CLAN_LEADER_ACTION_TYPE) {
			RequestParams requestParams = new RequestParams("trcl");
			requestParams.encodeAndAdd("n", selectedMember.name);
			
			serverConnection.sendRequest(requestParams);
		}
	}
	
	public void menuSelect(RMenu menu, String selection) {
		if (menu == playerMenu) {
			if (selection.equals("Передать ресурсы")) {
				setMenu(transferMenu);
			}
			else if (selection.equals("Передать клан")) {
				// The 50-coin price is checked here and checked again in the confirmation text;
				// the coins are taken in parseTransferLeader().
				if (gameState.coinsOfEast < TRANSFER_CLAN_LEADER_COINS_OF_EAST_COST) {
					infoBox.setInfo("Необходимо: 50 :east");
					return;
				}
				
				infoBox.setConfirmation("Передать управление кланом (главенство кланом) за 50 :east ", TRANSFER_CLAN_LEADER_ACTION_TYPE);
			}
			else if (selection.equals("Исключить")) {
				String confirmStr = selection;
				
				infoBox.setConfirmation(confirmStr, EXCLUDE_PLAYER_ACTION_TYPE);
			}
			else if (selection.equals("Написать")) {
				RTextForm form = commonForms.getForm((short) 3);
				
				form.setFieldText(0, selectedMember.name);
				form.setFieldText(1, "");
				
				formsHandler.setForm(form);
			}
			else if (selection.equals("Изменить права")) {
				RList params = new RList(1);
				params.add(selectedMember);
				
				screensHandler.set((short) 49, (short) -2, params, true);
			}
			else if (selection.equals("Профиль игрока")) {
				RList params = new RList(1);
				params.add(selectedMember.name);
				
				screensHandler.set((short) 24, (short) 1, 
						params, true);
			}
		}
		else if (menu == transferMenu) {
			if (selection.equals("Кристаллы")) {
				// Currency 2 is used for crystals and is kept until another choice sets it.
				transferCurrency = 2;
			}
			
			formsHandler.setForm(transferForm);
		}
		else {
			super.menuSelect(menu, selection);	
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig(gameState.userClanName, true);
	}
	
	protected void select(int index, String data) {
		selectedMember = members[index];
		
		// Choosing your own row opens no menu.
		if (!selectedMember.name.equals(gameState.userName)) {
			setMenu(playerMenu);
		}
	}
	
	protected void setMenu(RMenu menu) {
		if (menu == navigationMenu) {
			RList list = new RList();
			
			super.addNavigationToMenu(list);
			
			navigationMenu.setMenuList(list);
		}
		else if (menu == playerMenu) {
			RList list = new RList();
			
			list.add("Написать");
			list.add("Профиль игрока");
			list.add("Передать ресурсы");
			
			// A user without type value 16 but holding bit 256 sees "Изменить права" only for
			// members who are neither leader nor holders of bit 256; "Исключить" needs type 16 or
			// bit 2 and is never shown for the leader.
			boolean isLeader = gameState.hasUserType(16);
			boolean hasRightsInClan = RMathHelper.has(gameState.rightsInClan, 256);
			boolean isMemberLeader = selectedMember.isLeader;
			boolean hasRights = RMathHelper.has(selectedMember.rights, 256);
			
			if (isLeader || (!isMemberLeader && !hasRights && hasRightsInClan)) {
				list.add("Изменить права");
			}
			
			if (isLeader) {
				list.add("Передать клан");
			}

			if ((isLeader || RMathHelper.has(gameState.rightsInClan, 2)) && !isMemberLeader) {
				list.add("Исключить");
			}
			
			playerMenu.setMenuList(list);
		}
		
		menuHandler.setMenu(menu);
	}
	
	protected void get(int place, int pageElementsCount) {
		RequestParams params = new RequestParams("gcl");
		
		params.add("pl", place);
		params.add("c", pageElementsCount);
		
		serverConnection.sendRequest(params);
	}  
	
	private void parseClanList(ResponseData data) {
		// The total is read unsigned and the page count signed, and the member records follow.
		totalCount = data.getUnsignedByte();
		
		this.members = new ClanMember[data.getByte()];
		
		for (int i = 0; i < members.length; i++) {
			members[i] = ClanMemberParser.parse(data);
		}   
	      
		place = savedNewPlace;
		
		setComponents(members);
	}
	
	private void setColumnsWidth(RGraphics g) {
		// The first pass finds the widest name and coordinates and the second gives them to every
		// row, so all columns line up.
		int maxNicknameWidth = 0;
		int maxCoorWidth = 0;
		
		for (int i = 0; i < members.length; i++) {
			int nicknameWidth = g.getStringWidth(members[i].name);
			
			if (nicknameWidth > maxNicknameWidth) {
				maxNicknameWidth = nicknameWidth;
			}
			
			int coorWidth = g.getStringWidth(members[i].getPlayerCoorString());
			
			if (coorWidth > maxCoorWidth) {
				maxCoorWidth = coorWidth;
			}
		}
		
		for (int i = 0; i < members.length; i++) {
			members[i].setColumnsWidth(maxNicknameWidth, maxCoorWidth);
		}
	}
	
	private void parseTransferLeader() {
		// Takes away value 16, the flag setMenu() checks, together with the 50 coins, so
		// leader-only items stop showing.
		gameState.userType -= 16;
		gameState.coinsOfEast -= TRANSFER_CLAN_LEADER_COINS_OF_EAST_COST;
		
		selectedMember.isLeader = true;
		
		// The leader flag moves locally to the selected member, and only the first row with the
		// user's name loses it.
		for (int i = 0; i < members.length; i++) {
			if (members[i].name.equals(gameState.userName)) {
				members[i].isLeader = false;
				break;
			}
		}
		
		infoBox.setInfo("Успешно сделано");
		screensHandler.goBack();
	}
}

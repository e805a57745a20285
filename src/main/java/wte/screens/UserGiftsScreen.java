/*
 * Pages through a player's gifts from the server and sends new gifts or deletions. Page loads and
 * deletions both go through sendListRequest, which records the requested place. The reply to
 * either is parsed into userGifts, and only then does place take the recorded value. Giving a gift
 * runs in steps: the menu opens a gift picker with a confirm config of set type -2, set checks the
 * cost and opens the text form, acceptForm sends the request, and its reply deducts the cost
 * locally. Deleting starts in select, which opens the info screen with a confirm config of set
 * type -1.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user_profile.Gift;
import wte.user_profile.GiftsHelper;
import wte.user_profile.UserGift;
import wte.user_profile.UserGiftParser;

public class UserGiftsScreen extends ScrollablePagesScreen {
	/**
	 * Set ids given to the ConfirmScreenConfig objects built below; set dispatches on them.
	 */
	private static final short SELECT_GIFT_SCREEN_SET_TYPE = -2;
	private static final short DELETE_GIFT_SCREEN_SET_TYPE = -1;
	private static final short GIFT_TEXT_MAX_LENGTH = 100;
	
	private String playerName;
	private UserGift[] userGifts;
	
	/**
	 * Kept from the picker step until the ggi reply, where its cost is subtracted.
	 */
	private Gift selectedGift;
	
	private final RTextForm giftTextForm = new RTextForm(GIFT_TEXT_MAX_LENGTH, "Описание подарка");

	public UserGiftsScreen(ScreenContext context) {
		super(context);
    }
	
	@Override
	public void set(short id, RList settings) {
		if (id == 1) {
			this.playerName = (String) settings.get(0);
			
			super.loadFirstPage();
		}
		else if (id == UserGiftsScreen.DELETE_GIFT_SCREEN_SET_TYPE) {
			UserGift gift = (UserGift) settings.get(0);
			
			RequestParams rp = new RequestParams("dgi");
			// The deletion is sent with the current place and page size, so the reply refills the
			// page being viewed.
			rp.add("gid", gift.id);
			
			this.sendListRequest(rp, this.place);
		}
		else if (id == UserGiftsScreen.SELECT_GIFT_SCREEN_SET_TYPE) {
			this.selectedGift = (Gift) settings.get(0);
			
			// The check uses the local coin count; the text form opens only when the user can
			// afford the gift.
			if (this.selectedGift.getCost() > this.gameState.coinsOfEast) {
				this.infoBox.setInfo("Недостаточно монет Востока");
			}
			else {
				this.formsHandler.setForm(this.giftTextForm);
			}
		}
	}

	@Override
	public void gotServerAnswer(ResponseData data, String requestId) {
		// Replies to loading and to deleting both carry a page of gifts; the reply to giving is
		// not read.
		if (requestId == "gug" || requestId == "dgi") {
			this.parseUserGifts(data);
		}
		else if (requestId == "ggi") {
			// считаем монеты
			this.gameState.coinsOfEast -= this.selectedGift.getCost();
			
			this.infoBox.setInfo("Успешно сделано");
		}
	}

	@Override
	public void acceptForm(RTextForm form) {
		if (form == this.giftTextForm) {
			String text = form.getFieldText(0);
			
			// The recipient is this screen's player; name and text are encoded, while the type is
			// sent as is.
			RequestParams rp = new RequestParams("ggi");
			rp.encodeAndAdd("n", this.playerName);
			rp.add("ty", this.selectedGift.getType());
			rp.encodeAndAdd("te", text);
			
			this.serverConnection.sendRequest(rp);
		}
	}
	
	@Override
	public void menuSelect(RMenu menu, String item) {
		if (menu == this.navigationMenu) {
			if (item.equals("Сделать подарок")) {
				Gift[] gifts = GiftsHelper.getAll();
				
				RList parameters = new RList(4);
				parameters.add(gifts);
				parameters.add(new ConfirmScreenConfig((short) 42, UserGiftsScreen.SELECT_GIFT_SCREEN_SET_TYPE));
				parameters.add("Выберите подарок");
				parameters.add("");
				
				this.screensHandler.set((short) 66, (short) 1, parameters, true);
			}
			else {
				super.menuSelect(menu, item);
			}
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Подарки " + this.playerName, false);
	}
	
	@Override
	protected void select(int place, String text) {
		RList parameters = new RList(3);
		// place indexes userGifts from the last parsed page.
		parameters.add(this.userGifts[place]);
		parameters.add(this.playerName);
		parameters.add(new ConfirmScreenConfig((short) 42, UserGiftsScreen.DELETE_GIFT_SCREEN_SET_TYPE));
		
		this.screensHandler.set((short) 84, (short) 1, parameters, true);
	}
	
	@Override
	protected void setMenu(RMenu navigationMenu) {
		if (navigationMenu == this.navigationMenu) {
			RList menuItems = new RList();
			
			super.addNavigationToMenu(menuItems);

			// "сделать подарок" только не себе
			if (!this.gameState.userName.equals(this.playerName)) {
				menuItems.add("Сделать подарок");
			}
			
			this.navigationMenu.setMenuList(menuItems);
		}

		this.menuHandler.setMenu(navigationMenu);
	}
	
	@Override
	protected void get(int place, int amount) {
		// amount is not used; the page size comes from pagesScreenParams.
		RequestParams rp = new RequestParams("gug");
		
		this.sendListRequest(rp, place);
	}
	
	private void sendListRequest(RequestParams rp, int place) {
		// The new place is applied only in parseUserGifts, so the screen keeps its old place until
		// the server answers.
		this.savedNewPlace = place;
		
		rp.encodeAndAdd("n", this.playerName);
		rp.add("pl", this.savedNewPlace);
		rp.add("c", this.pagesScreenParams.pageElementsCount);
		
		this.serverConnection.sendRequest(rp);
	}
	
	private void parseUserGifts(ResponseData responseData) {
		// The reply holds the total count as a short, the number of gifts on this page as a byte,
		// then that many gifts.
		this.totalCount = responseData.getShort();
		
		int amount = responseData.getByte();
		this.userGifts = new UserGift[amount];
		for (int i = 0; i < this.userGifts.length; i++) {	
			this.userGifts[i] = UserGiftParser.parse(responseData);
		}
		
		this.setComponents(this.userGifts);
		this.place = this.savedNewPlace;
	}
}

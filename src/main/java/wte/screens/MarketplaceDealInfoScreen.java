/*
 * Shows one marketplace deal and runs the cancel, change-price and make-deal flows against the
 * server. set with type 1 receives the deal, the screen config to return to and the list query,
 * and builds the action buttons. select turns a button into a confirmation, the price form, or a
 * jump to an object-picking screen that calls set back with the chosen object id. actionConfirmed
 * sends the matching request, and gotServerAnswer applies resource changes by response code.
 * savedNewPrice carries the price from acceptForm through confirmation to the answer.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Colors;
import wte.common.CurrencyHelper;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.trading.MarketplaceDeal;
import wte.trading.MarketplaceHelper;
import wte.trading.MarketplaceListRequestParams;

public class MarketplaceDealInfoScreen extends ScrollableScreen {
	private MarketplaceDeal deal;
	/**
	 * Screen to return to after a deal is cancelled or made; the server response is appended to
	 * its parameters before switching.
	 */
	private ConfirmScreenConfig listActionScreenConfig;
	private MarketplaceListRequestParams listRequestParams;
	
	/**
	 * Object the user hands over in the deal; set to 0 for crystal deals, which need no pick.
	 */
	private int makeDealObjectId = 0;
	/**
	 * Price accepted in acceptForm and reused on confirmation and on the server answer, so the
	 * form must run before either.
	 */
	private int savedNewPrice;
	
	/**
	 * Field 0 holds the new price and is prefilled with the current price in select.
	 */
	private final RTextForm newPriceForm = new RTextForm(7, "Новая цена");
	
	/**
	 * Given to the picker screen's config so that the picker calls set back with this type.
	 */
	private static final short GOT_SUITABLE_OBJECTS_SCREEN_SET_TYPE = -1;
	
	private static final short MAKE_DEAL_ACTION_TYPE = 1;
	private static final short CANCEL_DEAL_ACTION_TYPE = 2;
	private static final short CHANGE_PRICE_ACTION_TYPE = 3;
	
	public MarketplaceDealInfoScreen(ScreenContext context) {
		super(context);
	}

	@Override
	public void set(short screenType, RList parameters) {
		// Type 1 expects parameters in this order: the deal, the return screen config, the list
		// query params.
		if (screenType == 1) {		
			deal = (MarketplaceDeal) parameters.get(0);
			listActionScreenConfig = (ConfirmScreenConfig) parameters.get(1);
			listRequestParams = (MarketplaceListRequestParams) parameters.get(2);
		
			RDrawableComponent[] components;
			// Own deals get cancel and change-price buttons, other deals one make-deal button;
			// select matches on these exact labels.
			if (deal.isUserDeal) {
				components = new RDrawableComponent[] {new RStringComponent("Отменить сделку"), new RStringComponent("Изменить цену")};
			} else {
				components = new RDrawableComponent[] {new RStringComponent("Заключить сделку")};
			}
			setComponents(components);
		} else if (screenType == GOT_SUITABLE_OBJECTS_SCREEN_SET_TYPE) {
			// Object chosen on the picker; confirming sends the make request from actionConfirmed.
			makeDealObjectId = parameters.getInt(0);
			
			infoBox.setConfirmation("Заключить сделку", MAKE_DEAL_ACTION_TYPE);  // the code continues inside actionConfirmed
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData data, String responseCode) {
		if (responseCode == "campd" || responseCode == "mmpd") {  // cancel/make deal
			// return unused resources
			gameState.addResources(deal.price, deal.priceCurrency);
			
			if (responseCode == "mmpd") {  // make a deal
				// Making a crystal deal also takes the crystals from local state; select has
				// already checked there are enough.
				if (deal.dealType == 3) {
					gameState.crystals -= deal.crystalsCount;
				}
				infoBox.setInfo("Успешно сделано");
			}
			
			listActionScreenConfig.parameters.add(data);
			screensHandler.set(listActionScreenConfig);
		} else if (responseCode == "cmdp") {  // change deal price
			// Same sum as checked in actionConfirmed: old price 100 and new 150 give 50 plus the
			// tax on 50, deducted here.
			int priceDifference = savedNewPrice - deal.price;
			int taxValue = MarketplaceHelper.getTaxValue(priceDifference, deal.priceCurrency);
			priceDifference += taxValue;		
			gameState.addResources(-priceDifference, deal.priceCurrency);
			
			deal.price = savedNewPrice;
		}
	}

	@Override
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int leftOverHeight) {
		final int padding = drawingSettings.padding;
		int y = leftOverHeight;
		g.setColor(Colors.TEXT);
		
		// Deal type 1 draws the item, 2 the scroll, 3 the crystal count with its icon; each moves
		// y down past what it drew.
		if (deal.dealType == 1) {
			y = deal.item.drawFixedWidth(g, drawingSettings, padding, y, drawingSettings.width - padding);
		} else if (deal.dealType == 2) {
			y = deal.scroll.drawFixedWidth(g, drawingSettings, padding, y, drawingSettings.width - padding);
		} else if (deal.dealType == 3) {
			int x = g.drawInt(deal.crystalsCount, padding, y);
			g.drawImageRowCenter(Images.crystal, x, y);
			y += drawingSettings.rowHeight;
		}
		int x = padding;
		x = g.drawString(deal.isUserDeal ? "Вы отдаёте:" : "Вы получите:", x, y);
		x += drawingSettings.spacePadding;
		x = g.drawInt(deal.price, x, y);
		g.drawImageRowCenter(CurrencyHelper.getImage(deal.priceCurrency), x, y);
		y += drawingSettings.rowHeight;
		g.drawString("Осталось времени: " + deal.timer, padding, y);
		// Two rows: one for the timer line and one blank gap before the buttons.
		y += drawingSettings.rowHeight * 2;
		
		// The list gets the height left after this header, e.g. height 400, start 20 and y 140
		// leave 280.
		super.draw(g, drawingSettings, y, drawingSettings.height - (y - leftOverHeight));		
	}

	@Override
	public void acceptForm(RTextForm form) {
		if (form == newPriceForm) {
			int newPrice = newPriceForm.getFieldInt(0);
			// Only raising the price is allowed; an equal or lower value shows a message and
			// leaves savedNewPrice unchanged.
			if (newPrice <= deal.price) {
				infoBox.setInfo("Новая цена должна быть больше старой");
				return;
			}
			
			savedNewPrice = newPrice;
			// Tax is charged on the increase only and is shown so the user can confirm it.
			int taxValue = MarketplaceHelper.getTaxValue(newPrice - deal.price, deal.priceCurrency);
			String taxMessage = taxValue + " " + CurrencyHelper.getImageString(deal.priceCurrency);
			
			infoBox.setConfirmation("Комиссия составит " + taxMessage + " . Продолжить", CHANGE_PRICE_ACTION_TYPE);
		}
	}
	
	@Override
	public void actionConfirmed(short actionType) {
		if (actionType == CANCEL_DEAL_ACTION_TYPE) {
			RequestParams params = new RequestParams("campd");
			params.add("did", deal.id);
			// The list query is packed into cancel and make requests, whose answer goes on to the
			// list screen.
			listRequestParams.pack(params);
			serverConnection.sendRequest(params);
		} else if (actionType == MAKE_DEAL_ACTION_TYPE) {
			RequestParams params = new RequestParams("mmpd");
			params.add("did", deal.id);
			params.add("oid", makeDealObjectId);
			listRequestParams.pack(params);
			serverConnection.sendRequest(params);
		} else if (actionType == CHANGE_PRICE_ACTION_TYPE) {
			// checking resources
			int priceDifference = savedNewPrice - deal.price;
			int taxValue = MarketplaceHelper.getTaxValue(priceDifference, deal.priceCurrency);
			priceDifference += taxValue;		
			// Needs the increase plus tax available before the request is sent.
			if (gameState.notEnoughResources(priceDifference, deal.priceCurrency)) {
				infoBox.setInfo("Недостаточно ресурсов");
				return;
			}
			
			// sending request
			RequestParams params = new RequestParams("cmdp");
			params.add("id", deal.id);
			params.add("pr", savedNewPrice);
			serverConnection.sendRequest(params);
			// ... then we get server answer and deltaResources are counted there
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Торговая площадь", true);
	}
	
	@Override
	protected void select(int index, String action) {
		if (action.equals("Отменить сделку")) {
			infoBox.setConfirmation("Отменить сделку", CANCEL_DEAL_ACTION_TYPE);
		} else if (action.equals("Изменить цену")) {
			newPriceForm.setFieldValue(0, deal.price);
			formsHandler.setForm(newPriceForm);
		} else if (action.equals("Заключить сделку")) {
			// Crystal deals skip the object pick: only local crystals are checked.
			if (deal.dealType == 3) {
				if (gameState.crystals < deal.crystalsCount) {
					infoBox.setInfo("Недостаточно кристаллов");
				} else {
					makeDealObjectId = 0;
					infoBox.setConfirmation("Заключить сделку", MAKE_DEAL_ACTION_TYPE);
				}
			} else if (deal.dealType == 1 || deal.dealType == 2) {
				// we ask user to choose the object, which he wants to sell
				// "set" method will be called and MarketplaceDealInfoScreen will finish making this deal
				RList inputParameters = new RList();
				// The picker's parameters are the return config, a prompt, the deal type, then the
				// item id or the scroll's abilities, power and duration to match against.
				inputParameters.add(new ConfirmScreenConfig((short) 92, GOT_SUITABLE_OBJECTS_SCREEN_SET_TYPE));
				inputParameters.add("Выберите что продать");
				if (deal.dealType == 1) {
					inputParameters.add(1);
					inputParameters.add(deal.item.id);
				} else if (deal.dealType == 2) {
					inputParameters.add(2);
					inputParameters.add(deal.scroll.abilities);
					inputParameters.add(deal.scroll.power);
					inputParameters.add(deal.scroll.duration);
				}
				screensHandler.set((short) 34, (short) 1, inputParameters, true);
			}
		}
	}
}

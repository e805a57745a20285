/*
 * Lists marketplace deals page by page and walks the user through creating a new deal. List
 * requests go through sendListRequest, which stores the requested place, and parseDeals copies it
 * into place only after the reply is read, so the page changes only on a server answer. Creating a
 * deal fills the shared newDeal across several child screens: a deal type list, then either an
 * item filter and item type list or a scroll filter, followed by a price option list and price
 * form; or a crystal form. A tax confirmation and a create request end the flow, and that
 * request's reply again carries a deal list. Each child screen gets a ConfirmScreenConfig holding
 * one of the negative set types, and its result comes back through set with that type.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RStringHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.menu.RMenu;

import wte.common.CurrencyHelper;
import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemParser;
import wte.items.ItemsFilter;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.scrolls.Scroll;
import wte.scrolls.ScrollsFilter;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.trading.MarketplaceDeal;
import wte.trading.MarketplaceDealParser;
import wte.trading.MarketplaceHelper;
import wte.trading.MarketplaceListRequestParams;
import wte.trading.PriceOption;

public class MarketplaceScreen extends ScrollablePagesScreen
{
	/**
	 * Doubles as the set type that resets the list to all deals from the first page and as the
	 * action type of the tax confirmation dialog.
	 */
	private static final short CREATE_DEAL_ACTION_TYPE = 1;
	
	/**
	 * Negative set types mark which child screen answered, keeping them apart from the positive
	 * set type 1 handled in set.
	 */
	private static final short ITEMS_FILTER_SCREEN_SET_TYPE = -1;
	private static final short DEAL_TYPE_SCREEN_SET_TYPE = -2;
	private static final short ITEM_TYPES_SCREEN_SET_TYPE = -3;
	private static final short SCROLLS_FILTER_SCREEN_SET_TYPE = -4;
	private static final short PRICE_TYPES_SCREEN_SET_TYPE = -5;
	private static final short PARSE_LIST_ACTION_RESPONSE_SCREEN_SET_TYPE = -6;
	
	public MarketplaceScreen(ScreenContext context)
	{
		super(context);
	}

	/**
	 * Deals of the page on screen; select indexes into it by component position, so it must match
	 * what setComponents was given.
	 */
	private MarketplaceDeal[] deals;
	/**
	 * Deal being built; the create-deal menu entry makes a fresh one, and every later step fills
	 * it, so that entry must run first.
	 */
	private MarketplaceDeal newDeal;
	
	private boolean showOnlyUserDeals;
	
	/**
	 * Stores place in savedNewPlace rather than place, so the visible page only changes in
	 * parseDeals; appending the list fields to any request lets the create request also return a
	 * list.
	 */
	private void sendListRequest(RequestParams requestParams, int place)
	{
		savedNewPlace = place;
		
		requestParams.add("oud", showOnlyUserDeals);
		
		requestParams.add("pl", savedNewPlace);
		requestParams.add("c", pagesScreenParams.pageElementsCount);
		
		serverConnection.sendRequest(requestParams);
	}
	
	/**
	 * Dispatches on set type; each child screen's result sits in setParameters.
	 */
	public void set(short setType, RList setParameters)
	{
		if (setType == CREATE_DEAL_ACTION_TYPE) {
			showOnlyUserDeals = false;
			super.loadFirstPage();
		}
		else if (setType == ITEMS_FILTER_SCREEN_SET_TYPE) {
			getItemTypes();
		}
		else if (setType == DEAL_TYPE_SCREEN_SET_TYPE) {
			// The picked component's name is one of the dealTypes labels.
			String action = ((RDrawableComponent)setParameters.get(0)).getName();
			handleSelectedDealType(action);
		}
		else if (setType == ITEM_TYPES_SCREEN_SET_TYPE) {
			newDeal.item = (Item)setParameters.get(0);
			// Item deals start from a base price of 0, while scroll deals use the scroll's deal
			// value below.
			setPriceOptions(0);
		}
		else if (setType == SCROLLS_FILTER_SCREEN_SET_TYPE) {
			// The scroll filter screen edited scrollsFilter in place, so its current fields define
			// the offered scroll.
			newDeal.scroll = new Scroll(0, scrollsFilter.abilities, scrollsFilter.minPower, scrollsFilter.minDuration);
			int price = newDeal.scroll.getDealValue();
			setPriceOptions(price);
		}
		else if (setType == PRICE_TYPES_SCREEN_SET_TYPE) {
			selectedPriceOption = (PriceOption)setParameters.get(0);
			String currencyName = CurrencyHelper.getName(selectedPriceOption.currency);
			priceForm.setLabelText(0, currencyName);
			// The option's price is the minimum that acceptForm later enforces.
			priceForm.setFieldValue(0, selectedPriceOption.getPrice());
			formsHandler.setForm(priceForm);
		}
		else if (setType == PARSE_LIST_ACTION_RESPONSE_SCREEN_SET_TYPE) {
			ResponseData data = (ResponseData)setParameters.get(0);
			// The deal screen fetched the list with the current place (see select), so that place
			// is kept when parseDeals copies savedNewPlace back.
			savedNewPlace = place;
			parseDeals(data);
		}
	}
	
	public void gotServerAnswer(ResponseData data, String answerCode)
	{
		if (answerCode == "gmpd") {
			parseDeals(data);
		}
		else if (answerCode == "crmpd") {
			// Price plus tax is taken from local resources only once the server confirms, matching
			// the amount checked in actionConfirmed.
			int slash = MarketplaceHelper.getTaxValue(newDeal.price, newDeal.priceCurrency);
			gameState.addResources(-newDeal.price - slash, newDeal.priceCurrency);
			parseDeals(data);
			infoBox.setInfo("Успешно сделано");
		}
		else if (answerCode == "gitt")
		{
			parseItemTypes(data);
		}
	}
	
	private final RTextForm priceForm = new RTextForm(7, "");
	
	private PriceOption selectedPriceOption;
	
	/**
	 * Index 0 is the crystal count, index 1 the gold price.
	 */
	private final RTextForm crystalDealForm = new RTextForm(new int[] {4, 7}, new String[] {
			"Кол-во покупаемых кристаллов", "Цена в золоте"
	});
	
	/**
	 * Validates the form, stores price and currency in newDeal and asks for confirmation showing
	 * the tax; nothing is sent until actionConfirmed.
	 */
	public void acceptForm(RTextForm form)
	{
		if (form == priceForm) {
			
			int enteredPrice = priceForm.getFieldInt(0);
			int requiredPrice = selectedPriceOption.getPrice();
			// Example: with a minimum of 50, entering 40 shows the error and leaves newDeal
			// unchanged.
			if (enteredPrice < requiredPrice) {
				infoBox.setInfo("Цена должна быть не меньше " + requiredPrice);
				return;
			}
			
			newDeal.price = enteredPrice;
			newDeal.priceCurrency = selectedPriceOption.currency;
			
			int taxValue = MarketplaceHelper.getTaxValue(newDeal.price, newDeal.priceCurrency);
			String taxString = taxValue + " " + CurrencyHelper.getImageString(newDeal.priceCurrency);
			String confirmationString = "Комиссия составит " + taxString + " . Продолжить";
			infoBox.setConfirmation(confirmationString, CREATE_DEAL_ACTION_TYPE);
			
		}
		else if (form == crystalDealForm) {
			
			int crystalsCount = crystalDealForm.getFieldInt(0);
			int price = crystalDealForm.getFieldInt(1);
			
			if (crystalsCount <= 0 || price <= 0) {
				infoBox.setInfo("Недопустимое значение");
				return;
			}
			
			String crystalsString = RStringHelper.getWithNumberCase(crystalsCount, "кристалл", "кристалла", "кристаллов");
			
			// At least 300 gold per crystal: 5 crystals need 1500, so a price of 1400 is rejected.
			int minPrice = crystalsCount * 300;
			if (price < minPrice) {
				infoBox.setInfo("Цена за " + crystalsString + " не может быть меньше " + minPrice + " золота");
				return;
			}
			
			newDeal.crystalsCount = crystalsCount;
			newDeal.price = price;
			// crystals are always paid in gold
			newDeal.priceCurrency = 1;
			
			int taxValue = MarketplaceHelper.getTaxValue(newDeal.price, newDeal.priceCurrency);
			String taxString = taxValue + " " + CurrencyHelper.getImageString(newDeal.priceCurrency);
			String confirmationString = "Комиссия составит " + taxString + " :nl "
					+ "Создать сделку на " + crystalsString + " за " + price + " золота";
			
			infoBox.setConfirmation(confirmationString, CREATE_DEAL_ACTION_TYPE);
		}
		else {
			super.acceptForm(form);
		}
	}
	
	/**
	 * Checks the full cost, price plus tax, before sending anything.
	 */
	public void actionConfirmed(short actionType)
	{
		if (actionType == CREATE_DEAL_ACTION_TYPE) {
			int slash = MarketplaceHelper.getTaxValue(newDeal.price, newDeal.priceCurrency);
			if (gameState.notEnoughResources(newDeal.price + slash, newDeal.priceCurrency)) {
				infoBox.setInfo("Недостаточно ресурсов");
				return;
			}
			
			RequestParams requestParams = new RequestParams("crmpd");
			requestParams.add("pr", newDeal.price);
			requestParams.add("prt", newDeal.priceCurrency);
			
			// Deal type picks the extra fields: 1 sends the item id, 2 the scroll's abilities,
			// power and duration, 3 the crystal count.
			requestParams.add("dt", newDeal.dealType);
			
			if (newDeal.dealType == 1) {
				requestParams.add("it", newDeal.item.id);
			}
			else if (newDeal.dealType == 2) {
				requestParams.add("scab", newDeal.scroll.abilities);
				requestParams.add("scmp", newDeal.scroll.power);
				requestParams.add("scmd", newDeal.scroll.duration);
			}
			else if (newDeal.dealType == 3) {
				requestParams.add("crco", newDeal.crystalsCount);
			}
			
			// Place 0 makes the reply the first page of deals.
			sendListRequest(requestParams, 0);
		}
	}
	
	public void menuSelect(RMenu menu, String selectedComponentName)
	{
		// The two list entries flip showOnlyUserDeals and reload from the first page.
		if (menu == navigationMenu) {
			if (selectedComponentName.equals("Создать сделку")) {
				newDeal = new MarketplaceDeal();
				setSelectFromListScreen(dealTypes, DEAL_TYPE_SCREEN_SET_TYPE, "Что купить");
			}
			else if (selectedComponentName.equals("Ваши сделки")) {
				showOnlyUserDeals = true;
				super.loadFirstPage();
			}
			else if (selectedComponentName.equals("Все сделки")) {
				showOnlyUserDeals = false;
				super.loadFirstPage();
			}
			else {
				super.menuSelect(menu, selectedComponentName);
			}
		}
	}
	
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Торговая площадь", true);
	}
	
	/**
	 * These labels must match the strings handleSelectedDealType compares, since the choice comes
	 * back by name.
	 */
	private final RDrawableComponent[] dealTypes = new RDrawableComponent[] {
			new RStringComponent("Вещь"), new RStringComponent("Свиток"), new RStringComponent("Кристаллы")
	};
	
	/**
	 * Both filters persist across deal creations, so the filter screens start from the last values
	 * used.
	 */
	private final ItemsFilter itemsFilter = ItemsFilter.createDefault();
	private final ScrollsFilter scrollsFilter = ScrollsFilter.createDefault();
	/**
	 * Shared options whose prices setPriceOptions overwrites for each deal; the chosen one's
	 * currency becomes newDeal.priceCurrency.
	 */
	private final PriceOption[] priceOptions = new PriceOption[] {
			new PriceOption((short) 1, "Мин. цена"), new PriceOption((short) 2, "Мин. цена")
	};
	
	/**
	 * Hands the deal screen the chosen deal, a config that returns to
	 * PARSE_LIST_ACTION_RESPONSE_SCREEN_SET_TYPE, and the current list settings so it can fetch
	 * the same page.
	 */
	protected void select(int componentIndex, String componentName)
	{
		RList params = new RList(3);
		params.add(deals[componentIndex]);
		params.add(new ConfirmScreenConfig((short) 30, PARSE_LIST_ACTION_RESPONSE_SCREEN_SET_TYPE));
		params.add(new MarketplaceListRequestParams(showOnlyUserDeals, place, pagesScreenParams.pageElementsCount));
		screensHandler.set((short) 92, (short) 1, params, true);
	}
	
	/**
	 * Offers only the list entry not currently shown, matching menuSelect.
	 */
	protected void setMenu(RMenu menu)
	{
		if (menu == navigationMenu) {
			RList menuParams = new RList();
			super.addNavigationToMenu(menuParams);
			
			menuParams.add("Создать сделку");
			
			if (showOnlyUserDeals) {
				menuParams.add("Все сделки");
			}
			else {
				menuParams.add("Ваши сделки");
			}
			
			navigationMenu.setMenuList(menuParams);
		}
		
		menuHandler.setMenu(menu);
	}
	
	/**
	 * count is ignored because sendListRequest sends the screen's page size.
	 */
	protected void get(int place, int count)
	{
		RequestParams requestParams = new RequestParams("gmpd");
		sendListRequest(requestParams, place);
	}
	
	/**
	 * Reads a short total, a byte count, then that many deals in order; place is updated only
	 * after the data is read.
	 */
	private void parseDeals(ResponseData data)
	{
		totalCount = data.getShort();
		
		int listCount = data.getByte();
		deals = new MarketplaceDeal[listCount];
		for (int i = 0;i < deals.length;i++) {
			deals[i] = MarketplaceDealParser.parse(data);
		}
		
		place = savedNewPlace;
		
		setComponents(deals);
	}
	
	/**
	 * Any name other than the three labels does nothing.
	 */
	private void handleSelectedDealType(String actionName)
	{
		if (actionName.equals("Вещь")) {
			newDeal.dealType = 1;
			
			RList params = new RList(2);
			params.add(new ConfirmScreenConfig((short) 30, ITEMS_FILTER_SCREEN_SET_TYPE));
			params.add(itemsFilter);
			
			screensHandler.set((short) 29, (short) -2, params, true);

		}
		else if (actionName.equals("Свиток")) {
			newDeal.dealType = 2;
			RList params = new RList(4);
			// The scroll filter screen takes its return target as raw ints instead of a
			// ConfirmScreenConfig.
			params.add(30);
			params.add((int) SCROLLS_FILTER_SCREEN_SET_TYPE);
			params.add(new RList());
			params.add(scrollsFilter);
			
			screensHandler.set((short) 37, (short) 1, params, true);
		}
		else if (actionName.equals("Кристаллы")) {
			newDeal.dealType = 3;
			formsHandler.setForm(crystalDealForm);
		}
	}
	
	private void setPriceOptions(int basePrice)
	{
		for (int i = 0;i < priceOptions.length;i++) {
			priceOptions[i].setPrice(basePrice);
		}
		
		setSelectFromListScreen(priceOptions, PRICE_TYPES_SCREEN_SET_TYPE, "Тип оплаты");
	}
	
	/**
	 * Asks for up to 100 item types matching the items filter, from place 0.
	 */
	private void getItemTypes()
	{
		RequestParams requestParams = new RequestParams("gitt");
		itemsFilter.pack(requestParams);
		
		requestParams.add("pl", 0);
		requestParams.add("c", 100);
		
		serverConnection.sendRequest(requestParams);
	}
	
	/**
	 * Skips the leading byte, reads a byte count and that many items, then shows them for
	 * selection.
	 */
	private void parseItemTypes(ResponseData responseData)
	{
		// first byte is not used
		responseData.getByte();
		
		Item[] items = new Item[responseData.getByte()];
		for (int i = 0;i < items.length;i++) {
			items[i] = ItemParser.parse(responseData);
		}
		
		setSelectFromListScreen(items, ITEM_TYPES_SCREEN_SET_TYPE, "Выберите тип вещи");
	}
	
	/**
	 * The chosen component comes back at index 0 of the set parameters under setType.
	 */
	private void setSelectFromListScreen(RDrawableComponent[] components, short setType, String infiniteListsHeaderText)
	{
		RList params = new RList(4);
		params.add(components);
		params.add(new ConfirmScreenConfig((short) 30, setType));
		params.add(infiniteListsHeaderText);
		params.add("");
		
		screensHandler.set((short) 66, (short) 1, params, true);
	}
	
}

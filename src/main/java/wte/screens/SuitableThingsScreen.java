/*
 * Pages through items or scrolls that suit a pending action, lets the player pick one and
 * continues to a confirm screen that the caller configured. At place 1 the caller passes a
 * ConfirmScreenConfig, a header text, a thing type and filter numbers. These numbers become
 * ThingParam key/value pairs, which get adds to every "gsuob" page request together with the page
 * and count. Each reply fills things, and select appends the chosen thing's id to the config's
 * parameters before showing that screen.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemParser;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.scrolls.Scroll;
import wte.scrolls.ScrollParser;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class SuitableThingsScreen extends ScrollablePagesScreen
{
	
	public SuitableThingsScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}
	
	@Override
	public void set(short place, RList parameters)
	{
		if (place == 1)
		{
			// Expected parameters: 0 is the ConfirmScreenConfig, 1 the header string, 2 the type,
			// then one int item type at 3 for ITEMS_TYPE, or three ints at 3 to 5 for
			// SCROLLS_TYPE.
			confirmScreenConfig = (ConfirmScreenConfig) parameters.get(0);
			headerText = (String) parameters.get(1);
			
			thingsType = parameters.getShort(2);
			
			if (thingsType == ITEMS_TYPE)
			{
				thingsParams = new ThingParam[1];
				
				int itemType = parameters.getInt(3);
				thingsParams[0] = new ThingParam("ity", itemType);
			}
			else if (thingsType == SCROLLS_TYPE)
			{
				int scrollMoney = parameters.getInt(3);
				int scrollPower = parameters.getInt(4);
				int scrollDuration = parameters.getInt(5);
				
				thingsParams = new ThingParam[3];
				thingsParams[0] = new ThingParam("scma", scrollMoney);
				thingsParams[1] = new ThingParam("scmp", scrollPower);
				thingsParams[2] = new ThingParam("scmd", scrollDuration);
			}
			else
				thingsParams = new ThingParam[0];
			
			super.loadFirstPage();
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String action)
	{
		if (action == "gsuob")
			parseThings(responseData);
	}
	
	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig(headerText, false);
	}
	
	@Override
	protected void select(int id, String menuCommand)
	{
		// thingId stays 0 when the type is neither ITEMS_TYPE nor SCROLLS_TYPE.
		int thingId = 0;
		
		if (thingsType == ITEMS_TYPE)
			thingId = ((Item) things[id]).id;
		else if (thingsType == SCROLLS_TYPE)
			thingId = ((Scroll) things[id]).id;
		
		// The id is appended after whatever parameters the caller already put into the config.
		confirmScreenConfig.parameters.add(thingId);
		screensHandler.set(confirmScreenConfig);
	}
	
	@Override
	protected void setMenu(RMenu menu)
	{
		// Only the navigation menu has its list rebuilt, from the paging entries, each time it is
		// shown; other menus are passed straight through.
		if (menu == navigationMenu)
		{
			RList menuList = new RList();
			super.addNavigationToMenu(menuList);
			navigationMenu.setMenuList(menuList);
		}
		
		menuHandler.setMenu(menu);
	}
	
	@Override
	protected void get(int pageId, int componentsPerPage)
	{
		RequestParams requestParams = new RequestParams("gsuob");
		
		for (int i=0; i<thingsParams.length; i++)
		{
			ThingParam thingParam = thingsParams[i];
			requestParams.add(thingParam.key, thingParam.value);
		}
		
		// Paging keys follow the filter keys; for scrolls a request carries scma, scmp, scmd, then
		// pl and c.
		requestParams.add("pl", pageId);
		requestParams.add("c", componentsPerPage);
		
		serverConnection.sendRequest(requestParams);
	}
	
	private void parseThings(ResponseData responseData)
	{
		// place takes the value of savedNewPlace only once a page reply arrives.
		place = savedNewPlace;
		
		// totalCount is the count across all pages, read as a short before the byte that gives the
		// number of things on this page.
		totalCount = responseData.getShort();
		
		if (totalCount == 0)
		{
			// With zero matches the screen returns to the previous one and shows a message.
			screensHandler.goBack();
			infoBox.setInfo("Нет подходящих предметов");
		}
		
		things = new RDrawableComponent[responseData.getByte()];
		
		// Each entry is read by the parser that matches thingsType; with any other type the
		// entries stay null.
		for (int i=0; i<things.length; i++)
			if (thingsType == ITEMS_TYPE)
				things[i] = ItemParser.parse(responseData);
			else if (thingsType == SCROLLS_TYPE)
				things[i] = ScrollParser.parse(responseData);
		
		setComponents(things);
	}
	
	/**
	 * Immutable key/value pair that get adds to each page request.
	 */
	private class ThingParam
	{
		public final String key;
		public final int value;
		
		public ThingParam(String thingKey, int thingValue)
		{
			key = thingKey;
			value = thingValue;
		}
	}
	
	public static final short ITEMS_TYPE = 1;
	public static final short SCROLLS_TYPE = 2;
	
	private RDrawableComponent[] things;
	
	private ConfirmScreenConfig confirmScreenConfig;
	private String headerText;
	
	private short thingsType;
	private ThingParam[] thingsParams;
	
}

/*
 * Shows news messages one page at a time, fetched from the server. A set call with parameter type
 * 1 sets up paging and loads the first page; the superclass then calls get, which sends a "gne"
 * request with a start position and count. Users who pass the hasUserType(2) check also get a menu
 * item that opens a text form. Accepting that form sends an "adne" request. Both answers go
 * through parseNews, which replaces the shown messages with the page the server returns.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.Images;
import wte.communications.TextMessage;
import wte.communications.TextMessageParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class NewsScreen extends ScrollablePagesScreen {
	/**
	 * Holds only the current page and is rebuilt on every server answer.
	 */
	private TextMessage[] messages;
	private final RTextForm textForm = new RTextForm(2000, "Текст");
	
	public NewsScreen(ScreenContext context) {
		super(context);
	}

	@Override
	public void set(short parameterType, RList parameterList) {
		// Only parameter type 1 sets up the screen; other types are ignored.
		if(parameterType==1) {
			scrollableScreenParams.rowsShift=2;
			scrollableScreenParams.isSelectable=false;
			// The same page size is sent as "c" with an added news item, so the reply fills a page
			// of the usual size.
			pagesScreenParams.pageElementsCount=storageHandler.getMessagesPerPageCount();
			pagesScreenParams.showCount=false;
			super.loadFirstPage();
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		// Both answers share one layout, so one parser handles them.
		if(requestAction=="gne" || requestAction=="adne") parseNews(responseData);
	}

	@Override
	public void acceptForm(RTextForm form) {
		if(form==textForm) {
			// Remembered so that parseNews puts the view back at this place once the reply
			// rebuilds the list.
			savedNewPlace=place;
			String text=textForm.getFieldText(0);
			RequestParams requestParams=new RequestParams("adne");
			// The free text goes through encodeAndAdd, while the numeric values use plain add.
			requestParams.encodeAndAdd("t", text);
			requestParams.add("pl", place);
			requestParams.add("c", pagesScreenParams.pageElementsCount);
			serverConnection.sendRequest(requestParams);
		}
		else if(commonForms.is(form, (short)5)) super.acceptForm(form);
	}
	
	@Override
	public void menuSelect(RMenu menu, String selectedText) {
		if(menu==navigationMenu) {
			if(selectedText.equals("Перейти к...")) setMenu(commonMenus.getMenu((short)1));
			else if(selectedText.equals("Добавить новость")) {
				formsHandler.setForm(textForm);
			}
			else super.menuSelect(menu, selectedText);
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Новости", false);
	}
	
	@Override
	protected void setMenu(RMenu menu) {
		if(menu==navigationMenu) {
			RList menuItems=new RList();
			super.addNavigationToMenu(menuItems);
			if(gameState.hasUserType(2)) menuItems.add("Добавить новость");
			menuItems.add("Перейти к...");
			navigationMenu.setMenuList(menuItems);
		}
		menuHandler.setMenu(menu);
	}
	
	@Override
	protected void get(int firstElementIndex, int count) {
		RequestParams requestParams=new RequestParams("gne");
		requestParams.add("pl", firstElementIndex);
		requestParams.add("c", count);
		serverConnection.sendRequest(requestParams);
	}
	
	private void parseNews(ResponseData responseData) {
		// The reply is read in order: a short total count, a byte with the number of messages on
		// this page, then each message in turn from the same stream.
		this.totalCount=responseData.getShort();
		this.messages=new TextMessage[responseData.getByte()];
		for(int i=0; i<messages.length; i++) this.messages[i]=TextMessageParser.parse(responseData, Images.newsNotification);
		setComponents(messages);
		place=savedNewPlace;
	}
	
	@Override
	protected void select(int index, String currentMenuItemText) { }
}

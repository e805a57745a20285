/*
 * Base class for every screen. The constructor copies shared services out of a ScreenContext into
 * final fields. Subclasses must implement drawing, touch and keyboard input, header and
 * bottom-button setup, and the set entry point; the other callbacks do nothing by default.
 * ScreensHandler calls set(setType, parameters) when switching to a screen and historyBack() when
 * returning to it from history, so those two methods are where a screen loads or restores its
 * state.
 */
package wte.screen;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.lightbox.RLightbox;
import regent3000.drawing.menu.RMenu;

import wte.common.CommonForms;
import wte.common.FormsHandler;
import wte.common.GameState;
import wte.common.GameStateParser;
import wte.header.HeaderConfig;
import wte.menus.CommonMenus;
import wte.menus.MenuHandler;
import wte.server_connection.ResponseData;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageHandler;

public abstract class MyScreen
{
	protected final GameState gameState;
	protected final RLightbox infoBox;
	protected final ScreensHandler screensHandler;
	protected final WteServerConnection serverConnection;
	protected final MenuHandler menuHandler;
	protected final CommonMenus commonMenus;
	protected final FormsHandler formsHandler;
	protected final CommonForms commonForms;
	protected final PageDragChanger pageDragChanger;
	protected final GameStateParser gameStateParser;
	protected final StorageHandler storageHandler;
	
	
	public abstract void draw(RGraphics graphics, RDrawingSettings drawSettings, int dTime);
	public abstract void touchHandler(RTouchEvent event);
	public abstract void keyboardHandler(RKeyboardEvent event);
	public abstract HeaderConfig getHeaderConfig();
	public abstract RBottomButtonTexts getBottomButtonTexts();
	public abstract void bottomButtonsHandler(short type);
	/**
	 * Receives one of the ScreenSetType codes with its parameters; parameters is null when the
	 * switch comes through ScreensHandler.set(short).
	 */
	public abstract void set(short type, RList<String> parameters);
	
	
	/**
	 * The context's scrollbar field is not copied here, so screens share every service except that
	 * one through these fields.
	 */
	public MyScreen(ScreenContext context)
	{
		this.gameState = context.gameState;
		this.infoBox = context.infoBox;
		this.screensHandler = context.screensHandler;
		this.serverConnection = context.serverConnection;
		this.menuHandler = context.menuHandler;
		this.commonMenus = context.commonMenus;
		this.formsHandler = context.formsHandler;
		this.commonForms = context.commonForms;
		this.pageDragChanger = context.pageDragChanger;
		this.gameStateParser = context.gameStateParser;
		this.storageHandler = context.storageHandler;
	}
	
	
	public boolean update() { return false; }
	/**
	 * Called by ScreensHandler.goBack after this screen's type is popped from history; no set type
	 * or parameters are passed, so the screen must redisplay itself from state it already holds.
	 */
	public void historyBack() { }
	public void menuSelect(RMenu menu, String option) { }
	public void gotServerAnswer(ResponseData data, String modifier) { }
	public void acceptForm(RTextForm form) { }
	public void actionConfirmed(short type) { }
	public void dragHandler(RDragEvent event) { }
}

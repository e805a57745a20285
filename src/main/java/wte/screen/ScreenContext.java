/*
 * Mutable holder for the shared services that screens need. MyScreen's constructor takes this
 * single object and copies every field except scrollbar into its own final fields. The fields are
 * public and non-final, but reassigning one after a screen is built does not change that screen,
 * because the screen keeps the references it copied at construction.
 */
package wte.screen;

import regent3000.drawing.lightbox.RLightbox;
import regent3000.drawing.scrolling.RScrollbar;

import wte.common.CommonForms;
import wte.common.FormsHandler;
import wte.common.GameState;
import wte.common.GameStateParser;
import wte.menus.CommonMenus;
import wte.menus.MenuHandler;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageHandler;

public class ScreenContext
{
	public GameState gameState;
	public RLightbox infoBox;
	public ScreensHandler screensHandler;
	public WteServerConnection serverConnection;
	public MenuHandler menuHandler;
	public CommonMenus commonMenus;
	public FormsHandler formsHandler;
	public CommonForms commonForms;
	public PageDragChanger pageDragChanger;
	public GameStateParser gameStateParser;
	/**
	 * This is the only field that MyScreen's constructor does not copy.
	 */
	public RScrollbar scrollbar;
	public StorageHandler storageHandler;


	public ScreenContext(
		GameState gameState,
		RLightbox infoBox,
		ScreensHandler screensHandler,
		WteServerConnection serverConnection,
		MenuHandler menuHandler,
		CommonMenus commonMenus,
		FormsHandler formsHandler,
		CommonForms commonForms,
		PageDragChanger pageDragChanger,
		GameStateParser gameStateParser,
		RScrollbar scrollbar,
		StorageHandler storageHandler)
	{
		this.gameState = gameState;
		this.infoBox = infoBox;
		this.screensHandler = screensHandler;
		this.serverConnection = serverConnection;
		this.menuHandler = menuHandler;
		this.commonMenus = commonMenus;
		this.formsHandler = formsHandler;
		this.commonForms = commonForms;
		this.pageDragChanger = pageDragChanger;
		this.gameStateParser = gameStateParser;
		this.scrollbar = scrollbar;
		this.storageHandler = storageHandler;
	}
}

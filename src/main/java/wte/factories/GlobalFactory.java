/*
 * Builds the application's object graph as lazily created, process-wide singletons held in static
 * fields. Each getX method constructs its object on first call and requests its own dependencies
 * through other getters, so the first call to a top-level getter such as getMyCore pulls in most
 * of the graph in dependency order. Later calls return the cached objects. Methods named createX
 * return a fresh object on every call, though the objects passed into it are still the shared
 * singletons. ActionsFactory calls back into these getters, so both classes draw from the same
 * instances.
 */
package wte.factories;

import regent3000.application.RApplication;
import regent3000.application.RCanvas;
import regent3000.application.RExternalActionsHandler;
import regent3000.application.RServerConnection;
import regent3000.application.RStorage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RHints;
import regent3000.drawing.RRectangleImages;
import regent3000.drawing.RTextRectangle;
import regent3000.drawing.button.RBottomButtons;
import regent3000.drawing.lightbox.RLightbox;
import regent3000.drawing.lightbox.RLightboxConfig;
import regent3000.drawing.menu.RMenuConfig;
import regent3000.drawing.scrolling.RScrollbar;
import regent3000.logging.RFakeLogger;
import regent3000.logging.RLogger;

import wte.common.Colors;
import wte.common.CommonForms;
import wte.common.DrawSettingsHandler;
import wte.common.FormsHandler;
import wte.common.GameHintsHandler;
import wte.common.GameState;
import wte.common.GameStateParser;
import wte.common.Images;
import wte.common.MyCore;
import wte.common.MyCoreDrawable;
import wte.header.HeaderNotifications;
import wte.header.WteHeader;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.map.full_size.FullSizeMapLandscapeLayerTypeProvider;
import wte.map.full_size.FullSizeMapScreenContext;
import wte.map.moving.MapMovingPathsFinder;
import wte.map.unit_action_animation.UnitActionAnimationFactory;
import wte.menus.CommonMenus;
import wte.menus.MenuHandler;
import wte.screen.PageDragChanger;
import wte.screen.ScreenContext;
import wte.screen.ScreensHandler;
import wte.server_connection.ServerConnectionDrawer;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageHandler;

public class GlobalFactory {
    /**
     * All fields start null and are filled by their getters; no method clears them, so once built
     * an instance lives for the rest of the process.
     */
    private static RBottomButtons bottomButtons = null;
    private static RScrollbar scrollbar = null;
    private static GameState gameState = null;
    private static RApplication myApplication = null;
    private static RStorage myStorage = null;
    private static RExternalActionsHandler externalActionsHandler = null;
    private static RCanvas myCanvas = null;
    private static RServerConnection serverConnection = null;
    private static ServerConnectionDrawer serverConnectionDrawer = null;
    private static WteServerConnection wteServerConnection = null;
    private static RLogger myLogger = null;
    private static RDrawingSettings drawSettings = null;
    private static DrawSettingsHandler drawSettingsHandler = null;
    private static RLightbox lightbox = null;
    private static RHints gameHints = null;
    private static GameHintsHandler gameHintsHandler = null;
    private static MenuHandler menuHandler = null;
    private static ActionsFactory actionsFactory = null;
    private static ScreensFactory screensFactory = null;
    private static ScreensHandler screensHandler = null;
    private static FormsHandler formsHandler = null;
    private static CommonForms commonForms = null;
    private static CommonMenus commonMenus = null;
    private static WteHeader header = null;
    private static HeaderNotifications headerNotifications = null;
    private static UnitActionAnimationFactory unitActionAnimationFactory = null;
    private static GameStateParser gameStateParser = null;
    private static FullSizeMapScreenContext fullSizeMapScreenContext = null;
    private static StorageHandler storageHandler = null;
    private static MyCoreDrawable myCoreDrawable = null;
    private static MyCore myCore = null;

    public static RBottomButtons getBottomButtons() {
        if (bottomButtons == null) {
            // The same four button images border the bottom buttons, the connection drawer's text
            // box and the lightbox, but each of those getters builds its own RRectangleImages.
            RRectangleImages rectangleImages = new RRectangleImages(
                    Images.buttonHorizontal,
                    Images.buttonVertical,
                    Images.buttonCorner,
                    Images.buttonBackground
            );
            bottomButtons = new RBottomButtons(rectangleImages, Colors.MAIN, 1.4);
        }
        return bottomButtons;
    }

    public static RScrollbar getScrollbar() {
        if (scrollbar == null) {
            scrollbar = new RScrollbar(
                    Colors.SCROLLBAR, 0.5
            );
        }
        return scrollbar;
    }

    /**
     * GameState is the one shared state object: menus, hints, map helpers, the parser, screen
     * contexts and the core all receive this same instance from here.
     */
    public static GameState getGameState() {
        if (gameState == null) {
            gameState = new GameState();
        }
        return gameState;
    }

    public static RApplication getMyApplication() {
        if (myApplication == null) {
            myApplication = new RApplication();
        }
        return myApplication;
    }

    /**
     * Among these getters only getStorageHandler uses this RStorage directly; everything else
     * reaches storage through that handler.
     */
    public static RStorage getMyStorage() {
        if (myStorage == null) {
            myStorage = new RStorage(
                    getMyApplication(), getMyLogger(), "DB_WTE"
            );
        }
        return myStorage;
    }

    /**
     * Among these getters only getMyCore uses this handler.
     */
    public static RExternalActionsHandler getExternalActionsHandler() {
        if (externalActionsHandler == null) {
            externalActionsHandler = new RExternalActionsHandler(
                    getMyApplication(), getMyLogger()
            );
        }
        return externalActionsHandler;
    }

    /**
     * One canvas is shared by the forms handler, the drawable core and the core itself.
     */
    public static RCanvas getMyCanvas() {
        if (myCanvas == null) {
            myCanvas = new RCanvas(
                    getMyApplication(),
                    300,
                    3
            );
        }
        return myCanvas;
    }

    public static RServerConnection getServerConnection() {
        if (serverConnection == null) {
            // The address is the game server's unless the system properties wte.server.host and
            // wte.server.port point elsewhere. getServerConnectionDrawer and
            // getWteServerConnection both wrap this one instance, so they always see the same
            // connection state.
            serverConnection = new RServerConnection(
                    getMyLogger(),
                    System.getProperty("wte.server.host", "203.0.113.15"),
                    Integer.getInteger("wte.server.port", 11000),
                    30000
            );
        }
        return serverConnection;
    }

    public static ServerConnectionDrawer getServerConnectionDrawer() {
        if (serverConnectionDrawer == null) {
            RRectangleImages rectangleImages = new RRectangleImages(
                    Images.buttonHorizontal,
                    Images.buttonVertical,
                    Images.buttonCorner,
                    Images.buttonBackground
            );
            RTextRectangle textRectangle = new RTextRectangle(rectangleImages, Colors.MAIN);
            // Calling getServerConnection here creates the raw connection if needed, so whichever
            // of this getter or getWteServerConnection runs first, both end up holding the same
            // connection.
            serverConnectionDrawer = new ServerConnectionDrawer(
                    getServerConnection(),
                    Images.loaderSlider,
                    Images.loaderBody,
                    Images.loaderSide,
                    textRectangle,
                    3000
            );
        }
        return serverConnectionDrawer;
    }

    /**
     * Every action in ActionsFactory, each new ScreenContext and the core receive this wrapper
     * rather than the raw connection.
     */
    public static WteServerConnection getWteServerConnection() {
        if (wteServerConnection == null) {
            wteServerConnection = new WteServerConnection(
                    getServerConnection(), getServerConnectionDrawer(), getMyLogger()
            );
        }
        return wteServerConnection;
    }

    /**
     * Storage, external actions, the raw connection, its wrapper, the drawable core and the core
     * all receive this one RFakeLogger instance.
     */
    public static RLogger getMyLogger() {
        if (myLogger == null) {
            myLogger = new RFakeLogger();
        }
        return myLogger;
    }

    /**
     * DrawSettingsHandler, every PageDragChanger and MyCoreDrawable are all constructed with this
     * same instance.
     */
    public static RDrawingSettings getDrawSettings() {
        if (drawSettings == null) {
            drawSettings = new RDrawingSettings();
        }
        return drawSettings;
    }

    public static DrawSettingsHandler getDrawSettingsHandler() {
        if (drawSettingsHandler == null) {
            drawSettingsHandler = new DrawSettingsHandler(getMyApplication(), getDrawSettings());
        }
        return drawSettingsHandler;
    }

    public static RLightbox getLightbox() {
        if (lightbox == null) {
            RRectangleImages images = new RRectangleImages(
                    Images.buttonHorizontal,
                    Images.buttonVertical,
                    Images.buttonCorner,
                    Images.buttonBackground
            );
            RLightboxConfig lightboxConfig = new RLightboxConfig(
                    images, Images.overlay, "\u041e\u041a", "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c", "\u041e\u0442\u043c\u0435\u043d\u0430", 0.7
            );
            // This one lightbox is passed to RHints, CommonForms, the ban action, every screen
            // context, the drawable core and the core.
            lightbox = new RLightbox(lightboxConfig);
        }
        return lightbox;
    }

    public static RHints getGameHints() {
        if (gameHints == null) {
            gameHints = new RHints(getLightbox());
        }
        return gameHints;
    }

    /**
     * RHints is built on the shared lightbox, and this handler pairs it with the shared game
     * state; among these getters only the full-size map context uses it.
     */
    public static GameHintsHandler getGameHintsHandler() {
        if (gameHintsHandler == null) {
            gameHintsHandler = new GameHintsHandler(
                    getGameHints(), getGameState()
            );
        }
        return gameHintsHandler;
    }

    /**
     * Since the handler is cached, createMenuConfig runs only once for it, on the first call.
     */
    public static MenuHandler getMenuHandler() {
        if (menuHandler == null) {
            menuHandler = new MenuHandler(getGameState(), createMenuConfig());
        }
        return menuHandler;
    }

    /**
     * Returns a new config on each call, with its own RRectangleImages from the menu images; the
     * numeric layout values go straight to RMenuConfig.
     */
    public static RMenuConfig createMenuConfig() {
        RRectangleImages rectangleImages = new RRectangleImages(
                Images.menuHorizontal,
                Images.menuVertical,
                Images.menuCorner,
                Images.menuBackground
        );
        return new RMenuConfig(
                rectangleImages,
                9,
                3,
                2,
                3,
                0.25,
                Colors.MENU_TEXT,
                Colors.SELECTED_ROW,
                Images.listCursor,
                Images.menuItemDefault
        );
    }

    /**
     * Screens, the map context and the core all get their actions from this one factory, so they
     * share the action instances it caches.
     */
    public static ActionsFactory getActionsFactory() {
        if (actionsFactory == null) {
            actionsFactory = new ActionsFactory();
        }
        return actionsFactory;
    }

    public static UnitActionAnimationFactory getUnitActionAnimationFactory() {
        if (unitActionAnimationFactory == null) {
            unitActionAnimationFactory = new UnitActionAnimationFactory(getGameState());
        }
        return unitActionAnimationFactory;
    }

    /**
     * Not cached: each call, including each createScreenContext, gets its own PageDragChanger over
     * the shared drawing settings.
     */
    public static PageDragChanger createPageDragChanger() {
        return new PageDragChanger(getDrawSettings());
    }

    public static ScreensFactory getScreensFactory() {
        if (screensFactory == null) {
            // The screens factory holds the shared ActionsFactory; ScreensHandler then combines it
            // with the menu handler.
            screensFactory = new ScreensFactory(getActionsFactory());
        }
        return screensFactory;
    }

    public static ScreensHandler getScreensHandler() {
        if (screensHandler == null) {
            screensHandler = new ScreensHandler(
                    getScreensFactory(), getMenuHandler()
            );
        }
        return screensHandler;
    }

    /**
     * Requesting the forms handler also builds the canvas and, through CommonForms, the lightbox
     * if they do not exist yet.
     */
    public static FormsHandler getFormsHandler() {
        if (formsHandler == null) {
            formsHandler = new FormsHandler(getMyCanvas(), getCommonForms());
        }
        return formsHandler;
    }

    public static CommonForms getCommonForms() {
        if (commonForms == null) {
            commonForms = new CommonForms(getLightbox());
        }
        return commonForms;
    }

    /**
     * Its construction chain reaches the menu handler, screens handler, screens factory and
     * actions factory, so the first call here builds all of them.
     */
    public static CommonMenus getCommonMenus() {
        if (commonMenus == null) {
            commonMenus = new CommonMenus(getMenuHandler(), getScreensHandler(), getGameState());
        }
        return commonMenus;
    }

    /**
     * WteHeader and MyCore both receive this same notifications object.
     */
    public static HeaderNotifications getHeaderNotifications() {
        if (headerNotifications == null) {
            headerNotifications = new HeaderNotifications(getGameState(), getScreensHandler());
        }
        return headerNotifications;
    }

    public static WteHeader getHeader() {
        if (header == null) {
            // The header's rectangle images come from the header set, not the button set used for
            // the bottom buttons, lightbox and connection drawer.
            RRectangleImages images = new RRectangleImages(
                    Images.headerHorizontal,
                    Images.headerVertical,
                    Images.headerCorner,
                    Images.headerBackground
            );
            header = new WteHeader(
                    getGameState(), getHeaderNotifications(), images, Colors.MAIN
            );
        }
        return header;
    }

    /**
     * Several collaborators are created with new right here, but since the context is cached each
     * is still made only once; the send-message action comes from the shared ActionsFactory.
     */
    public static FullSizeMapScreenContext getFullSizeMapScreenContext() {
        if (fullSizeMapScreenContext == null) {
            fullSizeMapScreenContext = new FullSizeMapScreenContext(
                    new FullSizeMapLandscapeLayerTypeProvider(getGameState()),
                    new MapMovingPathsFinder(getGameState()),
                    getGameHintsHandler(),
                    getActionsFactory().getSendMessageAction(),
                    new HealActionsProvider(),
                    new BuffActionsProvider(),
                    getUnitActionAnimationFactory(),
                    getBottomButtons()
            );
        }
        return fullSizeMapScreenContext;
    }

    /**
     * The parser shares the game state and storage handler, and every ScreenContext receives this
     * one parser.
     */
    public static GameStateParser getGameStateParser() {
        if (gameStateParser == null) {
            gameStateParser = new GameStateParser(getGameState(), getStorageHandler());
        }
        return gameStateParser;
    }

    /**
     * Returns a new context on each call; all contexts share every argument except the
     * PageDragChanger, which is fresh each time.
     */
    public static ScreenContext createScreenContext() {
        return new ScreenContext(
                getGameState(),
                getLightbox(),
                getScreensHandler(),
                getWteServerConnection(),
                getMenuHandler(),
                getCommonMenus(),
                getFormsHandler(),
                getCommonForms(),
                createPageDragChanger(),
                getGameStateParser(),
                getScrollbar(),
                getStorageHandler()
        );
    }

    /**
     * Wraps the single RStorage; the login and send-message actions, the parser, screen contexts
     * and the core all share this handler.
     */
    public static StorageHandler getStorageHandler() {
        if (storageHandler == null) {
            storageHandler = new StorageHandler(getMyStorage());
        }
        return storageHandler;
    }

    /**
     * MyCore receives this same instance along with many of the objects it already holds, such as
     * the lightbox, menu and screens handlers, canvas, logger and bottom buttons.
     */
    public static MyCoreDrawable getMyCoreDrawable() {
        if (myCoreDrawable == null) {
            myCoreDrawable = new MyCoreDrawable(
                    getLightbox(),
                    getMenuHandler(),
                    getScreensHandler(),
                    getServerConnectionDrawer(),
                    getDrawSettings(),
                    getMyLogger(),
                    getMyCanvas(),
                    getBottomButtons(),
                    getHeader()
            );
        }
        return myCoreDrawable;
    }

    public static MyCore getMyCore() {
        if (myCore == null) {
            // Java evaluates these arguments left to right, so the first call builds the canvas,
            // then the connection chain, lightbox, menus and screens, and so on down the list;
            // each getter reuses whatever an earlier argument already created.
            myCore = new MyCore(
                    getMyCanvas(),
                    getWteServerConnection(),
                    getLightbox(),
                    getMenuHandler(),
                    getScreensHandler(),
                    getCommonMenus(),
                    getFormsHandler(),
                    getMyCoreDrawable(),
                    getMyApplication(),
                    getExternalActionsHandler(),
                    getMyLogger(),
                    getActionsFactory().getLoginAction(),
                    getGameState(),
                    getStorageHandler(),
                    getDrawSettingsHandler(),
                    getBottomButtons(),
                    getHeaderNotifications()
            );
        }
        return myCore;
    }
}

/*
 * Runs the client's main loop, a fixed-rate cycle that updates the current screen and forms, takes
 * at most one server response and routes at most one input event per frame, then has the canvas
 * draw through MyCoreDrawable. Input is offered to the bottom buttons first, then to the lightbox,
 * the open menu and finally the screen, and it is dropped while a server request is in flight.
 * Each server answer starts with a type byte and a notifications byte. Success goes to the screen;
 * session and version errors raise confirmations whose negative action types this class handles
 * itself. It shares errorsCount and isHandlingServerAnswer with MyCoreDrawable.
 */
package wte.common;

import regent3000.application.RApplication;
import regent3000.application.RCanvas;
import regent3000.application.RDragEvent;
import regent3000.application.RExternalActionsHandler;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RThreadHelper;
import regent3000.core.RTimeHelper;
import regent3000.drawing.button.RBottomButtons;
import regent3000.drawing.lightbox.RLightbox;
import regent3000.drawing.menu.RMenu;
import regent3000.logging.RLogger;

import wte.common_actions.LoginAction;
import wte.header.HeaderNotifications;
import wte.menus.CommonMenus;
import wte.menus.MenuHandler;
import wte.screen.MyScreen;
import wte.screen.ScreensHandler;
import wte.server_connection.ResponseData;
import wte.server_connection.WteServerConnection;
import wte.storage.ApplicationSettings;
import wte.storage.StorageHandler;

public class MyCore {

    /**
     * The drawable's errorsCount grows on each failed frame and resets on success. Passing this
     * limit therefore means more than 50 failures in a row.
     */
    private static final int DRAWABLE_ERRORS_MAX_COUNT = 50;

    private static final int DRAW_WAIT_SLEEP = 10;

    /**
     * Negative action types are owned by confirmAction and never reach the screen's
     * actionConfirmed.
     */
    private static final short RECONNECT_TO_SERVER_ACTION_TYPE = -1;

    private static final short UPDATE_CLIENT_ACTION_TYPE = -2;

    private static final short SERVER_ANSWER_TYPE_OK = 0;

    private static final short SERVER_ANSWER_TYPE_INCORRECT_SESSION = 5;

    private static final short OLD_CLIENT_VERSION_SERVER_ERROR_TYPE = 13;

    private final RCanvas canvas;

    private final WteServerConnection serverConnection;

    private final RLightbox lightbox;

    private final MenuHandler menuHandler;

    private final ScreensHandler screensHandler;

    private final CommonMenus commonMenus;

    private final FormsHandler formsHandler;

    private final MyCoreDrawable coreDrawable;

    private final RApplication application;

    private final RExternalActionsHandler externalActionsHandler;

    private final RLogger logger;

    private final LoginAction loginAction;

    private final GameState gameState;

    private final StorageHandler storageHandler;

    private final DrawSettingsHandler drawSettingsHandler;

    private final RBottomButtons bottomButtons;

    private final HeaderNotifications headerNotifications;

    private boolean isWorking;

    /**
     * Set when fastReconnectToServer sends a login, so that the next answer skips the screen.
     * handleServerAnswer reads and clears it on every answer.
     */
    private boolean isFastReconnect;

    public MyCore(RCanvas canvas,
                  WteServerConnection serverConnection,
                  RLightbox lightbox,
                  MenuHandler menuHandler,
                  ScreensHandler screensHandler,
                  CommonMenus commonMenus,
                  FormsHandler formsHandler,
                  MyCoreDrawable coreDrawable,
                  RApplication application,
                  RExternalActionsHandler externalActionsHandler,
                  RLogger logger,
                  LoginAction loginAction,
                  GameState gameState,
                  StorageHandler storageHandler,
                  DrawSettingsHandler drawSettingsHandler,
                  RBottomButtons bottomButtons,
                  HeaderNotifications headerNotifications)
    {
        this.canvas = canvas;
        this.serverConnection = serverConnection;
        this.lightbox = lightbox;
        this.menuHandler = menuHandler;
        this.screensHandler = screensHandler;
        this.commonMenus = commonMenus;
        this.formsHandler = formsHandler;
        this.coreDrawable = coreDrawable;
        this.application = application;
        this.externalActionsHandler = externalActionsHandler;
        this.logger = logger;
        this.loginAction = loginAction;
        this.gameState = gameState;
        this.storageHandler = storageHandler;
        this.drawSettingsHandler = drawSettingsHandler;
        this.bottomButtons = bottomButtons;
        this.headerNotifications = headerNotifications;
    }

    /**
     * Blocks the caller for the life of the loop, because run() returns only after stop(). A call
     * made while isWorking is true returns at once.
     */
    public void start() {
        if (isWorking == false) {
            isWorking = true;
            run();
        }
    }

    public void stop() {
        isWorking = false;
    }

    /**
     * After the loop ends, the connection is closed with true and the application is closed.
     */
    private void run() {
        ApplicationSettings applicationSettings = storageHandler.get().applicationSettings;
        drawSettingsHandler.setSettings(applicationSettings);

        screensHandler.set((short) 1, (short) 1, null, false);
        canvas.show();

        long prevWorkCycleStartTime = RTimeHelper.getCurrentTimeMs();
        while (isWorking == true) {
            // Frame length is recomputed each cycle from the stored fps, so a settings change
            // applies on the next frame. At 30 fps it is 1000 / 30 = 33 ms.
            int workCycleTimeDelta = 1000 / applicationSettings.fps;
            long workCycleStartTime = RTimeHelper.getCurrentTimeMs();
            // Sleeps until a full frame has passed since the previous frame started, re-reading
            // the clock after each sleep. At 33 ms with 20 ms gone, it sleeps 13 ms. An overrun
            // frame gets no sleep.
            while (true) {
                long elapsedTime = workCycleStartTime - prevWorkCycleStartTime;
                if (elapsedTime >= workCycleTimeDelta)
                    break;
                // sleep for the rest of the frame
                RThreadHelper.sleep(workCycleTimeDelta - elapsedTime);
                workCycleStartTime = RTimeHelper.getCurrentTimeMs();
            }

            prevWorkCycleStartTime = workCycleStartTime;

            // An exception is logged and the loop carries on, and input still queued from the
            // failed frame is flushed so it is not handled again.
            try {
                update();
                draw();
            } catch (Exception e) {
                canvas.flushInput();
                logger.log(e);
            }
        }

        closeServerConnection();
        application.close();
    }

    private void update() {
        ApplicationSettings applicationSettings = storageHandler.get().applicationSettings;

        canvas.setClicksDelay(applicationSettings.clicksDelay);

        MyScreen currentScreen = screensHandler.getCurrentScreen();

        currentScreen.update();

        boolean isFilledForm = formsHandler.update();
        if (isFilledForm == true)
            currentScreen.acceptForm(formsHandler.getCurrentForm());

        if (serverConnection.hasResponse() == true) {
            ResponseData responseData = serverConnection.getResponseData();
            handleServerAnswer(responseData);
        } else {
            serverConnection.keepalive();
        }

        // All three events are read up front, so each one is flushed at the end even when it was
        // not handled.
        RKeyboardEvent keyboardEvent = canvas.getKeyEvent();
        RTouchEvent touchEvent = canvas.getTouchEvent();
        RDragEvent dragEvent = canvas.getDragEvent();

        // Input during a request is lost, not queued. Keyboard beats touch, which beats drag. A
        // bottom-button result of 0 means no button was hit.
        if (canHandleInput() == true) {
            if (keyboardEvent != null) {
                short clickedButton = bottomButtons.handleKeyboardEvent(keyboardEvent);
                if (clickedButton != 0)
                    handleClickedBottomButton(clickedButton);
                else
                    handleKeyboardEvent(keyboardEvent);
            } else if (touchEvent != null) {
                short clickedButton = bottomButtons.handleTouchEvent(touchEvent);
                if (clickedButton != 0)
                    handleClickedBottomButton(clickedButton);
                else
                    handleTouchEvent(touchEvent);
            } else if (dragEvent != null) {
                handleDragEvent(dragEvent);
            }
        }

        if (keyboardEvent != null || touchEvent != null || dragEvent != null)
            canvas.flushInput();
    }

    private void draw() {
        // The type check stops the fallback from resetting screen 1 on every frame while
        // errorsCount stays high.
        if (coreDrawable.errorsCount > DRAWABLE_ERRORS_MAX_COUNT &&
                screensHandler.getCurrentScreenType() != 1)
        {
            screensHandler.set((short) 1, (short) 1, null, false);
            lightbox.setInfo("Произошла внутренняя ошибка приложения");
        }

        canvas.myDraw(coreDrawable);
    }

    private void handleDragEvent(RDragEvent event) {
        if (menuHandler.isActive() == false && lightbox.isShown() == false) {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            currentScreen.dragHandler(event);
        }
    }

    /**
     * Lightbox, then menu, then screen, so an open dialog takes keys from whatever lies beneath
     * it.
     */
    private void handleKeyboardEvent(RKeyboardEvent event) {
        MyScreen currentScreen = screensHandler.getCurrentScreen();

        if (lightbox.isShown() == true)
            lightbox.handleKeyboardEvent(event);
        else if (menuHandler.isActive() == true) {
            boolean menuSelect = menuHandler.handleKeyboardEvent(event);
            if (menuSelect == true)
                menuSelect();
        } else
            currentScreen.keyboardHandler(event);
    }

    /**
     * Touch follows the same order as keys, but the header notifications get a chance before the
     * screen.
     */
    private void handleTouchEvent(RTouchEvent event) {
        if (lightbox.isShown() == true)
            lightbox.handleTouchEvent(event);
        else if (menuHandler.isActive() == true) {
            boolean menuSelect = menuHandler.handleTouchEvent(event);
            if (menuSelect == true)
                menuSelect();
        } else if (headerNotifications.handleTouchEvent(event) == false) {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            currentScreen.touchHandler(event);
        }
    }

    /**
     * A confirmed lightbox passes its stored action type to confirmAction.
     */
    private void handleClickedBottomButton(short type) {
        if (lightbox.isShown() == true) {
            boolean isConfirmedButton = lightbox.handleClickedBottomButton(type);
            if (isConfirmedButton == true) {
                short actionType = lightbox.getConfirmationActionType();
                confirmAction(actionType);
            }
        } else if (menuHandler.isActive() == true) {
            boolean menuSelect = menuHandler.handleClickedBottomButton(type);
            if (menuSelect == true)
                menuSelect();
        } else {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            currentScreen.bottomButtonsHandler(type);
        }
    }

    private boolean canHandleInput() {
        return !serverConnection.isMakingRequest();
    }

    private void menuSelect() {
        RMenu menu = menuHandler.getCurrentMenu();

        if (commonMenus.isCommonMenu(menu)) {
            String name = menu.getCurrentName();
            commonMenus.menuSelect(menu, name);
        } else {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            String name = menu.getCurrentName();
            currentScreen.menuSelect(menu, name);
        }
    }

    /**
     * Reconnect closes the connection with false. When gameState.isVice is set, the flag is
     * cleared and screen 1, 2 is opened instead of logging in again. Update starts the client
     * update and stops the loop, so run() closes everything once this frame ends.
     */
    private void confirmAction(short actionType) {
        if (actionType == RECONNECT_TO_SERVER_ACTION_TYPE) {
            serverConnection.close(false);
            if (gameState.isVice == true) {
                gameState.isVice = false;
                screensHandler.set((short) 1, (short) 2, null, false);
            } else
                fastReconnectToServer();
        } else if (actionType == UPDATE_CLIENT_ACTION_TYPE) {
            externalActionsHandler.updateClient();
            stop();
        } else {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            currentScreen.actionConfirmed(actionType);
        }
    }

    /**
     * Resetting errorsCount restarts the draw-failure count. isFastReconnect is captured and
     * cleared first, so it covers only this one answer.
     */
    private void handleServerAnswer(ResponseData responseData) {
        coreDrawable.errorsCount = 0;
        MyScreen currentScreen = screensHandler.getCurrentScreen();
        boolean wasFastReconnect = isFastReconnect;
        isFastReconnect = false;

        // An empty response counts as a network failure and offers a reconnect.
        if (responseData.isEmpty()) {
            lightbox.setConfirmation("Ошибка сети. Переподключиться к серверу",
                    RECONNECT_TO_SERVER_ACTION_TYPE);
            return;
        }

        try {
            // Both bytes are read before branching, so the notifications byte is stored for error
            // answers too.
            short serverAnswerType = responseData.getByte();
            gameState.notifications = responseData.getByte();

            if (serverAnswerType == SERVER_ANSWER_TYPE_OK) {
                // Waits for a frame that is drawing to finish, then sets the flag so the drawable
                // shows a placeholder while the screen changes. The flag is cleared even when
                // handling fails.
                while (coreDrawable.isDrawingCurrentScreen())
                    RThreadHelper.sleep(DRAW_WAIT_SLEEP);

                coreDrawable.isHandlingServerAnswer = true;
                try {
                    menuHandler.close();
                    // The answer to a fast-reconnect login leaves the form and the screen
                    // untouched; only the menu is closed.
                    if (wasFastReconnect == false) {
                        formsHandler.flushCurrentForm();
                        currentScreen.gotServerAnswer(responseData, serverConnection.getRequestType());
                    }
                } catch (Exception e) {
                    lightbox.setInfo("Ошибка обработки полученных данных");
                    logger.log(e);
                }
                coreDrawable.isHandlingServerAnswer = false;
            } else if (serverAnswerType == SERVER_ANSWER_TYPE_INCORRECT_SESSION) {
                lightbox.setConfirmation("Некорректная сессия. Переподключиться к серверу",
                        RECONNECT_TO_SERVER_ACTION_TYPE);
            } else if (serverAnswerType == OLD_CLIENT_VERSION_SERVER_ERROR_TYPE) {
                lightbox.setConfirmation("Для совершения этого действия нужно обновить клиент игры. Обновить сейчас",
                        UPDATE_CLIENT_ACTION_TYPE);
            } else {
                String errorText = ServerErrorTextProvider.get(serverAnswerType);
                lightbox.setInfo(errorText);
            }
        } catch (Exception e) {
            lightbox.setInfo("Ошибка обработки полученных данных");
            logger.log(e);
        }
    }

    private void closeServerConnection() {
        serverConnection.close(true);
    }

    /**
     * On screen 1, screen 1, 2 is opened instead of sending a login. Elsewhere, the login's answer
     * skips the screen, so the screen keeps its current state.
     */
    private void fastReconnectToServer() {
        if (screensHandler.getCurrentScreenType() == 1)
            screensHandler.set((short) 1, (short) 2, null, false);
        else {
            isFastReconnect = true;
            loginAction.execute(true);
        }
    }
}

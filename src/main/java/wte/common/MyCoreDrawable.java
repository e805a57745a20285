/*
 * Draws one full frame: it clears the background and measures the header and bottom buttons to
 * size the screen area. It then draws the current screen or a placeholder, and layers the header,
 * menu, lightbox, bottom buttons and connection indicator over it in that order. errorsCount
 * counts consecutive failed frames for MyCore's fallback. isDrawingCurrentScreen and
 * isHandlingServerAnswer form a handshake so that a server answer is not applied while the screen
 * is being drawn.
 */
package wte.common;

import regent3000.application.RCanvas;
import regent3000.application.RCanvasDrawable;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.button.RBottomButtons;
import regent3000.drawing.lightbox.RLightbox;
import regent3000.logging.RLogger;

import wte.header.HeaderConfig;
import wte.header.WteHeader;
import wte.menus.MenuHandler;
import wte.screen.MyScreen;
import wte.screen.ScreensHandler;
import wte.server_connection.ServerConnectionDrawer;

public class MyCoreDrawable implements RCanvasDrawable {

    /**
     * Counts failed frames in a row. A successful frame resets it to 0, and MyCore also resets it
     * on each server answer. It is volatile so writes from one thread are seen by another.
     */
    public volatile int errorsCount = 0;

    public volatile boolean isHandlingServerAnswer = false;

    /**
     * Stays true from the start of screen drawing to the end of draw(), covering the layers drawn
     * after the screen. It is cleared even when drawing throws, so a waiting MyCore is not stuck.
     */
    private volatile boolean isDrawingCurrentScreen = false;

    private final RLightbox lightbox;

    private final MenuHandler menuHandler;

    private final ScreensHandler screensHandler;

    private final ServerConnectionDrawer serverConnectionDrawer;

    private final RDrawingSettings drawingSettings;

    private final RLogger logger;

    private final RCanvas canvas;

    private final RBottomButtons bottomButtons;

    private final WteHeader header;

    public MyCoreDrawable(RLightbox lightbox,
                          MenuHandler menuHandler,
                          ScreensHandler screensHandler,
                          ServerConnectionDrawer serverConnectionDrawer,
                          RDrawingSettings drawingSettings,
                          RLogger logger,
                          RCanvas canvas,
                          RBottomButtons bottomButtons,
                          WteHeader header)
    {
        this.lightbox = lightbox;
        this.menuHandler = menuHandler;
        this.screensHandler = screensHandler;
        this.serverConnectionDrawer = serverConnectionDrawer;
        this.drawingSettings = drawingSettings;
        this.logger = logger;
        this.canvas = canvas;
        this.bottomButtons = bottomButtons;
        this.header = header;
    }

    public boolean isDrawingCurrentScreen() {
        return isDrawingCurrentScreen;
    }

    @Override
    public void draw(RGraphics g) {
        try {
            drawingSettings.width = canvas.getWidth();
            drawingSettings.fullHeight = canvas.getHeight();

            MyScreen currentScreen = screensHandler.getCurrentScreen();

            int canvasWidth = drawingSettings.width;
            int canvasHeight = drawingSettings.fullHeight;

            g.setColor(Colors.BACKGROUND);
            g.fillRectangle(0, 0, canvasWidth, canvasHeight);

            g.setFont(drawingSettings.mainFont);

            // Texts are set before the height is measured, following the same lightbox, menu,
            // screen priority as input routing.
            RBottomButtonTexts buttonTexts = getBottomButtonTexts();
            bottomButtons.setTexts(buttonTexts);

            int bottomButtonsHeight = bottomButtons.getHeight(g, drawingSettings);

            HeaderConfig headerConfig = currentScreen.getHeaderConfig();
            int headerHeight = header.getHeight(g, drawingSettings, headerConfig);

            // The screen gets whatever height remains. A full height of 800 with a 60 header and
            // 40 of buttons leaves 700. The screen starts below the header plus padding.
            drawingSettings.height = drawingSettings.fullHeight - headerHeight - bottomButtonsHeight;

            // While MyCore applies a server answer, a centred notice replaces the screen and the
            // flag is left untouched.
            if (isHandlingServerAnswer == false) {
                isDrawingCurrentScreen = true;
                currentScreen.draw(g, drawingSettings, headerHeight + drawingSettings.padding);
            } else {
                g.setColor(Colors.MAIN);
                g.drawStringXCenter("Обработка полученных данных",
                        canvasWidth, (canvasHeight - drawingSettings.rowHeight) / 2);
            }

            header.draw(g, drawingSettings, headerConfig);

            if (menuHandler.isActive() == true)
                menuHandler.draw(g, drawingSettings);

            if (lightbox.isShown() == true)
                lightbox.draw(g, drawingSettings);

            bottomButtons.draw(g, drawingSettings);

            serverConnectionDrawer.draw(g, drawingSettings);

            errorsCount = 0;
        } catch (Exception e) {
            errorsCount++;
            logger.log(e);
        }

        isDrawingCurrentScreen = false;
    }

    private RBottomButtonTexts getBottomButtonTexts() {
        if (lightbox.isShown() == true)
            return lightbox.getBottomButtonTexts();
        else if (menuHandler.isActive() == true)
            return menuHandler.getBottomButtonTexts();
        else {
            MyScreen currentScreen = screensHandler.getCurrentScreen();
            return currentScreen.getBottomButtonTexts();
        }
    }
}

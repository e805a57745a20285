/*
 * Turns the notification bit flags in the game state into a row of tappable icons and sends taps
 * on them to screens. Each draw call rebuilds the icon list from the current flags and lays the
 * icons out so their summed cell widths end at settings.width. It also records one tap rectangle
 * per icon. handleTouchEvent reads those rectangles, so taps follow the layout of the most recent
 * draw.
 */
package wte.header;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;

import wte.common.GameState;
import wte.common.Images;
import wte.screen.ScreensHandler;

public class HeaderNotifications {

    /**
     * Horizontal padding on each side of an icon, as a fraction of its width.
     */
    private static final double IMAGES_PADDING_COEF = 0.31;

    /**
     * Single-bit masks, one per notification kind, tested against gameState.notifications; their
     * order here matches the icon order from left to right.
     */
    private static final int HAS_NEW_MESSAGES = 0b1;
    private static final int HAS_NEW_ATTACKS = 0b10;
    private static final int HAS_NEW_NEWS = 0b100;
    private static final int HAS_NEW_NOTICES = 0b1000;
    private static final int HAS_NEW_CHAT_MESSAGES = 0b10000;
    private static final int HAS_NEW_CLAN_CHAT_MESSAGES = 0b100000;

    private RList images = new RList();
    private RRectangle[] imageRectangles;

    private final GameState gameState;
    private final ScreensHandler screensHandler;


    public HeaderNotifications(GameState gameState, ScreensHandler screensHandler) {
        this.gameState = gameState;
        this.screensHandler = screensHandler;
    }

    public void draw(RGraphics graphics, RDrawingSettings settings, int y, boolean drawBackground) {
        // Rebuilding before layout means icons appear and vanish as soon as the flags change.
        configureImages();

        if (images.isEmpty()) {
            return;
        }

        int[] paddings = new int[images.size()];
        int[] rectsWidth = new int[images.size()];
        int totalWidth = 0;

        for (int i = 0; i < images.size(); i++) {
            RImage image = (RImage) images.get(i);
            // Example: a 32-pixel-wide icon gets floor(32 * 0.31) = 9 pixels on each side, giving
            // a 50-pixel cell.
            paddings[i] = RMathHelper.floor(image.getWidth() * IMAGES_PADDING_COEF);
            rectsWidth[i] = image.getWidth() + (paddings[i] * 2);
            totalWidth += rectsWidth[i];
        }

        // Two 50-pixel cells on a 480-wide screen give totalWidth 100, so the row starts at x 380.
        int x = settings.width - totalWidth;

        if (drawBackground) {
            graphics.fillAreaWithImage(Images.buttonBackground, x, y, totalWidth, settings.textHeight);
        }

        imageRectangles = new RRectangle[images.size()];

        for (int i = 0; i < images.size(); i++) {
            imageRectangles[i] = new RRectangle(x, y, rectsWidth[i], settings.textHeight);
            int paddingX = x + paddings[i];
            // The position returned by drawImageRowCenter plus the trailing padding becomes the
            // next cell's left edge, while the rectangle above kept the old x.
            x = graphics.drawImageRowCenter((RImage) images.get(i), paddingX, y) + paddings[i];
        }
    }

    /**
     * Returns true only when the touch falls inside an icon's rectangle from the last draw, after
     * that icon's screen has been opened.
     */
    public boolean handleTouchEvent(RTouchEvent event) {
        RImage image = null;

        for (int i = 0; i < images.size(); i++) {
            if (imageRectangles[i].contains(event.x, event.y)) {
                image = (RImage) images.get(i);
            }
        }

        if (image != null) {
            handleImage(image);
        }

        return image != null;
    }

    private void configureImages() {
        int notifications = gameState.notifications;
        images = new RList();

        if (RMathHelper.has(notifications, HAS_NEW_MESSAGES)) {
            images.add(Images.messagesNotification);
        }

        if (RMathHelper.has(notifications, HAS_NEW_ATTACKS)) {
            images.add(Images.attacksNotification);
        }

        if (RMathHelper.has(notifications, HAS_NEW_NEWS)) {
            images.add(Images.newsNotification);
        }

        if (RMathHelper.has(notifications, HAS_NEW_NOTICES)) {
            images.add(Images.notice);
        }

        if (RMathHelper.has(notifications, HAS_NEW_CHAT_MESSAGES)) {
            images.add(Images.chatNotification);
        }

        if (RMathHelper.has(notifications, HAS_NEW_CLAN_CHAT_MESSAGES)) {
            images.add(Images.clanChatNotification);
        }
    }

    /**
     * Icons are matched by reference against the shared Images fields, so only those exact
     * instances change the screen.
     */
    private void handleImage(RImage image) {
        if (image == Images.messagesNotification) {
            // Messages open screen 39 when setting 1024 is on, otherwise the chat screen on tab 2.
            if (gameState.hasSetting(1024)) {
                screensHandler.set((short) 39);
            } else {
                setChatScreen((short) 2);
            }
        } else if (image == Images.attacksNotification) {
            screensHandler.set((short) 8, (short) 3, null, true);
        } else if (image == Images.newsNotification) {
            screensHandler.set((short) 12);
        } else if (image == Images.notice) {
            setChatScreen((short) 6);
        } else if (image == Images.chatNotification) {
            setChatScreen((short) 1);
        } else if (image == Images.clanChatNotification) {
            setChatScreen((short) 4);
        }
    }

    /**
     * Opens screen 5 with the tab id as its only saved argument; each chat-type icon passes its
     * own tab id.
     */
    private void setChatScreen(short tabId) {
        RList savedArgs = new RList(1);
        savedArgs.add(tabId);
        screensHandler.set((short) 5, (short) 1, savedArgs, true);
    }

}

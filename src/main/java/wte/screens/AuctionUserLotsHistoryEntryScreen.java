/*
 * Shows one of the player's own auction lots, with a selectable cancel row at the top when the lot
 * allows it. Key 9, bottom button 1 and a touch on the top row all call select, which asks for
 * confirmation only if canCancelLot is true. On confirmation the lot id goes to screen 74 with set
 * type -1. That value equals REJECT_DEAL_SCREEN_SET_TYPE in both lot list screens, which send the
 * "rad" request.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;

import wte.auction.AuctionUserLot;
import wte.common.Colors;
import wte.common.CurrencyHelper;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;

public class AuctionUserLotsHistoryEntryScreen extends MyScreen {
    private static final short CANCEL_LOT_ACTION_TYPE = 1;

    private AuctionUserLot lot;
    /**
     * Assigned in draw, so touchHandler relies on the screen having been drawn at least once.
     */
    private RRectangle touchRowRectangle;

    public AuctionUserLotsHistoryEntryScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0434\u0435\u043b\u043e\u043a", false);
    }

    public void set(short type, RList params) {
        if (type == 1) {
            lot = (AuctionUserLot) params.get(0);
        }
    }

    public void draw(RGraphics g, RDrawingSettings settings, int y) {
        int x = settings.padding;

        g.setColor(Colors.TEXT);

        // Without the cancel row, cursorEndX stays at padding and the touch rectangle covers the
        // lot id line. Touching it calls select, which then does nothing.
        int cursorEndX = x;
        touchRowRectangle = new RRectangle(cursorEndX, y, settings.width, settings.rowHeight);
        if (lot.canCancelLot) {
            // The cursor image's end x plus padding becomes the start of the cancel text and of
            // every later line, so the whole block is indented when cancelling is possible.
            cursorEndX = g.drawImageRowCenter(Images.listCursor, cursorEndX, y) + settings.padding;
            g.setColor(Colors.SELECTED_ROW);
            g.drawString("\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043b\u043e\u0442", cursorEndX, y);

            g.setColor(Colors.TEXT);

            y += settings.rowHeight;
        }

        g.drawString("\u041b\u043e\u0442 " + lot.id, cursorEndX, y);
        y += settings.rowHeight;

        if (lot.object != null) {
            // The object block gets the width to the right of the indent.
            y = lot.object.drawFixedWidth(g, settings, cursorEndX, y, settings.width - cursorEndX);
        }

        g.setColor(Colors.TEXT);
        // Adds one row of space after the object block, and also when there is no object.
        y += settings.rowHeight;

        g.drawString("\u0421\u0442\u0430\u0442\u0443\u0441: " + lot.getStatusString(), cursorEndX, y);
        y += settings.rowHeight;

        int betEndX = g.drawString("\u0421\u0442\u0430\u0432\u043a\u0430: " + lot.bet, cursorEndX, y);
        g.drawImageRowCenter(CurrencyHelper.getImage(lot.currency), betEndX, y);

        y += settings.rowHeight;

        g.drawString(lot.timeStr, cursorEndX, y);
    }

    public void keyboardHandler(RKeyboardEvent e) {
        if (e.key == 9) {
            select();
        }
    }

    public void bottomButtonsHandler(short button) {
        if (button == 1) {
            select();
        } else {
            screensHandler.goBack();
        }
    }

    public void touchHandler(RTouchEvent e) {
        if (touchRowRectangle.contains(e.x, e.y)) {
            select();
        }
    }

    public void actionConfirmed(short type) {
        if (type == CANCEL_LOT_ACTION_TYPE) {
            RList params = new RList(1);
            // The lot id is the only value passed to the list screen.
            params.add(lot.id);
            screensHandler.set((short) 74, (short) -1, params, false);
        }
    }

    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts texts = new RBottomButtonTexts();

        if (lot.canCancelLot) {
            texts.left = "\u0412\u044b\u0431\u0440\u0430\u0442\u044c";
        }
        texts.right = "\u041d\u0430\u0437\u0430\u0434";

        return texts;
    }

    private void select() {
        if (lot.canCancelLot) {
            infoBox.setConfirmation("\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043b\u043e\u0442", CANCEL_LOT_ACTION_TYPE);
        }
    }
}

/*
 * Shows one auction lot received through set and lets the player bid on it. The bid is either an
 * amount typed into betForm or, after a confirmation, the lot's minimal next bet. Both paths end
 * in makeBet, which checks local resources, remembers the amount and sends a "madb" request.
 * parseMakeBet then reads a status byte and updates the lot's bet, remaining time and own-bet
 * flag. It deducts resources only when the bid is accepted. draw and getBottomButtonTexts both
 * leave out the bidding options when canMakeBet is false.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RNumberParser;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;

import wte.auction.AuctionLot;
import wte.common.Colors;
import wte.common.CurrencyHelper;
import wte.common.PeriodFormatter;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class AuctionLotInfoScreen extends MyScreen {
    /**
     * Status values of the "madb" reply. The first two are handled alike, and each is followed by
     * the current bet.
     */
    private static final short BET_IS_NOT_BEATEN_ANSWER = 0;
    private static final short INCORRECT_BET_ANSWER = 1;
    private static final short BET_IS_ACCEPTED_ANSWER = 2;
    private static final short OUTDATED_LOT_ANSWER = 3;

    /**
     * Passed to infoBox.setConfirmation and returned through actionConfirmed.
     */
    private static final short MAKE_MINIMAL_BET_ACTION_TYPE = 1;

    private AuctionLot lot;
    /**
     * Amount of the bid in flight, kept until the reply. On acceptance the deduction uses the
     * amount that was sent, not the bet read back.
     */
    private int savedNewBet;

    private final RTextForm betForm = new RTextForm(7, "\u0412\u0430\u0448\u0430 \u0441\u0442\u0430\u0432\u043a\u0430");

    public AuctionLotInfoScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("\u0410\u0443\u043a\u0446\u0438\u043e\u043d", true);
    }

    /**
     * Only type 1 assigns lot. draw, the button handlers and makeBet all dereference it, so the
     * screen must be set with type 1 before use.
     */
    public void set(short type, RList params) {
        if (type == 1) {
            lot = (AuctionLot) params.get(0);
        }
    }

    public void gotServerAnswer(ResponseData data, String tag) {
        if (tag == "madb") {
            parseMakeBet(data);
        }
    }

    public void draw(RGraphics g, RDrawingSettings settings, int y) {
        g.setColor(Colors.TEXT);

        // Every text line advances y by rowHeight. The object block instead returns its own end y,
        // since its height varies.
        String str = "\u041b\u043e\u0442 " + lot.id;
        if (lot.isYourLot) {
            str += " (\u0432\u0430\u0448)";
        }

        g.drawString(str, settings.padding, y);
        y += settings.rowHeight;

        if (lot.object != null) {
            y = lot.object.drawFixedWidth(g, settings, settings.padding, y, settings.width - settings.padding);
        }

        g.setColor(Colors.TEXT);
        
        RImage currencyImage = CurrencyHelper.getImage(lot.currency);
        
        str = "\u0422\u0435\u043a\u0443\u0449\u0430\u044f \u0441\u0442\u0430\u0432\u043a\u0430";
        if (lot.isYourBet) {
            str += " (\u0432\u0430\u0448\u0430)";
        }
        str += ": " + lot.bet;
        // drawString returns the x where the text ends, so the currency image is placed right
        // after the amount.
        int x = g.drawString(str, settings.padding, y);
        g.drawImageRowCenter(currencyImage, x, y);

        y += settings.rowHeight;
        
        // The minimal-bet line takes a row only when a bet can be made; otherwise the
        // remaining-time line moves up.
        if (lot.canMakeBet()) {
            int x1 = g.drawString("\u041c\u0438\u043d\u0438\u043c\u0430\u043b\u044c\u043d\u0430\u044f \u0441\u0442\u0430\u0432\u043a\u0430: " + lot.getMinimalNewBet(), settings.padding, y);  
            g.drawImageRowCenter(currencyImage, x1, y);

            y += settings.rowHeight;
        }

        g.drawString("\u041e\u0441\u0442\u0430\u043b\u043e\u0441\u044c \u0432\u0440\u0435\u043c\u0435\u043d\u0438: " + lot.timeStr, settings.padding, y);
    }

    public void bottomButtonsHandler(short button) {
        if (button == 1) {
            formsHandler.setForm(betForm);
        } else if (button == 3) {
            // The amount shown in the confirmation is computed now. actionConfirmed computes it
            // again, so the two differ if lot.bet changes in between.
            String text = "\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u044c\u043d\u0443\u044e \u0441\u0442\u0430\u0432\u043a\u0443 " + lot.getMinimalNewBet() + " " + CurrencyHelper.getImageString(lot.currency) + " ";
            infoBox.setConfirmation(text, MAKE_MINIMAL_BET_ACTION_TYPE);
        } else if (button == 2) {
            screensHandler.goBack();
        }
    }

    public void keyboardHandler(RKeyboardEvent e) {

    }

    public void acceptForm(RTextForm form) {
        if (form == betForm) {
            // For example, with a minimal new bet of 110, typing 100 shows the limit message and
            // nothing is sent, while typing 110 or more goes on to makeBet.
            int goldCount = RNumberParser.parseInt(betForm.getFieldText(0));

            int minimalNewBet = lot.getMinimalNewBet();
            if (goldCount < minimalNewBet) {
                String imageString = CurrencyHelper.getImageString(lot.currency); 
                infoBox.setInfo("\u0421\u0442\u0430\u0432\u043a\u0430 \u0434\u043e\u043b\u0436\u043d\u0430 \u0431\u044b\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043b\u0438\u0431\u043e \u0440\u0430\u0432\u043d\u0430 " + minimalNewBet + " " + imageString);
                return;
            }
            makeBet(goldCount);
        }
    }

    public void actionConfirmed(short type) {
        if (type == MAKE_MINIMAL_BET_ACTION_TYPE) {
            makeBet(lot.getMinimalNewBet());
        }
    }

    public void touchHandler(RTouchEvent e) {

    }

    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts texts = new RBottomButtonTexts();
        
        if (lot.canMakeBet()) {
            texts.left = "\u0421\u0442\u0430\u0432\u043a\u0430";
            texts.central = "\u041c\u0438\u043d. \u0441\u0442\u0430\u0432\u043a\u0430";
        }
        texts.right = "\u041d\u0430\u0437\u0430\u0434";

        return texts;
    }

    private void makeBet(int bet) {
        // The resource check runs before savedNewBet is overwritten. A refused bid sends no
        // request and leaves the previous saved amount.
        if (gameState.notEnoughResources(bet, lot.currency)) {
            infoBox.setInfo("\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0440\u0435\u0441\u0443\u0440\u0441\u043e\u0432");
            return;
        }

        savedNewBet = bet;

        RequestParams params = new RequestParams("madb");
        params.add("id", lot.id);
        params.add("b", bet);
        serverConnection.sendRequest(params);
    }

    private void parseMakeBet(ResponseData data) {
        // Reply layout: a status byte, then for statuses 0, 1 and 2 an int bet, and for status 2
        // also an int remaining time.
        short status = data.getByte();
        if (status == BET_IS_NOT_BEATEN_ANSWER || status == INCORRECT_BET_ANSWER) {
            // The displayed bet is replaced with the server's value even though this bid failed.
            lot.bet = data.getInt();
            infoBox.setInfo("\u0421\u0442\u0430\u0432\u043a\u0430 \u043d\u0435 \u043f\u043e\u0431\u0438\u0442\u0430");
        } else if (status == BET_IS_ACCEPTED_ANSWER) {
            lot.bet = data.getInt();

            int time = data.getInt();
            // Times below 300 are formatted bold: 299 is bold, 300 is not.
            boolean isBoldStr = time < 300;
            lot.timeStr = PeriodFormatter.format(time, true, isBoldStr);

            lot.isYourBet = true;

            gameState.addResources(-savedNewBet, lot.currency);
            
            infoBox.setInfo("\u0412\u0430\u0448\u0430 \u0441\u0442\u0430\u0432\u043a\u0430 \u043f\u0440\u0438\u043d\u044f\u0442\u0430");
        } else if (status == OUTDATED_LOT_ANSWER) {
            infoBox.setInfo("\u0412\u0440\u0435\u043c\u044f \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u044f \u043b\u043e\u0442\u0430 \u0438\u0441\u0442\u0435\u043a\u043b\u043e");
        }
    }
}

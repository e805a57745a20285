/*
 * Lists premium extension offers with their prices, a row linking to the premium benefits, and the
 * remaining premium time. Offer data arrives through set type 1 as parallel arrays. Choosing an
 * offer asks for confirmation; once confirmed, a "prpr" request is sent only if the locally held
 * coins cover the price. The answer updates the coin balance and the shown remaining time.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Images;
import wte.common.PeriodFormatter;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class PremiumScreen extends ScrollableScreen {

    /**
     * Passed to setConfirmation in select and matched again in actionConfirmed.
     */
    private static final short PROLONG_PREMIUM_ACTION_TYPE = 3;

    /**
     * premiumValues and premiumDurations are parallel arrays: index i gives the price of the offer
     * lasting premiumDurations[i] days.
     */
    private short[] premiumValues; // стоимость каждого варианта продления
    private short[] premiumDurations; // длительность каждого варианта продления в днях
    private String[] premiumBonuses; // фишки и бонусы премиума
    private RLabeledStringComponent premiumTimeComponent;
    /**
     * The offer index chosen in select, read later in actionConfirmed.
     */
    private int savedPointer;

    public PremiumScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    @Override
    public void set(short screenSetType, RList params) {
        switch (screenSetType) {
            case 1: {
                premiumValues = (short[]) params.get(0);
                premiumDurations = (short[]) params.get(1);
                premiumBonuses = (String[]) params.get(2);
                int remainSecondsOfPremium = params.getInt(3);
                // Kept in a field so a later "prpr" answer can update its value without rebuilding
                // the list.
                premiumTimeComponent = new RLabeledStringComponent("Осталось премиума", getPremiumTimeValue(remainSecondsOfPremium));
                setElements();
            } break;
        }
    }

    @Override
    public void gotServerAnswer(ResponseData response, String requestType) {
        if (requestType == "prpr") {
            // The answer holds the new coin balance as a short, then the remaining premium seconds
            // as an int, and they are read in that order.
            gameState.coinsOfEast = response.getShort();
            premiumTimeComponent.value = getPremiumTimeValue(response.getInt());
            infoBox.setInfo("Успешно сделано");
        }
    }

    @Override
    public void actionConfirmed(short actionType) {
        switch (actionType) {
            case PROLONG_PREMIUM_ACTION_TYPE: {
                // Local balance check. For example, with 80 coins and a price of 100, no request
                // is sent and a shortage notice is shown.
                if (gameState.coinsOfEast < premiumValues[savedPointer]) {
                    infoBox.setInfo("Недостаточно монет Востока");
                    return;
                }
                RequestParams params = new RequestParams("prpr");
                params.add("d", premiumDurations[savedPointer]);
                serverConnection.sendRequest(params);
            } break;
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Лавка Востока", true);
    }

    @Override
    protected void select(int pointer, String text) {
        // Rows with an index below premiumDurations.length are offers. Any pointer at or past that
        // count opens screen 7 with set type 1, a title and the bonuses array.
        if (pointer < premiumDurations.length) {
            savedPointer = pointer;
            infoBox.setConfirmation("Продлить премиум на " + premiumDurations[pointer] + " дней", PROLONG_PREMIUM_ACTION_TYPE);
        } else {
            RList params = new RList(2);
            params.add("Преимущества премиума");
            params.add(premiumBonuses);
            screensHandler.set((short) 7, (short) 1, params, true);
        }
    }

    /**
     * Rows are built as one row per offer, then the benefits row, then the remaining-time row;
     * select relies on the offers coming first. For durations {30} and values {100}, the first row
     * reads "Продлить на 30 дней за 100" followed by the coin image.
     */
    private void setElements() {
        RList elements = new RList();
        for (int i = 0; i < premiumDurations.length; i++) {
            RElementsList valueComponent = new RElementsList();
            valueComponent.addString("Продлить на");
            valueComponent.addSpacePadding();
            valueComponent.addInt(premiumDurations[i]);
            valueComponent.addSpacePadding();
            valueComponent.addString("дней");
            valueComponent.addSpacePadding();
            valueComponent.addString("за");
            valueComponent.addSpacePadding();
            valueComponent.addInt(premiumValues[i]);
            valueComponent.addRowCenterImage(Images.coinOfEast);
            elements.add(new RCustomComponent("", valueComponent));
        }
        elements.add(new RStringComponent("Преимущества премиума"));
        elements.add(premiumTimeComponent);
        setComponents(elements);
    }

    private String getPremiumTimeValue(int remainSecondsOfPremium) {
        // Zero seconds shows "Нет"; any other value is formatted by PeriodFormatter.
        return remainSecondsOfPremium == 0 ? "Нет" : PeriodFormatter.format(remainSecondsOfPremium, true, false);
    }
}

/*
 * Sells in-game services for the currency counted in gameState.coinsOfEast: a type-1 set asks the
 * server for "gdoi", and parseDonateInfo fills the prices, premium tables, purchase text, wallets
 * and the Android-payment flag before setElements builds the menu. select routes each menu label
 * either to another screen, with the parsed data packed into an RList, or to the nick-change form.
 * A nick change goes acceptForm, then confirmation, then actionConfirmed sends "chni", and
 * parseChangeNick applies the result. newNick is the state carried across those steps.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RArrayHelper;
import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RStringComponent;

import wte.common.Coordinates;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.payment.TrustedSum;
import wte.payment.Wallet;
import wte.payment.WalletParser;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user.UserDataChecker;

public class PaymentScreen extends ScrollableScreen {
    /**
     * Confirmation id passed to infoBox.setConfirmation and matched again in actionConfirmed.
     */
    private final static short CHANGE_NICK_ACTION_TYPE = 1;
    
    /**
     * Read from the wire as an unsigned byte, so it is 0–255 although stored in a short.
     */
    private short changeNickCoinsOfEastCost;
    private short changeNickColorCoinsOfEastCost;
    private int premiumTime;
    /**
     * Lines of purchase text, forwarded unchanged to the screen opened for "Информация о покупке".
     */
    private String[] purchaseInfo;
    private Wallet[] wallets;
    private TrustedSum trustedSum;
    /**
     * Parallel tables from the server, forwarded together in one RList with premiumBonuses and
     * premiumTime; the receiving screen reads them by position.
     */
    private short[] premiumDurations, premiumValues;
    private String[] premiumBonuses;
    /**
     * Set when the nick form is accepted and read again when the confirmation fires and when the
     * "chni" answer arrives, so it must not change in between.
     */
    private String newNick;
    /**
     * Defaults to false until "gdoi" is parsed; while false, select blocks the three payment
     * items.
     */
    private boolean allowAndroidPayments;
    
    public PaymentScreen(ScreenContext context) {
        super(context);
    }
    
    @Override
    public void set(short type, RList data) {
        // The screen starts empty; its list is built only once the "gdoi" answer comes back.
        if(type == 1) {
            serverConnection.sendRequest("gdoi");
        }
    }
    
    public void gotServerAnswer(ResponseData data, String url) {
        if(url == "gdoi")
            parseDonateInfo(data);
        else if(url == "chni")
            parseChangeNick(data);
    }
    
    public void acceptForm(RTextForm form) {
        if(commonForms.is(form, (short) 1)) {
            // Stored before validation, but an invalid nick returns here without asking for
            // confirmation, so no request can carry it.
            newNick = form.getFieldText(0);
            
            if(UserDataChecker.isIncorrectNick(newNick)){
                infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
                return;
            }
            
            // The confirmation shows only the nick-change price; the coin balance is checked later
            // in actionConfirmed.
            String info = "Изменить ник на " + newNick + " за "+ changeNickCoinsOfEastCost +" :east ";
            infoBox.setConfirmation(info, CHANGE_NICK_ACTION_TYPE);
        }
    }
    
    public void actionConfirmed(short actionType) {
        if(actionType == CHANGE_NICK_ACTION_TYPE)
            if(gameState.coinsOfEast < changeNickCoinsOfEastCost)
                infoBox.setInfo("Недостаточно монет Востока");
            else {
                RequestParams requestParams = new RequestParams("chni");
                requestParams.encodeAndAdd("n", newNick);
                serverConnection.sendRequest(requestParams);
            }
    }
    
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Лавка Востока", true);
    }
    
    protected void select(int index, String listElementName) {
        // This guard runs before the label dispatch, so while Android payments are off these three
        // labels only show the notice and never open their screens.
        final String[] disabledOptions = {"Информация о покупке", "Номера кошельков", "Зарегистрировать платеж"};
        
        if(!allowAndroidPayments && RArrayHelper.contains(disabledOptions, listElementName))
            infoBox.setInfo("Оплата через Android версию заблокирована на время перевода платежей на систему Google Play");
        else if(listElementName.equals("Изменить ник")) {
            RTextForm changeNickForm = commonForms.getForm((short) 1);
            // Prefills the form with the current name so the user edits it rather than typing from
            // scratch.
            changeNickForm.setFieldText(0, gameState.userName);
            formsHandler.setForm(changeNickForm);
        } else if(listElementName.equals("Изменить цвет ника")) {
            RList parameters = new RList(1);
            parameters.add(changeNickColorCoinsOfEastCost);
            screensHandler.set((short) 95, (short) 1, parameters, true);
        } else if(listElementName.equals("Премиум")) {
            RList parameters = new RList(4);
            parameters.add(premiumValues);
            parameters.add(premiumDurations);
            parameters.add(premiumBonuses);
            parameters.add(premiumTime);
            screensHandler.set((short) 94, (short) 1, parameters, true);
        } else if(listElementName.equals("Информация о покупке")) {
            // Header first, then the String array: the same layout PlainTextScreen.set reads for
            // type 1.
            RList parameters = new RList(2);
            parameters.add("Информация о покупке");
            parameters.add(purchaseInfo);
            screensHandler.set((short) 7, (short) 1, parameters, true);
        } else if(listElementName.equals("Номера кошельков")) {
            // One-element list holding the Wallet[], the shape PaymentWalletsScreen.set reads for
            // type 1.
            RList parameters = new RList(1);
            parameters.add(wallets);
            screensHandler.set((short) 62, (short) 1, parameters, true);
        } else if(listElementName.equals("Зарегистрировать платеж")) {
            RList parameters = new RList(2);
            parameters.add(wallets);
            parameters.add(trustedSum);
            screensHandler.set((short) 65, (short) 1, parameters, true);
        } else if(listElementName.equals("История платежей")) {
            screensHandler.set((short) 63);
        }
    }
    
    /**
     * Fields are read in the fixed order the server writes them; reading one out of order shifts
     * every later value.
     */
    private void parseDonateInfo(ResponseData data) {
        gameState.coinsOfEast = data.getShort();
        premiumTime = data.getInt();
        changeNickCoinsOfEastCost = data.getUnsignedByte();
        changeNickColorCoinsOfEastCost = data.getUnsignedByte();
        premiumDurations = data.getShorts();
        premiumValues = data.getShorts();
        premiumBonuses = data.getStrings();
        purchaseInfo = data.getStrings();
        // The wallet count is a signed byte, and each WalletParser.parse call consumes that
        // wallet's bytes from the same stream.
        wallets = new Wallet[data.getByte()];
        for(int i = 0; i < wallets.length; i++) {
            wallets[i] = WalletParser.parse(data);
        }
        trustedSum = new TrustedSum(data.getShort());
        // Read last, after the trusted sum; it gates the payment items in select.
        allowAndroidPayments = data.getBoolean();
        
        setElements();
    }
    
    /**
     * Each component's name equals the label select compares against, so a label must be renamed
     * in both places. The two nick items also show their price and a coin icon.
     */
    private void setElements() {
        RList list = new RList();
        
        RElementsList listElement1 = new RElementsList();
        listElement1.addString("Изменить ник");
        listElement1.addSpacePadding();
        listElement1.addInt(changeNickCoinsOfEastCost);
        listElement1.addRowCenterImage(Images.coinOfEast);
        list.add(new RCustomComponent("Изменить ник", listElement1));
        
        RElementsList listElement2 = new RElementsList();
        listElement2.addString("Изменить цвет ника");
        listElement2.addSpacePadding();
        listElement2.addInt(changeNickColorCoinsOfEastCost);
        listElement2.addRowCenterImage(Images.coinOfEast);
        list.add(new RCustomComponent("Изменить цвет ника", listElement2));
        
        list.add(new RStringComponent("Премиум"));
        
        list.add(new RStringComponent("Информация о покупке"));
        
        list.add(new RStringComponent("Номера кошельков"));
        
        list.add(new RStringComponent("Зарегистрировать платеж"));
        
        list.add(new RStringComponent("История платежей"));
        
        setComponents(list);
    }
    
    private void parseChangeNick(ResponseData data) {
        String oldUserName = newNick;
        // The reply carries the new coin balance. The name is saved both in gameState and in
        // persistent storage, so it survives a restart.
        gameState.coinsOfEast = data.getShort();
        gameState.userName = newNick;
        
        storageHandler.get().userName = newNick;
        storageHandler.save();
        
        // the player's castle and mines on the current map show the changed nick
        if(gameState.objectsOnMap.contains(gameState.roomId, gameState.castleCoor))
            gameState.objectsOnMap.get(gameState.roomId, gameState.castleCoor).owner = oldUserName;
        
        // Mines are looked up in the current room only, and a mine not present on the map is
        // skipped.
        for(int i = 0; i < gameState.userMines.size(); i++) {
            Coordinates coor = (Coordinates)(gameState.userMines.get(i));
            if(gameState.objectsOnMap.contains(gameState.roomId, coor))
                gameState.objectsOnMap.get(gameState.roomId, coor).owner = oldUserName;
        }
        
        infoBox.setInfo("Успешно сделано");
    }
}

/*
 * Pages through the payment history from the server: get asks for "gph" with a start place and
 * page size. A type -1 set asks for "depa" to delete a payment by id. Both replies run through
 * parsePaymentsHistory, which rebuilds the page and commits place. Selecting an entry opens
 * another screen with that Payment.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.payment.Payment;
import wte.payment.PaymentParser;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class PaymentsHistoryScreen extends ScrollablePagesScreen {
    /**
     * Public so other code can ask, through set, for the deletion of the payment whose id sits at
     * index 0 of the data.
     */
    public static final short DELETE_PAYMENT_SCREEN_SET_TYPE = -1;
    
    private Payment[] payments;
    
    public PaymentsHistoryScreen(ScreenContext context) {
        super(context);
    }
    
    @Override
    public void set(short type, RList data) {
        // Applied on every set call, before either branch.
        pagesScreenParams.showCount = false;
        
        if(type == 1)
            super.loadFirstPage();
        else if(type == DELETE_PAYMENT_SCREEN_SET_TYPE) {
            int paymentId = data.getInt(0);
            
            RequestParams requestParams = new RequestParams("depa");
            requestParams.add("id", paymentId);
            // Sends the current page position and size so the "depa" reply comes back as a
            // refreshed page.
            requestParams.add("pl", savedNewPlace);
            requestParams.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(requestParams);
        }
    }
    
    public void gotServerAnswer(ResponseData data, String url) {
        if(url == "gph" || url == "depa")
            parsePaymentsHistory(data);
    }
    
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("История платежей", false);
    }
    
    protected void select(int index, String listElementName) {
        RList parameters = new RList(1);
        parameters.add(payments[index]);
        screensHandler.set((short) 64, (short) 1, parameters, true);
    }
    
    protected void setMenu(RMenu menu) {
        // Only the navigation menu is rebuilt from the inherited navigation entries; other menus
        // are shown as they are.
        if(menu == navigationMenu) {
            RList list = new RList();
            super.addNavigationToMenu(list);
            navigationMenu.setMenuList(list);
        }
        menuHandler.setMenu(menu);
    }
    
    protected void get(int newPlace, int pageElementsCount) {
        RequestParams requestParams = new RequestParams("gph");
        requestParams.add("pl", newPlace);
        requestParams.add("c", pageElementsCount);
        serverConnection.sendRequest(requestParams);
    }
    
    private void parsePaymentsHistory(ResponseData data) {
        totalCount = data.getShort();
        // The page length is a signed byte, so a valid page holds 0–127 payments.
        byte s = data.getByte();
        payments = new Payment[s];
        for(int i = 0; i < s; i++)
            payments[i] = PaymentParser.parse(data);
        
        // place only moves to the requested position once the reply has been parsed.
        place = savedNewPlace;
        setComponents(payments);
    }
}

/*
 * Shows the wallets handed over in a type-1 set as a scrollable list. Picking one opens a single
 * reusable text form whose label is the wallet's type and whose field holds its number.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;

import wte.header.HeaderConfig;
import wte.payment.Wallet;
import wte.screen.ScreenContext;

public class PaymentWalletsScreen extends ScrollableScreen {
    private Wallet[] wallets;
    /**
     * One form instance is reused; each selection overwrites its label and field text.
     */
    private final RTextForm walletNumberForm = new RTextForm(30, "");
    
    public PaymentWalletsScreen(ScreenContext context) {
        super(context);
    }
    
    @Override
    public void set(short type, RList data) {
        if(type == 1) {
            wallets = (Wallet[])data.get(0);
            setComponents(wallets);
        }
    }
    
    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Номера кошельков", false);
    }
    
    @Override
    protected void select(int index, String listElementName) {
        // The index matches the wallets array because the list components were built from that
        // same array in set.
        walletNumberForm.setLabelText(0, wallets[index].type);
        walletNumberForm.setFieldText(0, wallets[index].number);
        formsHandler.setForm(walletNumberForm);
    }
}

/*
 * Shows a caller-supplied list of components under a caller-supplied header and passes the tapped
 * component on to a screen named by a ConfirmScreenConfig. set must receive, in order, the
 * components, the config, the header and the confirmation text; confirmSelect appends the chosen
 * component to the config's parameters and opens that screen.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RDrawableComponent;

import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;

public class SelectFromListScreen extends ScrollableScreen {
    
    private static final short CONFIRM_ACTION_TYPE = 1;
    
    private String headerText;
    private String confirmationText;
    
    private ConfirmScreenConfig confirmScreenConfig;
    private RDrawableComponent[] components;
    private RDrawableComponent selectedComponent;
    
    
    public SelectFromListScreen(ScreenContext context) {
        super(context);
    }
    
    
    @Override
    public void set(short screenType, RList parameters) {
        if (screenType == 1) {
            components = (RDrawableComponent[]) parameters.get(0);
            confirmScreenConfig = (ConfirmScreenConfig) parameters.get(1);
            headerText = (String) parameters.get(2);
            confirmationText = (String) parameters.get(3);
            setComponents(components);
        }
    }
    
    @Override
    public void actionConfirmed(short actionType) {
        if (actionType == CONFIRM_ACTION_TYPE) {
            confirmSelect();
        }
    }
    
    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig(headerText, false);
    }
    
    @Override
    protected void select(int index, String selectedItemText) {
        selectedComponent = components[index];
        // An empty confirmation text skips the prompt and passes the tap on at once; otherwise the
        // choice waits for actionConfirmed.
        if (confirmationText.equals("")) {
            confirmSelect();
        } else {
            infoBox.setConfirmation(confirmationText, CONFIRM_ACTION_TYPE);
        }
    }
    
    private void confirmSelect() {
        // The component is appended after any parameters the caller already put in the config, so
        // the target screen finds it last.
        confirmScreenConfig.parameters.add(selectedComponent);
        screensHandler.set(confirmScreenConfig);
    }
    
}

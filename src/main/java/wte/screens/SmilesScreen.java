/*
 * Shows every smile known to RSmilesHandler as a read-only scrolling list. set for type 1 turns
 * off selection and builds one SmileComponent per smile, so taps do nothing.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.text.RSmile;
import regent3000.drawing.component.text.RSmilesHandler;

import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.smiles.SmileComponent;

public class SmilesScreen extends ScrollableScreen {
    
    public SmilesScreen(ScreenContext context) {
        super(context);
    }
    
    @Override
    public void set(short screenType, RList parameters) {
        if (screenType == 1) {
            // Selection is turned off before the list is set, which is why select has nothing to
            // do.
            scrollableScreenParams.isSelectable = false;
            
            setComponents(createComponents());
        }
    }
    
    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Список смайлов", false);
    }
    
    @Override
    protected void select(int index, String selectedItemText) {
        
    }
    
    private SmileComponent[] createComponents() {
        // The list holds one row per smile, in the order getAll returns them.
        RSmile[] smiles = RSmilesHandler.getAll();
        SmileComponent[] components = new SmileComponent[smiles.length];
        
        for (int i = 0; i < smiles.length; i++) {
            components[i] = new SmileComponent(smiles[i]);
        }
        
        return components;
    }
    
}

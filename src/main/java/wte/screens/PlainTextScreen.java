/*
 * Shows read-only text. A type-1 set takes a header string and an array of lines, turns each line
 * into a text component, and turns off selection, so the empty select never does anything.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.text.RTextComponent;

import wte.header.HeaderConfig;
import wte.screen.ScreenContext;

public class PlainTextScreen extends ScrollableScreen {
    private String headerText;
    
    public PlainTextScreen(ScreenContext context) {
        super(context);
    }
    
    public void set(short type, RList data) {
        if(type == 1) {
            // Expects data[0] to be the header String and data[1] a String[]; any other layout
            // fails at the casts.
            headerText = (String)(data.get(0));
            String[] textArray = (String[])(data.get(1));
            
            scrollableScreenParams.isSelectable = false;
            
            RTextComponent[] components = new RTextComponent[textArray.length];
            for(int i = 0; i < textArray.length; i++)
                components[i] = new RTextComponent("", textArray[i], true);
            
            setComponents(components);
        }
    }
    
    public HeaderConfig getHeaderConfig() {
        // The header is null until a type-1 set has run.
        return new HeaderConfig(headerText, false);
    }
    
    protected void select(int index, String nameOfListComponent) {
    }
}

/*
 * Draws a fixed list of strings one per row, each centred horizontally, with the selected row in
 * its own colour. draw also records each string's bounds for touch selection, and getSelected
 * returns the string under the pointer.
 */
package regent3000.drawing.list_menu;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;

public class RStringsListMenu extends RListMenuBase {

    private final String[] items;

    private final RColor elementColor;

    private final RColor selectedElementColor;

    public RStringsListMenu(String[] items, RColor elementColor, RColor selectedElementColor) {
        this.items = items;
        this.elementColor = elementColor;
        this.selectedElementColor = selectedElementColor;
    }

    public void draw(RGraphics g, RDrawingSettings drawingSettings, int yOffset) {

        elementsRectangles = new RRectangle[items.length];
        for (int i = 0; i < items.length; i++) {
            if (i == pointer) {
                g.setColor(selectedElementColor);
            } else {
                g.setColor(elementColor);
            }

            final int textWidth = g.getStringWidth(items[i]);

            // Centres the text, so a 240-wide screen and a 100-wide string give an x of 70.
            final int xOffset = (drawingSettings.width - textWidth) / 2;

            // The touch box is as wide as the text and one row high, and it starts at the same y
            // passed to drawString.
            elementsRectangles[i] = new RRectangle(xOffset, yOffset, textWidth, drawingSettings.rowHeight);
            g.drawString(items[i], xOffset, yOffset);

            yOffset += drawingSettings.rowHeight;
        }
    }

    public String getSelected() {
        // Returns "" when no valid row is selected, which covers the -1 pointer and an empty menu.
        if (pointer >= 0 && pointer < items.length) {
            return items[pointer];
        } else {
            return "";
        }
    }

    @Override
    protected int getElementsCount() {
        return items.length;
    }

    @Override
    protected int getRowHeight(RDrawingSettings drawingSettings) {
        return drawingSettings.rowHeight;
    }

}

/*
 * A drawable row for one player in a list. It shows the coloured name padded to a shared column
 * width, an online marker and the time text. PlayerHelper builds the rows and measures the column
 * width.
 */
package wte.communications;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.Images;

public class Player extends RDrawableComponent
{
    public String name;
    public RColor userColor;
    public boolean isOnline;
    public String timeStr;
    /**
     * Stays 0 until setNameColumnWidth is called. PlayerHelper.getNamesMaxWidth gives the value
     * that lines the rows up.
     */
    private int nameColumnWidth;

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        list.addColor(userColor);
        list.addString(name);
        // The padding fills out the name column and then adds a space. For example, a column width
        // of 80, a name width of 50 and a spacePadding of 4 give 34, so the markers line up.
        list.addPadding(nameColumnWidth - g.getStringWidth(name) + s.spacePadding);
        list.addRowCenterImageOrPadding(Images.online, isOnline);
        list.addSpacePadding();
        list.addColor(Colors.TEXT);
        list.addString(timeStr);
    }

    public void setNameColumnWidth(int nameColumnWidth) {
        this.nameColumnWidth = nameColumnWidth;
    }
}

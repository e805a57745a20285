/*
 * One row of the attack history list, filled by AttackHistoryEntryParser and rendered through
 * addElements as an optional new-marker, the target coordinates and the date.
 */
package wte.attack_history;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class AttackHistoryEntry extends RDrawableComponent {
    public int id;
    public boolean isNew;
    public short type;
    public AttackHistoryEntryElement from;
    public AttackHistoryEntryElement to;
    public String dateStr;

    @Override
    public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings drawingSettings) {
        // Old entries get blank padding as wide as the icon, so every row's text starts at the
        // same x.
        if (isNew) elementsList.addRowCenterImage(Images.attacksNotification);
        else elementsList.addPadding(Images.attacksNotification.getWidth());

        elementsList.addSmallPadding();

        // Only the target side's coordinates are shown in the row; the from side is not drawn
        // here.
        elementsList.addString("(" + to.coor.x + "," + to.coor.y + ")");

        elementsList.addSpacePadding();

        elementsList.addString("-");

        elementsList.addSpacePadding();

        elementsList.addString(dateStr);
    }

}

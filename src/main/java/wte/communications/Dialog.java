/*
 * A drawable row for one private dialog. It holds an image-or-padding slot for the messages
 * notification keyed on isNew, then the user name, a dash and the time text, with space paddings
 * between them. DialogParser fills these fields.
 */
package wte.communications;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class Dialog extends RDrawableComponent
{
    public boolean isNew;
    public String timeStr;
    public String userName;

    @Override
    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        list.addRowCenterImageOrPadding(Images.messagesNotification, isNew);
        list.addSpacePadding();
        list.addString(userName);
        list.addSpacePadding();
        list.addString("-");
        list.addSpacePadding();
        list.addString(timeStr);
    }
}

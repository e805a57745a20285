/*
 * A drawable row for one friend-list entry. It shows an online marker, one status icon, a marker
 * for when you are this player's vice, then the name in the user's colour and the time text.
 * FriendParser fills the fields, and status holds FriendStatus bit flags.
 */
package wte.communications;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.Images;

public class Friend extends RDrawableComponent
{
    public boolean isOnline;
    public String name;
    public RColor userColor;
    public String timeStr;
    /**
     * Read by FriendParser only when the status has the YOUR_VICE bit, and 0 otherwise.
     */
    public int viceLimits; // only for your vice
    public byte status;

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        list.addRowCenterImageOrPadding(Images.online, isOnline);
        list.addSmallPadding();
        RImage statusImage = null;
        // Only one icon is drawn, chosen by priority. For example, status 9 has IN_REQUEST and
        // YOUR_VICE, so the notice icon wins and the defense icon is not shown.
        if (RMathHelper.has(status, FriendStatus.IN_REQUEST)) {
            statusImage = Images.notice;
        } else if (RMathHelper.has(status, FriendStatus.YOUR_VICE)) {
            statusImage = Images.defense;
        } else if (RMathHelper.has(status, FriendStatus.CONFIRMED)) {
            statusImage = Images.confirm;
        }
        if (statusImage != null) {
            list.addRowCenterImage(statusImage);
        } else {
            // With no icon, padding the width of the notice image keeps the names in the rows
            // lined up.
            list.addPadding(Images.notice.getWidth());
        }
        list.addSmallPadding();
        list.addRowCenterImageOrPadding(Images.hp,
                RMathHelper.has(status, FriendStatus.YOU_ARE_VICE));
        list.addSmallPadding();
        list.addColor(userColor);
        list.addString(name);
        list.addSpacePadding();
        list.addColor(Colors.TEXT);
        list.addString(timeStr);
    }
}

/*
 * Reads one friend entry from the stream: online flag, status byte, name, short user type, colour
 * string and an int period. Vice limits are read only for a vice.
 */
package wte.communications;

import regent3000.core.RMathHelper;

import wte.common.MyColorParser;
import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;
import wte.user.UserTypeHelper;

public class FriendParser
{
    public static Friend parse(ResponseData data) {
        Friend friend = new Friend();
        friend.isOnline = data.getBoolean();
        friend.status = data.getByte();
        friend.name = data.getString();
        short userType = data.getShort();
        String userColorStr = data.getString();
        // An empty colour string falls back to the colour for the user type.
        friend.userColor = userColorStr.equals("") ?
                UserTypeHelper.getColor(userType) :
                MyColorParser.parse(userColorStr);
        friend.timeStr = PeriodFormatter.format(data.getInt(), true, true);
        // The vice-limits short is in the stream only when this bit is set. Reading it on any
        // other entry would shift every field after it.
        if (RMathHelper.has(friend.status, FriendStatus.YOUR_VICE)) {
            friend.viceLimits = data.getShort();
        }
        return friend;
    }
}

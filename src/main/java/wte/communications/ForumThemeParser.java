/*
 * Reads one forum topic from the stream. The fields come in this order: int id, author name, short
 * user type, colour string, byte type, byte state, header, date-time and short message count.
 */
package wte.communications;

import wte.common.MyColorParser;
import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;
import wte.user.UserTypeHelper;

public class ForumThemeParser
{
    public static ForumTheme parse(ResponseData data) {
        ForumTheme theme = new ForumTheme();
        theme.id = data.getInt();
        theme.authorName = data.getString();
        theme.authorUserType = data.getShort();
        String authorColorStr = data.getString();
        // An empty colour string means the author has no custom colour, so the colour for their
        // user type is used instead.
        theme.authorColor = authorColorStr.equals("") ?
                UserTypeHelper.getColor(theme.authorUserType) :
                MyColorParser.parse(authorColorStr);
        theme.type = data.getByte();
        theme.state = data.getByte();
        theme.header = data.getString();
        theme.dateStr = RDateTimeFormatter.format(
                RDateTimeParser.parse(data), true, false);
        theme.messagesCount = data.getShort();
        return theme;
    }
}

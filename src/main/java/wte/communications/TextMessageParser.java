/*
 * Decodes one text message from a server response into a new TextMessage that uses the given
 * background image. Each response getter consumes the next value, so the reads must keep this
 * order: id, flag byte, author name, author type, color string, timestamp, then text. An empty
 * color string falls back to the color for the author type.
 */
package wte.communications;

import regent3000.application.RImage;
import regent3000.core.RMathHelper;

import wte.common.MyColorParser;
import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;
import wte.user.UserTypeHelper;

public class TextMessageParser {
    /**
     * Octal 0001 and 0002 equal 1 and 2, the two lowest bits of the flags byte.
     */
    private static final int IS_NEW_BIT = 0001;
    private static final int IS_CLAN_DELIVERY_BIT = 0002;

    public static TextMessage parse(ResponseData response, RImage messagesBackground) {
        TextMessage message = new TextMessage(messagesBackground);

        message.id = response.getInt();
        byte bitFlags = response.getByte();
        message.isNew = RMathHelper.has(bitFlags, IS_NEW_BIT);
        message.isClanDelivery = RMathHelper.has(bitFlags, IS_CLAN_DELIVERY_BIT);
        message.authorName = response.getString();
        message.authorType = response.getShort();
        String authorColor = response.getString();
        message.authorColor = authorColor.equals("") ? UserTypeHelper.getColor(message.authorType) : MyColorParser.parse(authorColor);
        message.fullDateStr = RDateTimeFormatter.format(RDateTimeParser.parse(response), true, false);
        message.authorTypeImage = UserTypeHelper.getImage(message.authorType);
        message.setText(response.getString());

        return message;
    }
}

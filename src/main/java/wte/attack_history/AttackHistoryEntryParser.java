/*
 * Builds an AttackHistoryEntry by reading the id, type, new flag, the two sides and the timestamp,
 * in that order, from the response.
 */
package wte.attack_history;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class AttackHistoryEntryParser {

    public static AttackHistoryEntry parse(ResponseData data) {
        AttackHistoryEntry item = new AttackHistoryEntry();

        item.id = data.getInt();
        item.type = data.getByte();
        item.isNew = data.getBoolean();

        // Both sides are parsed with the entry's type, which decides their names and images.
        item.from = AttackHistoryEntryElementParser.parse(data, item.type);

        item.to = AttackHistoryEntryElementParser.parse(data, item.type);

        item.dateStr = RDateTimeFormatter.format(RDateTimeParser.parse(data), true, false);

        return item;
    }

}

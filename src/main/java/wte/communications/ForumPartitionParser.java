/*
 * Reads one forum section from the stream: a byte id, a header string and a short theme count. It
 * then reads a date-time and formats it to text.
 */
package wte.communications;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class ForumPartitionParser
{
    public static ForumPartition parse(ResponseData data) {
        ForumPartition partition = new ForumPartition();
        partition.id = data.getByte();
        partition.header = data.getString();
        partition.themesCount = data.getShort();
        partition.dateStr = RDateTimeFormatter.format(
                RDateTimeParser.parse(data), true, false);
        return partition;
    }
}

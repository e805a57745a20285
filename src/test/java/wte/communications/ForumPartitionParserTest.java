package wte.communications;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wte.server_connection.ResponseData;

public class ForumPartitionParserTest {

    /** The server masks each byte with its position. */
    private static ResponseData masked(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            data[i] = (byte) (bytes[i] ^ i);
        return new ResponseData(data);
    }

    /**
     * A date sent without seconds shows as day.month.year and hours:minutes, two words of the row.
     */
    @Test
    public void updateDateReadsAsDateAndTime() {
        ForumPartition partition = ForumPartitionParser.parse(masked(
                3, 0x82, 'Q', 'A', 0, 12,
                1, 7, 9, 5, 3, 0x07, 0xE8)); // no seconds; minutes, hours, day, month, year 2024

        assertEquals("05.03.2024 09:07", partition.dateStr);
    }
}

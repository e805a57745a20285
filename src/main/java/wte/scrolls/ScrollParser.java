/*
 * Reads one Scroll from a response in a fixed field order that must match the stream.
 */
package wte.scrolls;

import regent3000.core.RMathHelper;

import wte.server_connection.ResponseData;

public class ScrollParser
{
    private static final int PARSE_NO_ID = 0x01;

    public static Scroll parse(ResponseData data)
    {
        int mask = data.getByte();

        Scroll scroll = new Scroll();

        // The flag byte comes first. When its bit 1 is set, no 4-byte id follows and the id
        // becomes 0, which keeps the later reads aligned: an unsigned 2-byte mask, a signed 2-byte
        // power and a 4-byte duration.
        scroll.id = !RMathHelper.has(mask, PARSE_NO_ID) ? data.getInt() : 0;
        scroll.abilities = data.getUnsignedShort();
        scroll.power = data.getShort();
        scroll.duration = data.getInt();

        return scroll;
    }
}

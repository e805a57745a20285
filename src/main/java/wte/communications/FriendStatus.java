/*
 * Single-bit flags that combine in one friend status byte and are tested with RMathHelper.has.
 */
package wte.communications;

public class FriendStatus
{
    public static final byte IN_REQUEST = 1;
    public static final byte OUT_REQUEST = 2;
    public static final byte CONFIRMED = 4;
    public static final byte YOUR_VICE = 8;
    public static final byte YOU_ARE_VICE = 16;
}

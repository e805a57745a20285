/*
 * Reads typed values one after another from a byte array through a shared cursor, so callers must
 * request fields in exactly the order they were written. Every byte is XORed with its position
 * modulo 256 before use, and multi-byte integers are big-endian. Reading past the end throws
 * ArrayIndexOutOfBoundsException, and with null data any read throws NullPointerException.
 */
package wte.server_connection;

public class ResponseData
{
    private final byte[] data;

    private int pointer = 0;

    public ResponseData(byte[] data)
    {
        this.data = data;
    }

    public boolean isEmpty()
    {
        return (data == null) || (data.length == 0);
    }

    public boolean hasMoreData()
    {
        return (data != null) && (pointer < data.length);
    }

    public boolean getBoolean()
    {
        return getByteInternal() != 0;
    }

    public byte getByte()
    {
        return getByteInternal();
    }

    public short getUnsignedByte()
    {
        return (short)getIntInternal(1);
    }

    /**
     * The cast sign-extends the two bytes: 0xFFFF gives -1 here but 65535 from getUnsignedShort.
     */
    public short getShort()
    {
        return (short)getIntInternal(2);
    }

    public int getUnsignedShort()
    {
        return getIntInternal(2);
    }

    public int getMediumInt()
    {
        return getIntInternal(3);
    }

    public int getInt()
    {
        return getIntInternal(4);
    }

    public double getDouble(int count, double divCoef)
    {
        double max = getIntInternal(count);
        return max / divCoef;
    }

    public String getString()
    {   
        int length;
        short len = getUnsignedByte();
        // lengths below 128 are stored in two bytes, so re-read them as a short
        if (len >= 128)
        {
            length = len - 128;
        }
        else
        {
            // Stepping back one byte and re-reading works because the XOR key depends only on
            // position. The first byte becomes the high byte: decoded bytes 0x01 0x2C give length
            // 300, while 0x85 alone gives length 5.
            pointer--;
            length = getShort();
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
        {
            int code = getByteInternal();
            char c;
            // Negative codes shift into 1024..1151, and codes 0..14 become spaces.
            if (code < 0)
            {
                c = (char)(code + 1152);
            }
            else if (code < 15)
            {
                c = (char)32;
            }
            else
            {
                c = (char)code;
            }
            chars[i] = c;
        }
        return String.valueOf(chars);
    }

    public double getShortDouble()
    {
        return getDouble(2, 100.0);
    }

    public short[] getShorts()
    {
        // Counts here and in getInts and getStrings come from one unsigned byte, so each array
        // holds at most 255 items.
        short[] result = new short[getUnsignedByte()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = getShort();
        }
        return result;
    }

    public int[] getInts()
    {
        int[] result = new int[getUnsignedByte()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = getInt();
        }
        return result;
    }

    public String[] getStrings()
    {
        String[] result = new String[getUnsignedByte()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = getString();
        }
        return result;
    }

    private int getIntInternal(int count)
    {
        int result = 0;
        for (int i = count - 1; i >= 0; i--)
        {
            // Masking with 255 stops a negative byte from sign-extending over the higher bits;
            // only a 4-byte read can yield a negative result.
            result |= (getByteInternal() & 255) << (i * 8);
        }
        return result;
    }

    private byte getByteInternal()
    {
        // Example: raw byte 0x41 at position 1 decodes to 0x40.
        byte b = (byte)(data[pointer] ^ (pointer % 256));
        pointer++;
        return b;
    }
}

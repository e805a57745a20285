package standin;

import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;

/**
 * Stand-in of the game server for local runs and tests: writes an answer body the way the
 * client's ResponseData reads it (big-endian), and frames it as FF FF, a two-byte length and the
 * body XOR-masked by position.
 */
final class Answer {
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private int notifications;

    private Answer(int type) {
        i8(type);
        i8(0); // notifications: none
    }

    /** Answer type 0; the screen that sent the request reads what follows. */
    static Answer ok() {
        return new Answer(0);
    }

    /** An answer type from the client's ServerErrorTextProvider; nothing follows it. */
    static Answer error(int type) {
        return new Answer(type);
    }

    int type() {
        return body.toByteArray()[0];
    }

    Answer u8(int value) {
        body.write(value);
        return this;
    }

    Answer i8(int value) {
        body.write(value);
        return this;
    }

    Answer bool(boolean value) {
        return i8(value ? 1 : 0);
    }

    Answer u16(int value) {
        return i8(value >> 8).i8(value);
    }

    Answer i16(int value) {
        return u16(value);
    }

    Answer u24(int value) {
        return i8(value >> 16).u16(value);
    }

    Answer i32(int value) {
        return u16(value >> 16).u16(value);
    }

    /**
     * One byte a character: 15..127 as is, U+0400..U+047F as 0x80..0xFF, anything else as "?".
     * The length is 0x80 | n below 128, else two bytes.
     */
    Answer str(String value) {
        int length = value.length();
        if (length < 128) {
            u8(0x80 | length);
        } else {
            u16(length);
        }
        for (char c : value.toCharArray()) {
            if (c >= 0x400 && c < 0x480) {
                i8(c - 0x400 + 0x80);
            } else {
                i8(c < 128 ? c : '?');
            }
        }
        return this;
    }

    Answer shorts(int... values) {
        u8(values.length);
        for (int value : values) {
            i16(value);
        }
        return this;
    }

    Answer strs(String... values) {
        u8(values.length);
        for (String value : values) {
            str(value);
        }
        return this;
    }

    Answer coor(int x, int y) {
        return i16(x).i16(y);
    }

    /** The full form: flags 0, seconds, minutes, hours, day, month, year. */
    Answer date(LocalDateTime time) {
        i8(0).i8(time.getSecond()).i8(time.getMinute()).i8(time.getHour());
        return i8(time.getDayOfMonth()).i8(time.getMonthValue()).i16(time.getYear());
    }

    /** Sets the answer's notification bits (the header's icons). */
    Answer notifications(int bits) {
        notifications = bits;
        return this;
    }

    int length() {
        return body.size();
    }

    byte[] frame() {
        byte[] plain = body.toByteArray();
        plain[1] = (byte) notifications;
        if (plain.length > 0xFFFF) {
            throw new IllegalStateException("answer of " + plain.length + " bytes does not fit a frame");
        }
        byte[] frame = new byte[plain.length + 4];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFF;
        frame[2] = (byte) (plain.length >> 8);
        frame[3] = (byte) plain.length;
        for (int i = 0; i < plain.length; i++) {
            frame[i + 4] = (byte) (plain[i] ^ (i % 256));
        }
        return frame;
    }
}

package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: one request as the client wrote it, the
 * text "a=type&k=v..." packed 6 bits a character and ended by zero bytes.
 */
public final class Request {
    /** Codes 38..47 stand for these characters; codes 1..36 are digits and letters. */
    private static final String SIGNS = "#%,:;_-.=&";

    private final List<String[]> pairs = new ArrayList<>();
    private String shown;

    Request(String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            pairs.add(eq < 0 ? new String[] {pair, ""} : new String[] {pair.substring(0, eq), pair.substring(eq + 1)});
        }
        shown = text;
    }

    /**
     * Reads the next request, or returns null at the end of the stream. Zero bytes before it are
     * skipped: a request whose last packed byte is zero leaves one of its two end bytes behind.
     */
    static Request read(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b == 0);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        int previous = -1;
        while (b >= 0 && !(b == 0 && previous == 0)) {
            packed.write(b);
            previous = b;
            b = in.read();
        }
        return b < 0 ? null : new Request(unpack(packed.toByteArray()));
    }

    static String unpack(byte[] packed) {
        StringBuilder text = new StringBuilder();
        int bits = 0;
        int count = 0;
        for (byte b : packed) {
            bits = (bits << 8) | (b & 0xFF);
            count += 8;
            while (count >= 6) {
                count -= 6;
                text.append(character((bits >> count) & 63));
            }
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == 0) {
            end--;
        }
        return text.substring(0, end);
    }

    private static char character(int code) {
        if (code >= 1 && code <= 10) {
            return (char) ('0' + code - 1);
        } else if (code >= 11 && code <= 36) {
            return (char) ('a' + code - 11);
        } else if (code >= 38 && code <= 47) {
            return SIGNS.charAt(code - 38);
        }
        // 0 only pads the end; 37 and 48..63 come from characters outside the client's alphabet.
        return (char) code;
    }

    /** The inverse of the client's Coder.encode: hex pairs, Cyrillic from 0x80 up. */
    static String decodeText(String hex) {
        StringBuilder text = new StringBuilder();
        for (int code : hexCodes(hex)) {
            text.append(code < 15 ? ' ' : code < 128 ? (char) code : (char) (code + 1024 - 128));
        }
        return text.toString();
    }

    /** The inverse of Coder.encodePassword (reversed, each byte raised by 3 * index + 1 mod 127). */
    static String decodePassword(String hex) {
        int[] codes = hexCodes(hex);
        StringBuilder password = new StringBuilder();
        for (int j = codes.length - 1; j >= 0; j--) {
            int index = codes.length - 1 - j;
            password.append((char) Math.floorMod(codes[j] - 3 * index - 1, 127));
        }
        return password.toString();
    }

    private static int[] hexCodes(String hex) {
        int[] codes = new int[hex.length() / 2];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return codes;
    }

    /** Sets the text shown for this request: values of the given keys decoded, "*" marking a password. */
    void show(String... encodedKeys) {
        StringBuilder shown = new StringBuilder();
        for (String[] pair : pairs) {
            String value = pair[1];
            if (Arrays.asList(encodedKeys).contains(pair[0])) {
                value = decodeText(value);
            } else if (Arrays.asList(encodedKeys).contains("*" + pair[0])) {
                value = decodePassword(value);
            }
            shown.append(shown.length() == 0 ? "" : "&").append(pair[0]).append('=').append(value);
        }
        this.shown = shown.toString();
    }

    public String type() {
        return pairs.get(0)[1];
    }

    /** The value of the first pair with this key as it came, or null. */
    public String raw(String key) {
        for (String[] pair : pairs.subList(1, pairs.size())) {
            if (pair[0].equals(key)) {
                return pair[1];
            }
        }
        return null;
    }

    public int integer(String key, int absent) {
        String value = raw(key);
        return value == null ? absent : Integer.parseInt(value);
    }

    /** A comma-joined list of integers; an empty value gives none. */
    public int[] ints(String key) {
        String value = raw(key);
        return value == null || value.isEmpty() ? new int[0] : Arrays.stream(value.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    /** A value the client hex-encoded (RequestParams.encodeAndAdd), decoded. */
    public String text(String key) {
        String value = raw(key);
        return value == null ? null : decodeText(value);
    }

    public String password(String key) {
        String value = raw(key);
        return value == null ? null : decodePassword(value);
    }

    /** The request with its hex-encoded values shown decoded. */
    @Override
    public String toString() {
        return shown;
    }
}

package regent3000.core;

import java.util.ArrayList;

/**
 * String splitting, joining and Russian number cases.
 */
public class RStringHelper {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Splits on the literal delimiter, keeping empty pieces: "a,,b," gives "a", "", "b", "".
     * An empty string gives no pieces.
     */
    public static String[] split(String s, String delimiter) {
        if (s.length() == 0)
            return new String[0];
        ArrayList<String> pieces = new ArrayList<String>();
        int start = 0;
        int index;
        while ((index = s.indexOf(delimiter, start)) >= 0) {
            pieces.add(s.substring(start, index));
            start = index + delimiter.length();
        }
        pieces.add(s.substring(start));
        return pieces.toArray(new String[pieces.size()]);
    }

    /**
     * join(", ", {a, b}) gives "a, b".
     */
    public static String join(String delimiter, Object[] items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0)
                builder.append(delimiter);
            builder.append(items[i]);
        }
        return builder.toString();
    }

    public static String join(String delimiter, int[] items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0)
                builder.append(delimiter);
            builder.append(items[i]);
        }
        return builder.toString();
    }

    /**
     * Like substring, but begin and end past the string's end are cut to its length.
     */
    public static String safeSubstring(String s, int begin, int end) {
        int length = s.length();
        return s.substring(Math.min(begin, length), Math.min(end, length));
    }

    /**
     * The number, a space and its form: 1 заряд, 2 заряда, 5 зарядов, 11 зарядов, 21 заряд.
     */
    public static String getWithNumberCase(int n, String one, String few, String many) {
        return n + " " + getForm(n, one, few, many);
    }

    /**
     * Only the form for the number, followed by a space so the number can come right after it.
     */
    public static String getNumberCase(int n, String one, String few, String many) {
        return getForm(n, one, few, many) + " ";
    }

    private static String getForm(int n, String one, String few, String many) {
        int lastTwo = Math.abs(n) % 100;
        int last = lastTwo % 10;
        if (lastTwo >= 11 && lastTwo <= 14)
            return many;
        if (last == 1)
            return one;
        if (last >= 2 && last <= 4)
            return few;
        return many;
    }
}

package regent3000.core;

/**
 * Integer math and bit tests.
 */
public class RMathHelper {
    /**
     * The largest int not above value, e.g. 2.8 gives 2 and -0.5 gives -1.
     */
    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static int min(int a, int b) {
        return a < b ? a : b;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    /**
     * The largest element, e.g. 12, 30 and 18 give 30; an empty array gives 0.
     */
    public static int max(int[] values) {
        if (values.length == 0)
            return 0;
        int result = values[0];
        for (int i = 1; i < values.length; i++)
            result = max(result, values[i]);
        return result;
    }

    /**
     * base raised to a non-negative exp.
     */
    public static int pow(int base, int exp) {
        int result = 1;
        for (int i = 0; i < exp; i++)
            result *= base;
        return result;
    }

    /**
     * True when every bit of flag is set in value; a flag of 0 is always present.
     */
    public static boolean has(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * True when value and mask share at least one bit.
     */
    public static boolean intersects(int value, int mask) {
        return (value & mask) != 0;
    }
}

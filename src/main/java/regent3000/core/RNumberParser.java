package regent3000.core;

/**
 * Decimal text to int.
 */
public class RNumberParser {
    /**
     * Text that is not a decimal int gives 0.
     */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * Text that is null or not a decimal int gives defaultValue.
     */
    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

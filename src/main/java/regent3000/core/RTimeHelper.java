package regent3000.core;

/**
 * The wall-clock time.
 */
public class RTimeHelper {
    public static long getCurrentTimeMs() {
        return System.currentTimeMillis();
    }

    /**
     * The current time in whole seconds.
     */
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}

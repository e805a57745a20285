package regent3000.core;

/**
 * Pauses the current thread.
 */
public class RThreadHelper {
    /**
     * An interrupt only ends the sleep early; it is not passed on.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Callers need no handling: the frame loop simply goes on.
        }
    }
}

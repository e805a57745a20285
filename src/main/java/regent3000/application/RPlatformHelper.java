/*
 * Static holder for the current RApplication; RImage reads it to reach the activity.
 */
package regent3000.application;

public class RPlatformHelper {
    public static RApplication application;
}

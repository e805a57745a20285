/*
 * Single-letter platform codes; RApplication declares itself as the Android one.
 */
package regent3000.application;

public class RPlatformType {
    public static final String ANDROID = "a";
    public static final String PC = "p";
    public static final String JAVAME = "j";
}

/*
 * Declares three log overloads: one for an exception, one for a text line and one for an array of
 * values.
 */
package regent3000.logging;

public interface RLogger {

    void log(Exception error);

    void log(String errorText);

    void log(Object[] errorInfo);

}

/*
 * Writes log output to the standard streams: exceptions as stack traces, text via System.out, and
 * arrays joined with ", " into one line.
 */
package regent3000.logging;

import regent3000.core.RStringHelper;

public class RConsoleLogger implements RLogger {

    @Override
    public void log(Exception error) {
        error.printStackTrace();
    }

    @Override
    public void log(String errorText) {
        System.out.println(errorText);
    }

    @Override
    public void log(Object[] errorInfo) {
        log(RStringHelper.join(", ", errorInfo));
    }

}

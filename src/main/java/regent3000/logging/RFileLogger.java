/*
 * Implements RLogger; the constructor takes a logs folder path, and each log overload has an empty
 * body.
 */
package regent3000.logging;

public class RFileLogger implements RLogger {

    public RFileLogger(String logsFolderPath) {

    }

    @Override
    public void log(Exception error) {

    }

    @Override
    public void log(String errorText) {

    }

    @Override
    public void log(Object[] errorInfo) {

    }

}

/*
 * Implements RLogger with empty bodies, so every log call is silently discarded.
 */
package regent3000.logging;

public class RFakeLogger implements RLogger {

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

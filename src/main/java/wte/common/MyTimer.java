/*
 * Counts down whole seconds. set stores an end time, and getCurrent returns the seconds left,
 * rounded down and never below zero.
 */
package wte.common;

import regent3000.core.RMathHelper;
import regent3000.core.RTimeHelper;

public class MyTimer {

    private long endTimer;

    public void set(int time) {
        endTimer = RTimeHelper.getCurrentTimeMs() + time*1000;
    }

    public int getCurrent() {
        long time = endTimer - RTimeHelper.getCurrentTimeMs();
        if (time < 0)
            time = 0;
        return RMathHelper.floor(time / 1000);
    }
}

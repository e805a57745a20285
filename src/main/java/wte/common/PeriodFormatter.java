/*
 * Formats seconds as space-separated day, hour, minute and second parts, leaving out any part that
 * is zero. Minutes and seconds also need their flag, unless the total is under an hour or a
 * minute.
 */
package wte.common;

import regent3000.core.RList;

public class PeriodFormatter {

    private static final int SECONDS_IN_DAY = 86400;

    private static final int SECONDS_IN_HOUR = 3600;

    private static final int SECONDS_IN_MINUTE = 60;

    public static String format(int seconds, boolean isMinutes, boolean isSeconds) {
        RList timeParts = new RList();
        int value;

        value = seconds / SECONDS_IN_DAY;
        if (value > 0)
            timeParts.add(value+"д");

        value = (seconds % SECONDS_IN_DAY) / SECONDS_IN_HOUR;
        if (value > 0)
            timeParts.add(value+"ч");

        // For 3725 with both flags false, the result is only "1" with the hour suffix: 2 minutes
        // and 5 seconds are dropped because the total is at least 3600. An input of 0 gives an
        // empty string.
        value = (seconds % SECONDS_IN_HOUR) / SECONDS_IN_MINUTE;
        if (value > 0 && (isMinutes == true || seconds < SECONDS_IN_HOUR))
            timeParts.add(value+"м");

        value = seconds % SECONDS_IN_MINUTE;
        if (value > 0 && (isSeconds == true || seconds < SECONDS_IN_MINUTE))
            timeParts.add(value+"с");

        String res = timeParts.join(" ");

        return res;
    }
}

package regent3000.core;

/**
 * A calendar date and time of day; a field the server left out is 0.
 */
public class RDateTime {
    public final short year;
    public final byte month;
    public final byte day;
    public final byte hours;
    public final byte minutes;
    public final byte seconds;

    public RDateTime(short year, byte month, byte day, byte hours, byte minutes, byte seconds) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }
}

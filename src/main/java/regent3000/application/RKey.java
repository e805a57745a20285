/*
 * Game key codes as short constants with distinct values 0 to 11; RCanvas maps Android keys onto
 * some of them.
 */
package regent3000.application;

public class RKey {
    public static final short FIRE = 0;
    public static final short LEFT = 1;
    public static final short UP = 2;
    public static final short RIGHT = 3;
    public static final short DOWN = 4;

    public static final short UP_LEFT = 5;
    public static final short UP_RIGHT = 6;
    public static final short DOWN_RIGHT = 7;
    public static final short DOWN_LEFT = 8;

    public static final short CONFIRM = 9;
    public static final short CANCEL = 10;
    public static final short ZERO = 11;
}

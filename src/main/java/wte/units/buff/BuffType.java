/*
 * Defines buff kinds as distinct single-bit flags, so several of them can be OR-ed into one int
 * mask.
 */
package wte.units.buff;

public class BuffType {
    public static final int ATTACK = 2;
    public static final int DEFENSE = 4;
    public static final int EXP_COEF = 32;
    public static final int RESISTANCE = 128;
    public static final int CANT_MOVE = 256;
}

/*
 * Single-bit ability flags; because they are distinct powers of two, they combine into one mask by
 * OR or by addition.
 */
package wte.scrolls;

public class ScrollAbility
{
    public static final int ATTACK = 1;
    public static final int DEFENSE = 2;
    public static final int MAX_HP = 4;
    public static final int REGEN_HP = 8;
    public static final int RESISTANCE = 16;
    public static final int VAMPIRISM = 32;
}

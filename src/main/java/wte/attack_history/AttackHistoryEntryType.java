/*
 * Entry type codes 1 to 3; other values parse as unknown objects.
 */
package wte.attack_history;

public class AttackHistoryEntryType {
    public static final short UNIT = 1;

    public static final short CASTLE = 2;
    public static final short MINE = 3;
}

/*
 * Holds two short codes, TO_CAPTURE as 1 and TO_FREE as 2.
 */
package wte.attack.object;

public class AttackObjectType {

    public static final short TO_CAPTURE = 1;
    public static final short TO_FREE = 2;

}

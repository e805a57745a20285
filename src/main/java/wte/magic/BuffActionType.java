/*
 * Short codes identifying buff actions: the attack buff and the defense buff.
 */
package wte.magic;

public class BuffActionType {

	public static final short ATTACK = 1;
	public static final short DEFENSE = 2;

}

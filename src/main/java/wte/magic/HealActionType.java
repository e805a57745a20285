/*
 * Short codes for heal actions: single-target heal and mass heal.
 */
package wte.magic;

public class HealActionType {

	public static final short SINGLE_TARGET = 1;
	public static final short MASS = 2;

}

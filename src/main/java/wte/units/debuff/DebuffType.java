/*
 * Integer codes for the two debuff kinds, tested against a debuff's types value.
 */
package wte.units.debuff;

public class DebuffType {
	
	public static int ATTACK = 1;
	public static int DEFENSE = 2;
}

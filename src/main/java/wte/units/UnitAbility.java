/*
 * Ability flags, each a distinct single bit, so several can be combined in one int with bitwise OR
 * and tested with AND. A new flag needs the next unused bit, 0x1000.
 */
package wte.units;

public class UnitAbility {
	public static final int NO_DEFENSE_DAMAGE 		= 0x01; // 0000 0000 0000 0001
	public static final int VAMPIRISM 				= 0x02; // 0000 0000 0000 0010
	public static final int WIZARD 					= 0x04; // 0000 0000 0000 0100
	public static final int DEFENSE_HP_RESTORATION 	= 0x08; // 0000 0000 0000 1000
	public static final int ITEM_DROP 				= 0x10; // 0000 0000 0001 0000
	public static final int HEAL 					= 0x20; // 0000 0000 0010 0000
	public static final int CHOOSE_TARGET 			= 0x40; // 0000 0000 0100 0000
	public static final int SPLASH 					= 0x80; // 0000 0000 1000 0000
	public static final int DAMAGE_BACK 			= 0x100;// 0000 0001 0000 0000
	public static final int SCARE 					= 0x200;// 0000 0010 0000 0000
	public static final int BUFF 					= 0x400;// 0000 0100 0000 0000
	public static final int BLOCK_DAMAGE 			= 0x800;// 0000 1000 0000 0000

}

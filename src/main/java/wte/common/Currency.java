/*
 * Numeric currency codes that CurrencyHelper maps to images, tags and names.
 */
package wte.common;

public class Currency
{
	public static final short GOLD = 1;
	public static final short CRYSTALS = 2;
	public static final short COINS_OF_EAST = 3;
	public static final short ITEM_PARTICLES = 4;
	public static final short PARTICLES_OF_EAST = 5;
}

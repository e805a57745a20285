/*
 * Numeric codes for what a marketplace deal sells, compared with the byte read into dealType.
 */
package wte.trading;

public class MarketplaceDealType {

	public static final short ITEM = 1;
	public static final short SCROLL = 2;
	public static final short CRYSTALS = 3;
}

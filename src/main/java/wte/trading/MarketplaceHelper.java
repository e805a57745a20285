/*
 * Computes the 5% marketplace tax on a price.
 */
package wte.trading;

import regent3000.core.RMathHelper;

public class MarketplaceHelper {

	private static final double TAX_PERCENT = 0.05;

	public static int getTaxValue(int price, int dealType) {
		int taxValue = RMathHelper.floor(price * TAX_PERCENT);
		
		// E.g. price 10 gives a product of 0.5; if that floors to 0, an ITEM deal still pays 1 and
		// other types pay 0.
		if (taxValue == 0 && dealType == MarketplaceDealType.ITEM)
			taxValue = 1;

		return taxValue;
	}
}

/*
 * Reads one marketplace deal from a response in a fixed order: id, user flag, price, currency,
 * type, timer, then a tail that depends on the type. Each getter consumes the next value, so this
 * order must match the response layout. An unknown type reads no tail.
 */
package wte.trading;

import wte.common.PeriodFormatter;
import wte.items.ItemParser;
import wte.scrolls.ScrollParser;
import wte.server_connection.ResponseData;

public class MarketplaceDealParser {

	public static MarketplaceDeal parse(ResponseData response) {
		final MarketplaceDeal deal = new MarketplaceDeal();

		deal.id = response.getInt();
		deal.isUserDeal = response.getBoolean();
		deal.price = response.getInt();
		deal.priceCurrency = response.getByte();
		deal.dealType = response.getByte();
		// The raw timer value is turned into display text at once.
		deal.timer = PeriodFormatter.format(response.getInt(), true, false);

		if (deal.dealType == MarketplaceDealType.ITEM)
			deal.item = ItemParser.parse(response);
		else if (deal.dealType == MarketplaceDealType.SCROLL) {
			deal.scroll = ScrollParser.parse(response);
		} else if (deal.dealType == MarketplaceDealType.CRYSTALS)
			deal.crystalsCount = response.getShort();

		return deal;
	}
}

/*
 * Decodes a lot's attached object from the response by its type code, for both lot parsers.
 */
package wte.auction;

import regent3000.drawing.component.RDrawableComponent;

import wte.items.ItemParser;
import wte.scrolls.ScrollParser;
import wte.server_connection.ResponseData;

public class AuctionLotHelper {

	/**
	 * Type 1 is read as an item and type 2 as a scroll; any other code returns null and reads
	 * nothing more from data.
	 */
	protected static RDrawableComponent parseObject(short objectType, ResponseData data) {
		RDrawableComponent object;
		if (objectType == 1) {
			object = ItemParser.parse(data);
		} else if (objectType == 2) {
			object = ScrollParser.parse(data);
		} else {
			object = null;
		}
		return object;
	}
}

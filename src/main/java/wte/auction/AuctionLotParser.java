/*
 * Builds an AuctionLot from a server response by reading its fields in a fixed stream order, with
 * the object payload last.
 */
package wte.auction;

import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;

public class AuctionLotParser {

	public static AuctionLot parse(ResponseData data) {
		AuctionLot res = new AuctionLot();
		res.id = data.getInt();
		res.bet = data.getInt();
		res.currency = data.getByte();
		// The remaining seconds become the display string; the formatter's last flag is true only
		// when fewer than 300 seconds remain.
		int endSecs = data.getInt();
		res.timeStr = PeriodFormatter.format(endSecs, true, (endSecs < 300));
		res.isYourBet = data.getBoolean();
		res.isYourLot = data.getBoolean();
		res.canCancelLot = data.getBoolean();
		res.objectType = data.getByte();
		res.object = AuctionLotHelper.parseObject(res.objectType, data);
		return res;
	}
}

/*
 * Reads an AuctionUserLot from a response; unlike AuctionLotParser, status and time come before
 * the bet in the stream.
 */
package wte.auction;

import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;

public class AuctionUserLotParser {

	public static AuctionUserLot parse(ResponseData data) {
		AuctionUserLot res = new AuctionUserLot();
		res.id = data.getInt();
		res.status = data.getByte();
		// Status 1 or 2 labels the time as remaining and 3 to 5 as elapsed; any other status
		// leaves the time without a label.
		String timeStr = PeriodFormatter.format(data.getInt(), true, false);
		if (res.status == AuctionUserLotStatus.SELLING_OBJECT || res.status == AuctionUserLotStatus.BUYING_OBJECT) {
			timeStr = "Осталось времени: " + timeStr;
		} else if (res.status == AuctionUserLotStatus.OBJECT_WAS_BOUGHT || res.status == AuctionUserLotStatus.OBJECT_WAS_RETURNED || res.status == AuctionUserLotStatus.OBJECT_WAS_SOLD) {
			timeStr = "Прошло времени: " + timeStr;
		}
		res.timeStr = timeStr;
		res.bet = data.getInt();
		res.currency = data.getByte();
		res.canCancelLot = data.getBoolean();
		res.objectType = data.getByte();
		// The object's bytes follow all lot fields, so this read has to stay last.
		res.object = AuctionLotHelper.parseObject(res.objectType, data);
		return res;
	}
}

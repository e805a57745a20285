/*
 * Builds a Payment from response data by reading its fields one after another. The reads run in
 * sequence, so their order must match the order of values in the data, and the date and time are
 * read last.
 */
package wte.payment;

import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class PaymentParser
{
	public static Payment parse(ResponseData data)
	{
		Payment payment = new Payment();
		
		payment.id = data.getInt();
		payment.status = data.getByte();
		payment.sumString = data.getString();
		payment.walletName = data.getString();
		payment.date = data.getString();
		payment.rubles = data.getShort();
		payment.coins = data.getShort();
		payment.targetName = data.getString();
		payment.creatorName = data.getString();
		payment.adminName = data.getString();
		payment.dateTime = RDateTimeParser.parse(data);
		
		return payment;
	}
}

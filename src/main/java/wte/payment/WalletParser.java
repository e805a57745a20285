/*
 * Reads a Wallet's number, type and auto-payment flag from response data, in that order.
 */
package wte.payment;

import wte.server_connection.ResponseData;

public class WalletParser
{
	public static Wallet parse(ResponseData data)
	{
		Wallet wallet = new Wallet();
		
		wallet.number = data.getString();
		wallet.type = data.getString();
		wallet.autoPayment = data.getBoolean();
		
		return wallet;
	}
}

/*
 * Holds the fields of a payment being entered, each starting as empty text or false.
 */
package wte.payment;

public class NewPayment
{
	public String date = "";
	public String walletNumber = "";
	public String sumString = "";
	public String targetNick = "";
	public boolean canAutoEnrollment = false;
	public boolean autoEnrollment = false;
}

/*
 * Integer codes for payment status, compared with Payment.status when a row is drawn.
 */
package wte.payment;

public class PaymentStatus
{
	public static final int CREATED = 0;
	public static final int ACCEPTED = 1;
	public static final int DECLINED = 2;
}

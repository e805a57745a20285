/*
 * Wraps a single integer sum in a mutable holder.
 */
package wte.payment;

public class TrustedSum
{
	public int value;
	
	public TrustedSum(int value)
	{
		this.value = value;
	}
}

/*
 * Holds scrolling defaults: a one-row shift, a ten-row fast shift, selection on and pointer reset
 * on.
 */
package wte.screen;

public class ScrollableScreenParams
{
	public int rowsShift = 1;
	public int rowsFastShift = 10;
	public boolean isSelectable = true;
	public boolean resetPointer = true;
}

/*
 * Holds a per-page element count plus two display flags, both on by default.
 */
package wte.screen;

public class ScrollablePagesScreenParams
{
	public boolean showCount = true;
	public boolean showPages = true;
	public int pageElementsCount;


	public ScrollablePagesScreenParams(int pageElementsCount)
	{
		this.pageElementsCount = pageElementsCount;
	}
}

/*
 * Adds up horizontal drag distance across events and reports a page change once the total passes
 * half the screen width.
 */
package wte.screen;

import regent3000.application.RDragEvent;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

public class PageDragChanger
{
	private int xShift = 0;
	private final RDrawingSettings	drawSettings;


	public PageDragChanger(RDrawingSettings drawSettings)
	{
		this.drawSettings = drawSettings;
	}


	// -1 - сдвиг вправо больше половины экрана, 1 - сдвиг влево, 0 - без изменений
	public int dragHandler(RDragEvent info)
	{
		xShift += info.xChange;
		// Vertical movement pulls the total back toward zero without crossing it; e.g. a total of
		// -30 with yChange 40 gives 10, which is clamped to 0.
		if (xShift < 0)
		{
			xShift += RMathHelper.abs(info.yChange);
			if (xShift > 0) xShift = 0;
		}
		else if (xShift > 0)
		{
			xShift -= RMathHelper.abs(info.yChange);
			if (xShift < 0) xShift = 0;
		}

		int result;
		// Width 480: a total of 241 returns -1 and resets, while 240 keeps adding up.
		if (RMathHelper.abs(xShift) > (drawSettings.width / 2))
		{
			result = (xShift > 0) ? -1 : 1;
			xShift = 0;
		}
		else result = 0;
		return result;
	}
}

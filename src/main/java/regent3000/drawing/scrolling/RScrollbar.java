/*
 * Paints scroll thumbs whose position and length are proportional to how much of the content is
 * visible, with a thickness derived from the drawing settings.
 */
package regent3000.drawing.scrolling;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

public class RScrollbar
{
	private final RColor color;
	private final double thicknessCoef;
	
	public RScrollbar(RColor color, double thicknessPaddingCoef)
	{
		this.color = color;
		this.thicknessCoef = thicknessPaddingCoef;
	}
	
	//------------------------------------------------------------------
	
	public void drawVertical(RGraphics g, RDrawingSettings s, int x, int y, int currentPosition, int lengthToDraw, int fullLength)
	{
		// Nothing is painted when the whole content fits.
		if (lengthToDraw >= fullLength) return;
		
		g.setColor(color);
		// Integer scaling, e.g. view 300, content 1200 and position 600 give an offset of 150 and
		// a length of 75.
		g.fillRectangle(x, y + lengthToDraw * currentPosition / fullLength, getThickness(s), lengthToDraw * lengthToDraw / fullLength);
	}
	
	public void drawHorizontal(RGraphics g, RDrawingSettings s, int x, int y, int currentPosition, int lengthToDraw, int fullLength)
	{
		if (lengthToDraw >= fullLength) return;
		
		g.setColor(color);
		g.fillRectangle(x + lengthToDraw * currentPosition / fullLength, y, lengthToDraw * lengthToDraw / fullLength, getThickness(s));
	}
	
	//------------------------------------------------------------------
	
	public int getThickness(RDrawingSettings s)
	{
		// For example, spacePadding 8 and a coefficient of 0.75 give 6.
		return RMathHelper.floor(s.spacePadding * thicknessCoef);
	}
}

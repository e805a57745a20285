/*
 * Draws a scrollable vertical list of units, each row a unit image with four stat numbers beside
 * it, and maps touches and drags onto that list. draw computes the layout fields and the touch
 * rectangle that touchHandler and dragHandler read, so the handlers respond only after a draw.
 * Before any draw, or when the list is empty, the rectangle is null and events are ignored. set
 * keeps the scroll position only when the unit ids are unchanged.
 */
package wte.units;

import regent3000.application.RDragEvent;
import regent3000.application.RFont;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RTouchEvent;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;

import wte.common.Images;

public class UnitsPanel
{
	/**
	 * The order must match the values built in getDrawnStatValues.
	 */
	private static final RImage[] DRAWN_STAT_IMAGES =
	{ Images.attack, Images.defense, Images.hp, Images.mana, };
	
	private Unit[] units;
	private int selectedUnitIndex;
	private RRectangle drawAreaRectangle;
	/**
	 * Scroll offset in pixels from the top of the list, kept within 0 to totalHeight-drawHeight.
	 */
	private int yShift;
	private int statsDrawX;
	private int drawHeight;
	private int rowHeight;
	private int totalHeight;
	
	public UnitsPanel()
	{
		units = new Unit[0];
		drawAreaRectangle = null;
		yShift = 0;
	}
	
	public void set(Unit[] units, int selectedUnitIndex)
	{
		// The same ids in the same order (e.g. refreshed stats) keep the current scroll.
		if (!unitsAreSame(units))
			yShift = 0;
		this.selectedUnitIndex = selectedUnitIndex;
		this.units = units;
	}
	
	public int getWidth(RGraphics g, RDrawingSettings settings)
	{ return getDrawWidth(g, settings); }

	public void draw(
			RGraphics g,
			RDrawingSettings settings,
			int x,
			int y
	) {
		if (units.length == 0) {
			drawAreaRectangle = null;
			return;
		}
		
		RFont font = settings.menuFont;
		g.setFont(font);
		
		int width = getDrawWidth(g, settings);
		int statsCount = DRAWN_STAT_IMAGES.length;
		int statsInterval = font.getRowHeight()/2;
		int statHeight = RMathHelper.max(
				DRAWN_STAT_IMAGES[0].getHeight(), font.getRowHeight()
		);
		
		// Row height is the larger of the image cell and the four stacked stat lines, plus a gap.
		// With cellSize 32 and statHeight 10 it is max(32, 40) + gap.
		rowHeight = RMathHelper.max(Images.cellSize, statsCount*statHeight) + statsInterval;
		// At most five rows are visible, and the trailing gap is dropped. With rowHeight 45, a gap
		// of 5 and 8 units, drawHeight is 220 and totalHeight is 355.
		drawHeight = RMathHelper.min(units.length, 5)*rowHeight - statsInterval;
		totalHeight = units.length*rowHeight - statsInterval;
		statsDrawX = Images.cellSize + x;

		int maxDrawY = y + drawHeight;
		g.fillAreaWithImage(Images.buttonBackground, x, y, width, drawHeight);
		drawAreaRectangle = new RRectangle(x, y, width, drawHeight);
		
		for (int i = 0; i < units.length; i++) {
			Unit u = units[i];
			
			int imageY = rowHeight*i + y - yShift;
			
			// The image is drawn only if some of it falls inside the visible band.
			if (imageY + Images.cellSize > y && imageY < maxDrawY) {
				RImage unitImage = UnitTypeHelper.getImage(u.typeId);
				int yWithinImage = 0;
				int imageHeight = Images.cellSize;
				int heightDrawn;
				int destY;
				// The image is cut at the top edge: drawing starts yWithinImage pixels into the
				// source and is placed at y.
				if (imageY < y) {
					yWithinImage = y - imageY;
					heightDrawn = Images.cellSize - yWithinImage;
					destY = y;
				}
				else
				{
					// The image is cut at the bottom edge so it stops at maxDrawY.
					if (imageY + Images.cellSize > maxDrawY)
						heightDrawn = maxDrawY - imageY;
					else
						heightDrawn = imageHeight;
					destY = imageY;
				}
				g.drawImage(unitImage,
						x,
						destY,
						0,
						yWithinImage,
						Images.cellSize,
						heightDrawn
				);
				
				if (i == selectedUnitIndex) {
					RImage cursorImage = Images.mapCursor;
					g.drawImage(cursorImage,
							x,
							destY,
							0,
							yWithinImage,
							Images.cellSize,
							heightDrawn
					);
				}
			}
			
			int[] stats = getDrawnStatValues(u);
			for (int statI = 0; statI < stats.length; statI++) {
				int statY = imageY + statHeight*statI;

				// A stat line that would cross either edge is skipped whole, not clipped.
				if (statY < y ||
						settings.menuFont.getRowHeight() + statY > maxDrawY
				)
					continue;

				int statImageX = statsDrawX;
				int statImageY = statY + (statHeight - DRAWN_STAT_IMAGES[statI].getHeight())/2;
				// drawImage returns the x where the image ends, and the number is drawn from
				// there.
				int statValueX = g.drawImage(DRAWN_STAT_IMAGES[statI], statImageX, statImageY) ;
				int statValueY = statY + (statHeight - font.getTextHeight())/2;
				g.drawInt(stats[statI], statValueX, statValueY);
			}
		}

		// Restores the main font after switching to the menu font.
		g.setFont(settings.mainFont);
	}

	public UnitsPanelTouchResult touchHandler(RTouchEvent touchEvent)
	{
		if (drawAreaRectangle != null && drawAreaRectangle.contains(touchEvent.x, touchEvent.y)) {
			// The row is found from the touch offset plus the scroll: with rowHeight 45, a touch
			// 100 px below the top and yShift 20 gives 120/45 = 2.
			int index = (touchEvent.y - drawAreaRectangle.y + yShift)/rowHeight;
			// Touches right of the image column count as touches on the stats.
			boolean isStats = touchEvent.x > statsDrawX;
			return new UnitsPanelTouchResult(index,isStats);
		}

		return null;
	}

	public boolean dragHandler(RDragEvent dragEvent)
	{
		if (drawAreaRectangle != null && drawAreaRectangle.contains(dragEvent.x, dragEvent.y)) {
			// A positive yChange scrolls toward the top of the list.
			yShift -= dragEvent.yChange;

			// With the 8-unit example the shift is clamped to 0 through 355 - 220 = 135.
			if (yShift < 0)
				yShift = 0;
			else if (yShift+drawHeight > totalHeight)
				yShift = totalHeight-drawHeight;

			return true;
		}
		return false;
	}

	private int getDrawWidth(RGraphics g, RDrawingSettings settings) {
		int statsWidth = 0;
		for (int i = 0; i < units.length; i++) {
			int[] stats = getDrawnStatValues(units[i]);
			for (int statI = 0; statI < stats.length; statI++)
				statsWidth = RMathHelper.max(statsWidth,
						g.getStringWidth("" + stats[statI], settings.menuFont)
				);
		}
		// Width is the image cell, plus one stat icon, plus the widest stat number across all
		// units.
		return Images.cellSize + DRAWN_STAT_IMAGES[0].getWidth() + statsWidth;
	}
	
	private int[] getDrawnStatValues(Unit u)
	{
		int[] stats = new int[DRAWN_STAT_IMAGES.length];
		int i = 0;
		stats[i++] = u.attack;
		stats[i++] = u.defense;
		stats[i++] = u.hp;
		stats[i++] = u.mana;
		return stats;
	}

	/**
	 * Compares ids position by position; a length difference means different units.
	 */
	private boolean unitsAreSame(Unit[] units) {
		if (this.units.length != units.length)
			return false;

		for (int i = 0; i < units.length; i++)
			if (this.units[i].id != units[i].id)
				return false;

		return true;
	}
}

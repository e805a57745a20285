/*
 * Shop purchase of a batch of identical scrolls. Cost is the single scroll cost times
 * scrollsCount, drawn as text at the left padding and followed by a gold icon.
 */
package wte.trading;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

import wte.common.Colors;
import wte.common.Images;
import wte.scrolls.Scroll;

public class ShopScroll {

	public static final int MIN_POWER = 10;

	public Scroll scroll = new Scroll(0, 0, MIN_POWER, 86400);
	public int scrollsCount = 1;

	/**
	 * E.g. a scroll cost of 50 with scrollsCount 3 gives 150.
	 */
	public int getCost() {
		return this.scroll.getCost() * this.scrollsCount;
	}

	public void drawCost(RGraphics g, RDrawingSettings drawingSettings, int y){
		final int x0 = drawingSettings.padding;
		g.setColor(Colors.TEXT);
		// The x returned by drawString places the gold icon right after the text.
		int x = g.drawString("Стоимость: " + this.getCost(), x0, y);
		g.drawImageRowCenter(Images.gold, x , y);
	}
}

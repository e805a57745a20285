/*
 * Static helpers that draw damage and crystal numbers over a cell whose top-left corner is x, y.
 */
package wte.map.unit_action_animation;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

import wte.common.Colors;
import wte.common.Images;

public class UnitActionAnimationHelper {
	
	public static void drawDamageValue(RGraphics g, RDrawingSettings ds, int damage, int x, int y) {
		String text;
		// Positive damage is shown with a minus sign and any other value with a plus, so 5 becomes
		// "-5" and -3 becomes "+3".
		if (damage > 0)
			text = "-" + damage;
		else
			text = "+" + (-damage);
		int xText = x + (Images.cellSize - g.getStringWidth(text)) / 2;
		// The text is centred horizontally and placed textHeight above the cell's bottom edge,
		// over a background rectangle of the same width.
		int yText = y + Images.cellSize - ds.textHeight;
		//Background for text
		g.setColor(Colors.BACKGROUND);
		g.fillRectangle(xText, yText, g.getStringWidth(text), ds.textHeight);
		//Draws text
		g.setColor(Colors.MAIN);
		g.drawString(text, xText, yText);
	}

	public static void drawCrystalsValue(RGraphics g, int crystals, int x, int y, double currentSectionPart) {
		String text;
		text = "+" + crystals;
		// The text and the crystal icon are centred together as one block. The y position rises
		// from the cell top by up to half a cell as the section part goes from 0 to 1.
		int xText = x + (Images.cellSize - (g.getStringWidth(text) + Images.crystal.getWidth())) / 2;
		int yText = y - RMathHelper.floor(0.5 * Images.cellSize * currentSectionPart);
		//Draws text
		g.setColor(Colors.MAIN);
		xText = g.drawString(text, xText, yText);
		//Draws icon
		g.drawImage(Images.crystal, xText, yText);
	}

}

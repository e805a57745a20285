/*
 * Drawable price line: a header string, a space, the price and the currency icon. setPrice
 * replaces 0 with 1, but the price starts at 0 until setPrice is first called.
 */
package wte.trading;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.CurrencyHelper;

public class PriceOption extends RDrawableComponent {

	private int price = 0;
	private final String headerStartStr;
	public final short currency;

	/**
	 * Uses a fixed default header string.
	 */
	public PriceOption(short currency) {
		this.currency = currency;
		this.headerStartStr = "за";
	}

	public PriceOption(short currency, String headerStartStr) {
		this.currency = currency;
		this.headerStartStr = headerStartStr;
	}

	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings) {
		list.addString(this.headerStartStr);
		list.addSpacePadding();
		list.addInt(this.price);
		list.addRowCenterImage(CurrencyHelper.getImage(this.currency));
	}

	/**
	 * E.g. setPrice(0) stores 1; negative values are kept as given.
	 */
	public void setPrice(int price) {
		this.price = price;
		if (this.price == 0)
			this.price = 1;		// значении по умолчанию
	}

	public int getPrice() {
		return this.price;
	}
}

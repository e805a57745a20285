/*
 * Drawable marketplace offer: the price and its currency icon, a gap, then the goods. dealType
 * selects the goods: an item, a scroll, or a crystal count with the crystal icon.
 * MarketplaceDealParser fills these fields from a server response.
 */
package wte.trading;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.CurrencyHelper;
import wte.common.Images;
import wte.items.Item;
import wte.scrolls.Scroll;

public class MarketplaceDeal extends RDrawableComponent {

	public int id = 0;
	public int price = 0;
	public int crystalsCount = 0;
	/**
	 * Currency code passed to CurrencyHelper.getImage for the price icon.
	 */
	public short priceCurrency = 1; 
	public Item item;
	public Scroll scroll;

	public short dealType = MarketplaceDealType.CRYSTALS;
	public String timer = "";
	public boolean isUserDeal = false;

	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings drawingSettings) {
		list.addInt(this.price);
		list.addRowCenterImage(CurrencyHelper.getImage(this.priceCurrency));
		// Gap of twice the space padding between price and goods.
		list.addPadding(drawingSettings.spacePadding * 2);

		// Only the branch matching dealType reads its field, so item or scroll can stay null for
		// other types; an unknown type draws the price only.
		if (this.dealType == MarketplaceDealType.ITEM)
			this.item.addElements(list, graphics, drawingSettings);
		else if (this.dealType == MarketplaceDealType.SCROLL)
			this.scroll.addElements(list, graphics, drawingSettings);
		else if (this.dealType == MarketplaceDealType.CRYSTALS) {
			list.addInt(this.crystalsCount);
			list.addRowCenterImage(Images.crystal);
		}
	}
}

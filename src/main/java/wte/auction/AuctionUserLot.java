/*
 * A lot in the player's own history, drawn as status text, bet, currency icon and object, with the
 * status turned into text by lookup.
 */
package wte.auction;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.Consts;
import wte.common.CurrencyHelper;

public class AuctionUserLot extends AuctionLotBase {

	public short status;

	@Override
	public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
		elements.addColor(Colors.TEXT);
		elements.addString(getStatusString());
		elements.addSpacePadding();
		elements.addInt(bet);
		elements.addRowCenterImage(CurrencyHelper.getImage(currency));
		elements.addSpacePadding();
		if (object != null) {
			object.addElements(elements, graphics, settings);
		}
	}

	/**
	 * Status indexes straight into Consts.auctionLotStatuses; a negative or out-of-range status
	 * falls back to a fixed string instead of throwing.
	 */
	public String getStatusString() {
		return (status >= 0 && status < Consts.auctionLotStatuses.length) ? Consts.auctionLotStatuses[status] : "неизвестен";
	}
}

/*
 * Auction lot as listed to the player. It draws the lot as a row of bet, currency icon and the
 * lot's object, and it decides whether the player may bid and what the lowest new bid is.
 */
package wte.auction;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.CurrencyHelper;

public class AuctionLot extends AuctionLotBase {

	private static final double BET_MINIMAL_INC_COEF = 1.1;

	public boolean isYourBet;

	public boolean isYourLot;

	@Override
	public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
		elements.addColor(Colors.TEXT);
		if (isYourLot) {
			elements.addString("(ваш)");
			elements.addSpacePadding();
		}
		elements.addInt(bet);
		if (isYourBet) {
			elements.addString("(ваша)");
		}
		elements.addSmallPadding();
		elements.addRowCenterImage(CurrencyHelper.getImage(currency));
		elements.addSpacePadding();
		if (object != null) {
			object.addElements(elements, graphics, settings);
		}
	}

	/**
	 * Bidding is refused on the player's own lot and when the player already holds the current
	 * bet.
	 */
	public boolean canMakeBet() {
		return !isYourLot && !isYourBet;
	}

	/**
	 * Raises the bet by 10% rounded down, but by at least 1: bet 100 gives 110, bet 5 gives
	 * floor(5.5)=5 and so 6, and bet 0 gives 1.
	 */
	public int getMinimalNewBet() {
		int res = RMathHelper.floor(bet * BET_MINIMAL_INC_COEF);
		if (res == bet) {
			res = bet + 1;
		}
		return res;
	}
}

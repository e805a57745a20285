/*
 * Fields shared by both auction lot kinds, filled by their parsers and read when their rows are
 * drawn.
 */
package wte.auction;

import regent3000.drawing.component.RDrawableComponent;

public abstract class AuctionLotBase extends RDrawableComponent {

	public int bet;

	public short currency;

	public RDrawableComponent object;

	public short objectType;

	public int id;

	public boolean canCancelLot;

	public String timeStr;
}

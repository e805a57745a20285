/*
 * Status codes for the player's lots, which AuctionUserLotParser matches to pick the time label.
 */
package wte.auction;

public class AuctionUserLotStatus {

	public static final short SELLING_OBJECT = 1;

	public static final short BUYING_OBJECT = 2;

	public static final short OBJECT_WAS_SOLD = 3;

	public static final short OBJECT_WAS_BOUGHT = 4;

	public static final short OBJECT_WAS_RETURNED = 5;
}

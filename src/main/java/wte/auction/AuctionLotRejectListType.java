/*
 * Short codes naming two lot lists: current lots and the user's lot history.
 */
package wte.auction;

public class AuctionLotRejectListType {

	public static final short LOTS = 1;

	public static final short USER_LOTS_HISTORY = 2;
}

/*
 * Immutable paging query for the marketplace list, written into request parameters under short
 * keys: oud for user deals only, pl for place, c for count.
 */
package wte.trading;

import wte.server_connection.RequestParams;

public class MarketplaceListRequestParams {

	private final boolean showOnlyUserDeals;
	private final int place;
	private final int count;
	
	public MarketplaceListRequestParams(boolean showOnlyUserDeals, int place, int count) {
		this.showOnlyUserDeals = showOnlyUserDeals;
		this.place = place;
		this.count = count;
	}
	
	public void pack(RequestParams requestParams) {
		requestParams.add("oud",		this.showOnlyUserDeals);
		requestParams.add("pl", 		this.place);
		requestParams.add("c", 			this.count);
	}
	
}

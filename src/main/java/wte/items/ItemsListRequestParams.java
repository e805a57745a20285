/*
 * Bundles a filter with a place and a count, and writes all three into request parameters, with
 * the filter's entries first.
 */
package wte.items;

import wte.server_connection.RequestParams;

public class ItemsListRequestParams {
    private final ItemsFilter filter;
    private final int place;
    private final int count;

    public ItemsListRequestParams(ItemsFilter filter, int place, int count) {
        this.filter = filter;
        this.place = place;
        this.count = count;
    }

    public void pack(RequestParams requestParams) {
        filter.pack(requestParams);
        requestParams.add("pl", place);
        requestParams.add("c", count);
    }
}

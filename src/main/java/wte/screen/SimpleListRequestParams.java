/*
 * Writes a list offset and an item count into request parameters under the keys pl and c.
 */
package wte.screen;

import wte.server_connection.RequestParams;

public class SimpleListRequestParams 
{
	private final int place;
	private final int count;


	public SimpleListRequestParams(int place, int count)
	{
		this.place = place;
		this.count = count;
	}


	public void pack(RequestParams p)
	{
		p.add("pl", place);
		p.add("c", count);
	}
}

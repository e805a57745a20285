/*
 * Base for filters that write themselves into request parameters; toggle adds a value to a list
 * when absent and removes it when present.
 */
package wte.things;

import regent3000.core.RList;

import wte.server_connection.RequestParams;

public abstract class ThingsFilter {

	public abstract void pack(RequestParams requestParams);

	protected static void toggle(RList list, int value) {
		final int i = list.indexOf(value);
		
		if (i >= 0)
			list.removeAt(i);
		else
			list.add(value);
	}
}

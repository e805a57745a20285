/*
 * Keeps a set of quest filter items and toggles them one at a time or all at once. It writes the
 * selected types into request parameters under "qfi".
 */
package wte.quests;

import regent3000.core.RList;

import wte.server_connection.RequestParams;

public class QuestsFilter
{
	public final QuestsFilterItem[] items;
	
	public QuestsFilter(QuestsFilterItem[] items)
	{
		this.items = items;
	}
	
	/**
	 * If every item is selected, all are cleared; otherwise all become selected. An empty array
	 * does nothing.
	 */
	public void toggleAll()
	{
		boolean isSelectedAll = true;
		
		int itemI = 0;
		
		for (itemI = 0; itemI < items.length; ++itemI)
		{
			if (items[itemI].isSelected == false)
			{
				isSelectedAll = false;
				break;
			}
		}
		
		for (itemI = 0; itemI < items.length; ++itemI)
		{
			items[itemI].isSelected = (isSelectedAll == false);
		}
	}
	
	public void toggle(int id)
	{
		// id is an array index, not the item's type.
		items[id].isSelected = items[id].isSelected == false;
	}
	
	public void pack(RequestParams params)
	{
		RList list = new RList();
		
		int itemI = 0;
		
		for (itemI = 0; itemI < items.length; ++itemI)
		{
			if (items[itemI].isSelected)
			{
				list.add(items[itemI].type);
			}
		}
		
		params.add("qfi", list);
	}
}

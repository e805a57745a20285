/*
 * Builds the default quest filter with seven items, types 1 to 7 in order. Each starts selected
 * because QuestsFilterItem defaults to selected.
 */
package wte.quests;

public class QuestsFilterHelper
{
	public static QuestsFilter getDefaultFilter()
	{
		// The array size must match the number of items added below.
		QuestsFilterItem[] items = new QuestsFilterItem[7];
		
		int itemI = 0;
		
		items[itemI++] = new QuestsFilterItem(1, "Материалы с ГК");
		items[itemI++] = new QuestsFilterItem(2, "Зелёные вещи");
		items[itemI++] = new QuestsFilterItem(3, "Синие вещи");
		items[itemI++] = new QuestsFilterItem(4, "Фиолетовые вещи");
		items[itemI++] = new QuestsFilterItem(5, "Свитки");
		items[itemI++] = new QuestsFilterItem(6, "Материалы Хурунгана");
		items[itemI++] = new QuestsFilterItem(7, "Материалы пиратов");
		
		return new QuestsFilter(items);
	}
}

/*
 * Adds or removes an item on a unit: rebuilds the items array, applies the item's attack, defense
 * and hp to the unit's stats, then re-sorts the units on that coordinate.
 */
package wte.units;

import regent3000.core.RArrayHelper;

import wte.items.Item;

public class UnitItemsHelper {

	public static void equipItem(UnitsOnCoor unitsOnCoor, Unit unit, Item item) {
		final Item[] items = new Item[unit.items.length + 1];

		RArrayHelper.copy(unit.items, 0, items, 0, unit.items.length);
		items[unit.items.length] = item;
		unit.items = items;
		
		unit.attack += item.attack;
		unit.defense += item.defense;
		unit.maxHp += item.hp;
		
		unitsOnCoor.sortUnits();		
	}

	public static void unequipItem(UnitsOnCoor unitsOnCoor, Unit unit, Item item) {
		// Expects exactly one entry with item.id. The new array is one shorter, and every entry
		// with that id is dropped.
		final Item[] items = new Item[unit.items.length - 1];
		
		int i = 0;
		
		for (int j = 0; j < unit.items.length; j++) {
			final Item tmp = unit.items[j];
			
			if (tmp.id != item.id) {
				items[i] = tmp;
				i++;
			}
		}

		unit.items = items;
		
		// Subtracts the same amounts equipItem added, so equipping and then unequipping an item
		// restores the stats.
		unit.attack -= item.attack;
		unit.defense -= item.defense;
		unit.maxHp -= item.hp;
		
		unitsOnCoor.sortUnits();
	}

	
	
}

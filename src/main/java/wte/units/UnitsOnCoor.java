/*
 * Holds the units on one map cell in a list without duplicate ids: adding an existing id replaces
 * that unit. Every add re-sorts the list so that units ranking higher by greaterThan come first.
 */
package wte.units;

import regent3000.core.RList;

public class UnitsOnCoor
{
	private final RList units = new RList();

	public void add(Unit unit)
	{
		int place = getPlace(unit.id);
		if (place >= 0)
			units.setAt(place, unit);
		else
			units.add(unit);

		sortUnits();
	}

	public boolean has(int unitId)
	{ return getPlace(unitId) >= 0; }

	/**
	 * Returns the owner shared by all units, or 0 when the cell is empty or owners are mixed.
	 */
	public int getOwnerId()
	{
		if (units.isEmpty())
			return 0;

		Unit u0 = (Unit) units.get(0);
		for (int i = 1; i < units.size(); i++) {
			Unit u = (Unit) units.get(i);
			if (u0.ownerId != u.ownerId)
				return 0;
		}

		return u0.ownerId;
	}

	public int getCount()
	{ return units.size(); }

	public Unit get(int index)
	{ return (Unit) units.get(index); }

	public Unit getById(int unitId)
	{
		int place = getPlace(unitId);
		return (Unit) units.get(place);
	}

	public Unit[] getAll()
	{
		Unit[] all = new Unit[units.size()];
		for (int i = 0; i < all.length; i++)
			all[i] = get(i);
		return all;
	}

	/**
	 * Linear search by id; returns -1 when absent.
	 */
	public int getPlace(int unitId)
	{
		for (int i = 0; i < units.size(); i++)
			if (((Unit) units.get(i)).id == unitId)
				return i;

		return -1;
	}

	public void removeById(int unitId)
	{
		int place = getPlace(unitId);
		if (place >= 0)
			units.removeAt(place);
	}

	/**
	 * Bubble sort: each pass moves the lowest remaining unit to the end.
	 */
	public void sortUnits()
	{
		for (int i = 0; i < units.size(); i++) {
			for (int j = 0; j < units.size()-i-1; j++) {
				Unit u1 = (Unit) units.get(j);
				Unit u2 = (Unit) units.get(j + 1);
				// Units swap only when the later one is strictly greater, so equal units keep
				// their relative order.
				if (u2.greaterThan(u1)) {
					this.units.setAt(j, u2);
					this.units.setAt(j + 1, u1);
				}
			}
		}
	}
	
}

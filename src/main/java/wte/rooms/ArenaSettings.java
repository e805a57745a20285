/*
 * Holds the options of an arena room, with defaults for a new one, and turns them either into
 * request parameters for the server or into a list of display rows. The fixedArmy flag steers both
 * paths. When it is set, the fixed units are sent and their total is shown, while the max level,
 * max count, scroll and rented-unit options are left out of the display.
 */
package wte.rooms;

import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RLabeledStringComponent;

import wte.common.Images;
import wte.server_connection.RequestParams;

public class ArenaSettings 
{
	public int unitsMaxLevel = 999;
	public int unitsMaxCount = 99;
	public int turnTime = 60;
	public int unitRegen = 0;
	public int unitResistance = 0;
	public int bet = 0;
	public boolean allowScrolls = true;
	public boolean allowRentedUnits = true;
	public boolean fixedArmy = false;
	/**
	 * Empty by default, so the totals come to zero until units are assigned.
	 */
	public ArenaRoomFixedUnit[] fixedUnits  = new ArenaRoomFixedUnit[0];
	
	public int getFixedUnitsCount()
	{
		return getFixedUnitsCount(fixedUnits);
	}

	/**
	 * The same total for units not yet put into the settings.
	 */
	public static int getFixedUnitsCount(ArenaRoomFixedUnit[] fixedUnits)
	{
		// Sums counts, not entries: units with counts 2 and 3 give 5.
		int n = 0;
		for (int i = 0; i < fixedUnits.length; i++)
		{
			n += fixedUnits[i].count;
		}
		return n;
	}
	
	public void addToRequestParams(RequestParams params)
	{
		params.add("mul", unitsMaxLevel);
		params.add("muc", unitsMaxCount);
		params.add("tt", turnTime);
		params.add("ur", unitRegen);
		params.add("res", unitResistance);
		params.add("scr", allowScrolls);
		params.add("ren", allowRentedUnits);
		params.add("fa", fixedArmy);
		params.add("b", bet);
		// The units list is sent only for a fixed army; every other key is always sent, even when
		// its option is not shown.
		if (fixedArmy)
		{
			RList fixedUnits = new RList();
			for (int i = 0; i < this.fixedUnits.length; i++)
			{
				ArenaRoomFixedUnit fixedUnit = this.fixedUnits[i];
				// Units with a count of zero are skipped, and each unit that is sent adds a flat
				// triple of type, level and count: entries (5,3,2) and (7,1,0) give the list
				// 5,3,2.
				if (fixedUnit.count > 0)
				{
					fixedUnits.add(fixedUnit.typeId);
					fixedUnits.add(fixedUnit.level);
					fixedUnits.add(fixedUnit.count);
				}
			}
			params.add("fu", fixedUnits);
		}
	}
	
	public RDrawableComponent[] getComponents()
	{				
		RList components = new RList();				
		components.add(createLabeledString("Фиксированная армия", fixedArmy));
		if (fixedArmy)
		{
			components.add(new RLabeledStringComponent("Состав армии", getFixedUnitsCount() + "/36"));
		}
		else
		{
			components.add(new RLabeledIntComponent("Макс. уровень юнитов", unitsMaxLevel));
			components.add(new RLabeledIntComponent("Макс. кол-во юнитов", unitsMaxCount));
		}		
		components.add(new RLabeledIntComponent("Время хода (в сек.)", turnTime));
		components.add(new RLabeledIntComponent("Реген хп в конце хода (в %)", unitRegen));
		components.add(new RLabeledIntComponent("Снижение получ. урона (в %)", unitResistance));
		if (!fixedArmy)
		{
			components.add(createLabeledString("Разрешить свитки", allowScrolls));
			components.add(createLabeledString("Разрешить арендованных", allowRentedUnits));
		}
		// The bet row is built element by element so the gold icon can follow the amount.
		RElementsList betElements = new RElementsList();
		betElements.addString("Ставка");
		betElements.addSpacePadding();
		betElements.addInt(bet);
		betElements.addRowCenterImage(Images.gold);
		components.add(new RCustomComponent("Ставка", betElements));
		return RDrawabableComponentsHelper.toArray(components);
	}
			
	private static RLabeledStringComponent createLabeledString(String text, boolean val)
	{
		return new RLabeledStringComponent(text, val ? "Да" : "Нет");
	}
}

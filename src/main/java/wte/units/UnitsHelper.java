/*
 * Formulas on units: experience thresholds, resurrection cost, skill coefficient, display name and
 * combined abilities.
 */
package wte.units;

import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;

import wte.common.GameMath;

public class UnitsHelper
{
	public static int getLevelExp(int level)
	{
		// Level 2: multiplier 0.4 + 50 = 50.4, times 2 times 1 gives 100.8, floored to 100; level
		// 1 always gives 0.
		double multiplier = 0.1*level*level + 50.0;
		return RMathHelper.floor(multiplier * level * (level-1));
	}
	
	public static int getResurrectionCrystalsCost(Unit u)
	{ return 5*u.skillLevel + 15; }
	
	/**
	 * Skill level 3 gives 1.3.
	 */
	public static double getUnitSkillCoef(short skillLevel)
	{ return 1 + 0.1*skillLevel; }
	
	public static String getName(Unit u)
	{
		UnitType uType = UnitTypeHelper.get(u.typeId);
		String name = RStringHelper.isNullOrEmpty(u.customName) ?
				uType.name
				: u.customName;
		if (u.skillLevel > 0)
			name += " " + GameMath.toRoman(u.skillLevel);
		return name;
	}

	public static int getFullAbilities(Unit unit)
	{
		UnitType type = UnitTypeHelper.get(unit.typeId);
		// A bitwise OR merges the unit's own ability bits with its type's.
		return unit.customAbilities | type.abilities;
	}

	
}

/*
 * Derives per-unit values: upkeep from level, and per-level stat gains that scale a type's base
 * change by the skill coefficient.
 */
package wte.units;

public class UnitStatsProvider
{
	public static int getExpenses(Unit u)
	{ return u.lvl/10 + 1; }

	public static double getAttackLevelChange(Unit u, UnitType uType)
	{ return getStatLevelChange(u.skillLevel, uType.attackLevelChange); }

	public static double getDefenseLevelChange(Unit u, UnitType uType)
	{ return getStatLevelChange(u.skillLevel, uType.defenseLevelChange); }

	public static double getMaxHpLevelChange(Unit u, UnitType uType)
	{ return getStatLevelChange(u.skillLevel, uType.maxHpLevelChange); }

	private static double getStatLevelChange(short skillLevel, double change)
	{ return UnitsHelper.getUnitSkillCoef(skillLevel) * change; }
}

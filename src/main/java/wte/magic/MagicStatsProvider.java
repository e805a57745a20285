/*
 * Derives magic power from a unit's stable attack plus stable defense, scaled by a per-spell
 * factor and floored: 0.2 for buffs, 1 for single heal, 0.4 for mass heal. For example, a sum of
 * 50 gives 10, 50 and 20.
 */
package wte.magic;

import regent3000.core.RMathHelper;

import wte.units.Unit;

public class MagicStatsProvider {

	public static int getBuffPower(Unit unit) {
		return calculateValue(unit, 0.2);
	}

	public static int getSingleTargetHealPower(Unit unit) {
		return calculateValue(unit, 1);
	}

	public static int getMassHealPower(Unit unit) {
		return calculateValue(unit, 0.4);
	}

	private static int calculateValue(Unit unit, double coef) {
		double value = (double) (unit.getStableAttack() + unit.getStableDefense());
		return RMathHelper.floor(coef * value);
	}

}

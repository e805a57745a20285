/*
 * Plain data holder for one attack outcome as read by AttackUnitResultsParser: attacker and
 * defender positions, type ids, damage, crystals, gained items and units to refresh.
 */
package wte.attack.unit;

import wte.common.Coordinates;
import wte.items.Item;
import wte.units.Unit;

public class AttackUnitResult {
    public Coordinates attackerCoor;
    public int attackerTypeId;

    public int damageToAttacker;
    public int crystalsFromAttacker;

    public Coordinates defendersCoor;

    public int mainDefenderTypeId;

    public int damageToDefenders;
    public int crystalsFromDefenders;

    public Item[] gotItems;

    public Unit[] unitsToUpdate;
}

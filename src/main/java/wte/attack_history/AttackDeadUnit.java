/*
 * Immutable pairing of a unit id with the coordinates where that unit stood.
 */
package wte.attack_history;

import wte.common.Coordinates;

public class AttackDeadUnit {
    public final int unitId;
    public final Coordinates unitCoor;

    public AttackDeadUnit(int unitId, Coordinates unitCoor) {
        this.unitId = unitId;
        this.unitCoor = unitCoor;
    }

}

/*
 * Holds a buff as an unchangeable record: an OR-ed BuffType mask, a signed power and the remaining
 * charges.
 */
package wte.units.buff;

public class UnitBuff {

    public final int types;
    public final int power;
    public final int charges;

    public UnitBuff(int types, int power, int charges) {
        this.types = types;
        this.power = power;
        this.charges = charges;
    }

    /**
     * Needs a positive type mask, a nonzero power of either sign and at least one charge. Types 6
     * with power -3 and charges 2 is active; any power of 0 is not.
     */
    public boolean isActive() {
        return types > 0 && power != 0 && charges > 0;
    }

}

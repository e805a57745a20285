/*
 * Holds one debuff: its type codes, its power and its remaining charges.
 */
package wte.units.debuff;

public class UnitDebuff {
	
	public final int types;
	public final int power;
	public final int charges;
	
	public UnitDebuff(int types, int power, int charges) {
		this.types = types;
		this.power = power;
		this.charges = charges;
	}
	
	/**
	 * Active only with positive types, nonzero power and at least one charge left.
	 */
	public boolean isActive() {
		return (types > 0 && power != 0 && charges > 0);
	}
}

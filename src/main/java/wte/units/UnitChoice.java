/*
 * Pairs a unit with a selection flag that starts unset.
 */
package wte.units;

public class UnitChoice {
	public Unit unit;
	public boolean isChosen;

	public UnitChoice(Unit unit) {
		this.unit = unit;
		this.isChosen = false;
	}

}

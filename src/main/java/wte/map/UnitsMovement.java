/*
 * Holds one move of one or more units from one cell to another, together with extra parameters
 * passed through unchanged.
 */
package wte.map;

import regent3000.core.RList;

import wte.common.Coordinates;
import wte.units.Unit;

public class UnitsMovement {

	public final Unit[] units;
	public final Coordinates fromCoor;
	public final Coordinates toCoor;
	public final RList additionalParams;
	
	public UnitsMovement(Unit unit, Coordinates fromCoor, Coordinates toCoor, RList additionalParams) {
		this.units = new Unit[1];
		this.units[0] = unit;
		this.fromCoor = fromCoor;
		this.toCoor = toCoor;
		this.additionalParams = additionalParams;
	}
	
	/**
	 * Each element of the list is cast to Unit and copied into a new array, so later changes to
	 * the list leave this array as it was.
	 */
	public UnitsMovement(RList units, Coordinates fromCoor, Coordinates toCoor, RList additionalParams) {
		this.units = new Unit[units.size()];
		for (int i=0; i<this.units.length; i++) {
			this.units[i] = (Unit)units.get(i);
		}
		this.fromCoor = fromCoor;
		this.toCoor = toCoor;
		this.additionalParams = additionalParams;
	}
}

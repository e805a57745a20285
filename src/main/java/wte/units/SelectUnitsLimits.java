/*
 * Immutable constraints for choosing units: how many, which level range, and whether rented units
 * are allowed.
 */
package wte.units;

public class SelectUnitsLimits {

	/**
	 * Preset allowing one unit, rented ones included, with both level limits at 0.
	 */
	public static final SelectUnitsLimits USER_UNIT = new SelectUnitsLimits(1, 0, 0, true);	
	
	public final int maxUnitsCount;
	public final int minUnitsLevel;
	public final int maxUnitsLevel;
	public final boolean allowRentedUnits;
	
	public SelectUnitsLimits(int maxUnitsCount, int minUnitsLevel, int maxUnitsLevel, boolean allowRentedUnits) {
		this.maxUnitsCount = maxUnitsCount;
		this.minUnitsLevel = minUnitsLevel;
		this.maxUnitsLevel = maxUnitsLevel;
		this.allowRentedUnits = allowRentedUnits;
	}

}

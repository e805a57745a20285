/*
 * Result of a panel touch: row index and whether stats were hit.
 */
package wte.units;

public class UnitsPanelTouchResult
{
	public final int index;
	public final boolean isStats;
	
	public UnitsPanelTouchResult(int index, boolean isStats)
	{
		this.index = index;
		this.isStats = isStats;
	}
}

/*
 * Immutable description of a unit type: display name, ability bits, full mana, and per-level gains
 * for attack, defense and max HP.
 */
package wte.units;

public class UnitType
{
	public final String name;
	public final int abilities;
	public final int mana;
	public final double attackLevelChange;
	public final double defenseLevelChange;
	public final double maxHpLevelChange;
	
	public UnitType(String name,
				    int abilities, int mana,
				    double attackLevelChange, double defenseLevelChange, double maxHpLevelChange
	) {
		this.name = name;
		this.abilities = abilities;
		this.mana = mana;
		this.attackLevelChange = attackLevelChange;
		this.defenseLevelChange = defenseLevelChange;
		this.maxHpLevelChange = maxHpLevelChange;
	}
}

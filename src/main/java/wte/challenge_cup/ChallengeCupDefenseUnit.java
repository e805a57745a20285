/*
 * Row for one unit in the challenge cup defense: an aggression marker, then the unit's level,
 * attack, defense and max HP, each followed by its icon.
 */
package wte.challenge_cup;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;

public class ChallengeCupDefenseUnit extends RDrawableComponent {

	public Unit unit;

	public int aggressiveness;

	/**
	 * unit must be non-null, because addElements reads its stats on every draw.
	 */
	public ChallengeCupDefenseUnit(Unit unit, int aggressiveness) {
		this.unit = unit;
		this.aggressiveness = aggressiveness;
	}

	@Override
	public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
		// Nonzero aggressiveness shows the aggression icon; zero requests padding in its place.
		elements.addRowCenterImageOrPadding(Images.aggressionAbility, aggressiveness != 0);
		elements.addSpacePadding();
		elements.addInt(unit.lvl);
		elements.addRowCenterImage(Images.level);
		elements.addSpacePadding();
		// Two paddings leave a wider gap between the level and the combat stats.
		elements.addSpacePadding();
		elements.addInt(unit.attack);
		elements.addRowCenterImage(Images.attack);
		elements.addSpacePadding();
		elements.addInt(unit.defense);
		elements.addRowCenterImage(Images.defense);
		elements.addSpacePadding();
		elements.addInt(unit.maxHp);
		elements.addRowCenterImage(Images.hp);
	}
}

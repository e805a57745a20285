/*
 * Animates an attack where the attacker and the defenders share one map cell. It draws the main
 * defender's image at that cell and shows the damage number in the first section. When any
 * crystals moved, a rising crystal count is shown in a second section. Section timing comes from
 * UnitActionAnimation, and the numbers are drawn by UnitActionAnimationHelper.
 */
package wte.map.unit_action_animation;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;

import wte.attack.unit.AttackUnitResult;
import wte.common.Coordinates;
import wte.common.Images;
import wte.units.UnitTypeHelper;

public class SingleCellUnitActionAnimation extends UnitActionAnimation {
	
	private final AttackUnitResult attackUnitResult;
	
	public SingleCellUnitActionAnimation(int sectionDurationMs, AttackUnitResult attackUnitResult) {
		super(sectionDurationMs);
		this.attackUnitResult = attackUnitResult;
	}
	
	@Override
	protected int getSectionsCount() {
		// A second section is added only when crystals were taken from either side, so with no
		// crystals the animation lasts one section.
		return attackUnitResult.crystalsFromAttacker > 0 || attackUnitResult.crystalsFromDefenders > 0 ? 2 : 1;
	}

	@Override
	public Coordinates[] getActionCoors() {
		// Only the attacker's cell is reported, because the defenders' cell is the same one.
		return new Coordinates[] { attackUnitResult.attackerCoor };
	}
	
	@Override
	public void draw(RGraphics g, RDrawingSettings ds, Coordinates mapCoor, int drawX, int drawY) {
		int currentSectionIndex = getCurrentSectionIndex();
		double currentSectionPart = getCurrentSectionPart();

		// The screen position is the offset in cells from mapCoor, multiplied by the cell size and
		// added to the draw origin.
		int xDefenders = drawX + (attackUnitResult.defendersCoor.x - mapCoor.x) * Images.cellSize;
		int yDefenders = drawY + (attackUnitResult.defendersCoor.y - mapCoor.y) * Images.cellSize;

		g.drawImage(UnitTypeHelper.getImage(attackUnitResult.mainDefenderTypeId), xDefenders, yDefenders);
		
		//Number of damage to the defenders
		if (currentSectionIndex == 0) {
			UnitActionAnimationHelper.drawDamageValue(g, ds, attackUnitResult.damageToDefenders, xDefenders, yDefenders);
			//Number of stolen or erased crystals from the defenders
		} else if (currentSectionIndex == 1 && attackUnitResult.crystalsFromDefenders > 0) {
			UnitActionAnimationHelper.drawCrystalsValue(g, attackUnitResult.crystalsFromDefenders, xDefenders, yDefenders, currentSectionPart);
			//Number of stolen or erased crystals from the attacker, who shares the defenders' cell
		} else if (currentSectionIndex == 1 && attackUnitResult.crystalsFromAttacker > 0) {
			UnitActionAnimationHelper.drawCrystalsValue(g, attackUnitResult.crystalsFromAttacker, xDefenders, yDefenders, currentSectionPart);
		}
	}

}

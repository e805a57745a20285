/*
 * Animates an attack between two different cells. The attacker's image slides halfway toward the
 * defenders and back, and the damage numbers for both sides appear while it returns. When any
 * crystals moved, a third section shows rising crystal counts. The defender is drawn before the
 * attacker, so the moving attacker image overlaps it.
 */
package wte.map.unit_action_animation;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

import wte.attack.unit.AttackUnitResult;
import wte.common.Coordinates;
import wte.common.Images;
import wte.units.UnitTypeHelper;

public class TwoCellsUnitActionAnimation extends UnitActionAnimation {

	private final AttackUnitResult attackUnitResult;
	
	public TwoCellsUnitActionAnimation(int sectionDurationMs, AttackUnitResult attackUnitResult) {
		super(sectionDurationMs);
		this.attackUnitResult = attackUnitResult;
	}
	
	@Override
	protected int getSectionsCount() {
		// There are always two movement sections, plus one more for crystals when either side lost
		// any.
		return attackUnitResult.crystalsFromAttacker > 0 || attackUnitResult.crystalsFromDefenders > 0 ? 3 : 2;
	}
	
	@Override
	public Coordinates[] getActionCoors() {
		return new Coordinates[] { attackUnitResult.attackerCoor, attackUnitResult.defendersCoor };
	}
	
	@Override
	public void draw(RGraphics g, RDrawingSettings ds, Coordinates mapCoor, int drawX, int drawY) {
		int currentSectionIndex = getCurrentSectionIndex();
		double currentSectionPart = getCurrentSectionPart();
		
		int xAttacker = drawX + (attackUnitResult.attackerCoor.x - mapCoor.x) * Images.cellSize;
		int yAttacker = drawY + (attackUnitResult.attackerCoor.y - mapCoor.y) * Images.cellSize;
		int xDefenders = drawX + (attackUnitResult.defendersCoor.x - mapCoor.x) * Images.cellSize;
		int yDefenders = drawY + (attackUnitResult.defendersCoor.y - mapCoor.y) * Images.cellSize;
		
		if (currentSectionIndex == 0) {
			//Attacker moving to defenders
			double ratio = 0.5 * currentSectionPart;
			xAttacker += RMathHelper.floor(ratio * (xDefenders - xAttacker));
			yAttacker += RMathHelper.floor(ratio * (yDefenders - yAttacker));
		} else if (currentSectionIndex == 1) {
			//Attacker moving back to its cell
			double ratio = 0.5 * (1 - currentSectionPart);
			xAttacker += RMathHelper.floor(ratio * (xDefenders - xAttacker));
			yAttacker += RMathHelper.floor(ratio * (yDefenders - yAttacker));
		}
		
		g.drawImage(UnitTypeHelper.getImage(attackUnitResult.mainDefenderTypeId), xDefenders, yDefenders);
		g.drawImage(UnitTypeHelper.getImage(attackUnitResult.attackerTypeId), xAttacker, yAttacker);
		
		// Damage values are drawn at the attacker's current, moving position, and a zero value on
		// either side is skipped.
		if (currentSectionIndex == 1) {
			//Number of damage from the defenders
			if (attackUnitResult.damageToAttacker != 0)
				UnitActionAnimationHelper.drawDamageValue(g, ds, attackUnitResult.damageToAttacker, xAttacker, yAttacker);
			//Number of damage from the attacker
			if (attackUnitResult.damageToDefenders != 0)
				UnitActionAnimationHelper.drawDamageValue(g, ds, attackUnitResult.damageToDefenders, xDefenders, yDefenders);
		}
		else if (currentSectionIndex == 2) {
			//Number of stolen or erased crystals from attacker
			if (attackUnitResult.crystalsFromAttacker > 0)
				UnitActionAnimationHelper.drawCrystalsValue(g, attackUnitResult.crystalsFromAttacker, xAttacker, yAttacker, currentSectionPart);
			//Number of stolen or erased crystals from the defenders
			if (attackUnitResult.crystalsFromDefenders > 0)
				UnitActionAnimationHelper.drawCrystalsValue(g, attackUnitResult.crystalsFromDefenders, xDefenders, yDefenders, currentSectionPart);
		}
	}

}

/*
 * Chooses the animation subclass for an attack result and passes it the section duration from the
 * game state.
 */
package wte.map.unit_action_animation;

import wte.attack.unit.AttackUnitResult;
import wte.common.GameState;

public class UnitActionAnimationFactory {
	
	private final GameState gameState;
	
	public UnitActionAnimationFactory(GameState gameState) {
		this.gameState = gameState;
	}

	public UnitActionAnimation create(AttackUnitResult attackUnitResult) {
		// Equal coordinates mean the attacker and the defenders share a cell, so the single-cell
		// animation is used.
		if (attackUnitResult.attackerCoor.equals(attackUnitResult.defendersCoor)) {
			return new SingleCellUnitActionAnimation(gameState.unitActionAnimationTime, attackUnitResult);
		} else {
			return new TwoCellsUnitActionAnimation(gameState.unitActionAnimationTime, attackUnitResult);
		}
	}

}

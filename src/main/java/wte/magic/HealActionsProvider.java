/*
 * Passes two heal actions to the superclass constructor: single target first, then mass.
 */
package wte.magic;

import wte.common.Consts;

public class HealActionsProvider extends MagicActionsProvider {

	public HealActionsProvider() {
		super(new MagicAction[] { new MagicAction(HealActionType.SINGLE_TARGET, Consts.singleTargetHealStr),
				new MagicAction(HealActionType.MASS, Consts.MASS_HEAL_STR) });
	}

}

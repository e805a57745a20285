/*
 * Supplies the two buff actions, attack and defense, which can then be looked up by display name
 * through MagicActionsProvider.
 */
package wte.magic;

public class BuffActionsProvider extends MagicActionsProvider {

	public BuffActionsProvider() {
		super(new MagicAction[] { new MagicAction(BuffActionType.ATTACK, "Бафф атаки"),
				new MagicAction(BuffActionType.DEFENSE, "Бафф защиты") });
	}

}

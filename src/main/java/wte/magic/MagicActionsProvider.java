/*
 * Keeps a fixed array of magic actions together with an index from display name to action, built
 * once in the constructor. Lookups by name go through the map, while getAll returns the array in
 * its given order.
 */
package wte.magic;

import regent3000.core.RHashMap;

public class MagicActionsProvider {

	private final RHashMap nameToAction = new RHashMap();

	private final MagicAction[] actions;

	public MagicActionsProvider(MagicAction actions[]) {
		this.actions = actions;

		for (int i = 0; i < actions.length; i++)
			this.nameToAction.add(actions[i].name, actions[i]);
	}

	public MagicAction get(String name) {
		return (MagicAction) this.nameToAction.get(name);
	}

	public boolean has(String name) {
		return this.nameToAction.containsKey(name);
	}

	public MagicAction[] getAll() {
		return this.actions;
	}

}

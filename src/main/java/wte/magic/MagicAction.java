/*
 * Immutable pairing of a magic action's short type code with its display name.
 */
package wte.magic;

public class MagicAction {

	public final short type;

	public final String name;

	public MagicAction(short type, String name) {
		this.type = type;
		this.name = name;
	}

}

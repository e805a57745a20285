/*
 * Map-wide constant: the maximum number of moves allowed.
 */
package wte.map;

public class MapConsts {

	public static final int MAX_ALLOWED_MOVES = 3;

}

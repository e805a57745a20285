/*
 * Decides whether a map cell can be walked through from two tile codes, an upper layer and a lower
 * layer, each looked up in a boolean table. Codes outside a table's range count as impassable.
 */
package wte.map;

public class PassableMapHelper {
	
	//true = can pass, false = can not pass
	private final static boolean[] DOWN_PASSABLE = {
		false, true, true, true, false, true, true, true, true, true };
	
	/**
	 * Built lazily on the first call to isPassable and reused after that.
	 */
	private static boolean[] upPassable = null;
	
	public static boolean isPassable(int up, int down) {
		initUpPassable();
		
		boolean downPassable = false;
		if (down >= 0 && down < DOWN_PASSABLE.length) {
			downPassable = DOWN_PASSABLE[down];
		}
		
		boolean upPassableValue = false;
		if (up >= 0 && up < upPassable.length) {
			upPassableValue = upPassable[up];
		}
		
		// A nonzero upper code decides alone; upper code 0 also needs a passable lower code, so
		// (0,0) gives false, (0,1) true and (5,0) true.
		return (upPassableValue && (up != 0 || downPassable));
	}
	
	private static void initUpPassable() {
		if (upPassable != null) {
			return;
		}
		
		// The runs add up to 119 entries: 0 to 43 passable, 44 to 59 blocked, 60 to 85 passable,
		// 86 to 87 blocked and 88 to 118 passable.
		upPassable = new boolean[119];
		
		int index=0;
		upPassable[index] = true; index++;
		for (int i=0; i<43; i++) {
			upPassable[index] = true; index++;
		}
		for (int i=0; i<16; i++) {
			upPassable[index] = false; index++;
		}
		for (int i=0; i<26; i++) {
			upPassable[index] = true; index++;
		}
		for (int i=0; i<2; i++) {
			upPassable[index] = false; index++;
		}
		for (int i=0; i<31; i++) {
			upPassable[index] = true; index++;
		}
	}
}

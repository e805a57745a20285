/*
 * Maps an armory level to the highest item level allowed, using a fixed table.
 */
package wte.castle;

public class CastleBuildingsHelper {

	private static final int LVL_0 = 0, LVL_1 = 3, LVL_2 = 8, LVL_3 = 14, LVL_4 = 22, LVL_5 = 32, LVL_6 = 43, LVL_7 = 59, LVL_8 = 81, LVL_9 = 109, LVL_10 = 136, LVL_11 = 999;

	private static final int[] maxAllowedItemLevels = new int[] {
		LVL_0, LVL_1, LVL_2, LVL_3, LVL_4, LVL_5, LVL_6, LVL_7, LVL_8, LVL_9, LVL_10, LVL_11
	};

	/**
	 * A direct lookup: armoryLevel 2 gives 8. Only 0 to 11 are valid indexes.
	 */
	public static int getMaxAllowedItemLevel(int armoryLevel) {
		return maxAllowedItemLevels[armoryLevel];
	}
}

/*
 * Maps an item color index from 0 to 3 to its draw color and display name. For an out-of-range
 * index, getColor falls back to the first color, while getColorName returns a separate unknown
 * label.
 */
package wte.items;

import regent3000.application.RColor;

public class ItemColorHelper {
    private static final RColor[] COLORS = {new RColor(150, 150,
            200), new RColor(0, 200, 0), new RColor(0, 0, 200),
            new RColor(200, 200, 0)};
    private static final String[] COLOR_NAMES = {"Белые", "Зелёные", "Синие",
            "Желтые"};
    /**
     * Uses the same indices as COLORS and COLOR_NAMES, and the same array is returned on each
     * call.
     */
    private static final int[] ALL_COLORS = {0, 1, 2, 3};

    public static int[] getAll() {
        return ALL_COLORS;
    }

    public static String getColorName(int i) {
        if (i >= 0 && i < COLOR_NAMES.length) {
            return COLOR_NAMES[i];
        } else {
            return "Неизвестный";
        }
    }

    public static RColor getColor(int i) {
        if (i >= 0 && i < COLORS.length) {
            return COLORS[i];
        } else {
            return COLORS[0];
        }
    }
}

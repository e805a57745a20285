/*
 * Lists every buff type in a fixed display order and maps each type to its icon. The icon table is
 * filled on the first getImage call and then reused.
 */
package wte.units.buff;

import regent3000.application.RImage;
import regent3000.core.RArrayHelper;
import regent3000.core.RHashMap;

import wte.common.Images;

public class BuffTypesHelper {

    /**
     * Sets the display order for buff icons. Callers iterate over this order, so the flags render
     * in the same sequence every time.
     */
    private static final int[] ALL_TYPES = new int[] {
            BuffType.ATTACK, BuffType.DEFENSE, BuffType.EXP_COEF, BuffType.RESISTANCE, BuffType.CANT_MOVE
    };

    private static final RHashMap typeToImage = new RHashMap();

    public static int[] getAll() {
        return RArrayHelper.createCopy(ALL_TYPES);
    }

    public static RImage getImage(int type) {
        init();
        return (RImage) typeToImage.get(type);
    }

    private static void init() {
        // A non-empty table means the five entries were already added, so later calls return
        // without adding them again.
        if (!typeToImage.isEmpty()) {
            return;
        }

        typeToImage.add(BuffType.ATTACK, Images.attack);
        typeToImage.add(BuffType.DEFENSE, Images.defense);
        typeToImage.add(BuffType.EXP_COEF, Images.level);
        typeToImage.add(BuffType.RESISTANCE, Images.resistance);
        typeToImage.add(BuffType.CANT_MOVE, Images.cantMove);
    }

}

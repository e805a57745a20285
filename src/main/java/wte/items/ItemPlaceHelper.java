/*
 * Maps an equipment slot index from 0 to 3 to a display name and an icon from Images.itemsPlaces.
 * An out-of-range index gets an unknown label for the name but the first slot icon.
 */
package wte.items;

import regent3000.application.RImage;

import wte.common.Images;

public class ItemPlaceHelper {
    private static final String[] PLACE_NAMES = {"Голова", "Руки", "Тело",
            "Ноги"};
    private static final int[] ALL_PLACES = {0, 1, 2, 3};

    public static int[] getAll() {
        return ALL_PLACES;
    }

    public static String getName(int i) {
        if (i >= 0 && i < PLACE_NAMES.length) {
            return PLACE_NAMES[i];
        } else {
            return "Неизвестная";
        }
    }

    public static RImage getImage(int i) {
        if (i >= 0 && i < Images.itemsPlaces.length) {
            return Images.itemsPlaces[i];
        } else {
            return Images.itemsPlaces[0];
        }
    }
}

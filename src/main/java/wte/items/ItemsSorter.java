/*
 * Returns items ordered by the place of their type, sorting a new array so the swaps don't change
 * the order of the array passed in.
 */
package wte.items;

import regent3000.core.RArrayHelper;

public class ItemsSorter {

    public static Item[] getSorted(Item[] items) {
        Item[] copy = new Item[items.length];
        RArrayHelper.copy(items, 0, copy, 0, items.length);

        sort(copy);
        return copy;
    }

    private static void sort(Item[] objects) {
        for (int i = 0; i < objects.length; i++)
            for (int j = 0; j < objects.length - i - 1; j++) {
                Item current = objects[j];
                Item next = objects[j + 1];

                ItemType currentType = ItemTypeHelper.get(current.typeId);
                ItemType nextType = ItemTypeHelper.get(next.typeId);
                // Swapping only when the place is strictly smaller keeps items of the same place
                // in their original order; unknown types count as place 0.
                if (nextType.place < currentType.place) {
                    objects[j] = next;
                    objects[j + 1] = current;
                }
            }
    }
}

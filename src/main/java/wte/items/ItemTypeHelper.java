/*
 * Looks up item types by id from a table that is filled lazily on the first get call, with twelve
 * types, three for each of the four places. Any id not in the table, including 0, yields
 * DEFAULT_TYPE, whose place 0 makes it draw with the first slot icon.
 */
package wte.items;

import regent3000.core.RHashMap;

public class ItemTypeHelper {
    private static final ItemType DEFAULT_TYPE = new ItemType(0,
            "Неизвестная вещь", 0);
    private static final RHashMap idToType = new RHashMap();

    public static ItemType get(int itemId) {
        init();
        if (idToType.containsKey(itemId)) {
            return (ItemType) idToType.get(itemId);
        } else {
            return DEFAULT_TYPE;
        }
    }

    private static void init() {
        // A non-empty table means it has already been filled, so repeated get calls add nothing.
        if (!idToType.isEmpty()) {
            return;
        }
        add(1, "Маска", 0);
        add(2, "Шлем", 0);
        add(3, "Корона", 0);

        add(4, "Меч", 1);
        add(5, "Щит", 1);
        add(6, "Перчатки", 1);

        add(7, "Латы", 2);
        add(8, "Нагрудник", 2);
        add(9, "Плащ", 2);

        add(10, "Сапоги", 3);
        add(11, "Штаны", 3);
        add(12, "Поножи", 3);
    }

    private static void add(int id, String name, int place) {
        ItemType type = new ItemType(id, name, place);
        idToType.add(id, type);
    }
}

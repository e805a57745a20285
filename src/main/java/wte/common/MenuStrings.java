/*
 * Holds fixed user-facing menu labels as compile-time string constants. Each one is inlined into
 * any class that uses it, so changing a text needs those classes rebuilt too.
 */
package wte.common;

public class MenuStrings {
    public static final String TELEPORT_UNIT = "Телепорт юнита";
    public static final String RESTORE_UNITS_ENERGY = "Восстановить силы";
    public static final String CREATE_ITEM_OF_EAST = "Создать вещь Востока";
    public static final String EQUIP_ITEM = "Надеть вещь";

    public static final String PARTICLES_OF_EAST = "Частицы Востока";

    public static final String SHOW_UNITS_PANELS = "Показать панели юнитов";
    public static final String HIDE_UNITS_PANELS = "Скрыть панели юнитов";
}

/*
 * Holds the fixed Russian player-facing hint messages as string constants, with no logic.
 */
package wte.common;

/**
 * Информационные подсказки
 */

public class HintTexts {

    /**
     * Menu paths are wrapped in escaped double quotes, so they appear quoted inside the text.
     */
    public static final String GOT_CASTLE =
            "Теперь у вас есть свой замок на глобальной карте. Улучшать здания можно через Меню->\"Ваш замок\", " +
                    "воскрешать юнитов и нанимать новых - через Меню->\"Войска\"";

    public static final String WELCOME_AND_UNIT_SELECTING = "Добро пожаловать в игру. Для выбора юнита кликните по " +
            "его иконке в панели слева или по клетке с юнитами нужное количество раз";

    public static final String UNIT_COLORS =
            "Ваши юниты отмечены синими квадратами, нейтральные юниты (мобы) - желтыми, юниты других игроков - красными";

    /**
     * Words starting with a colon, such as :crystal here and :хп, :атака, :защита, :мана, :message
     * and :notice below, are part of the string value; renaming one changes the text every caller
     * receives.
     */
    public static final String EXP_AND_CRYSTALS_FOR_MOBS =
            "За нанесение урона мобам ваши юниты получают опыт. За убийство мобов вы получаете кристаллы :crystal";

    public static final String ROOM_RESTART =
            "Воскрешать своих юнитов в комнате обучения нельзя. При потере всех юнитов можно начать комнату заново: Меню->\"Начать заново\"";

    /**
     * Points the player eastward, meaning a larger X coordinate, to unlock further building
     * upgrades.
     */
    public static final String BUILDING_UPGRADING =
            "Для дальнейшего улучшения здания захватывайте замки восточнее (правее), с координатой Х не меньше требуемой";

    public static final String UNITS_MOVING = "Для перемещения юнитов на другую клетку " +
            "переведите курсор на неё и кликните по этой клетке";

    public static final String UNIT_ATTACKING = "Для нападения выберите юнита, затем наведите курсор на клетку" +
            " с противником и кликните по ней. Здоровье :хп вашего юнита уменьшится в зависимости от защиты :защита" +
            " противника, :хп противника - от атаки :атака юнита";

    /**
     * Mirrors UNIT_ATTACKING with the roles swapped: the mob's attack lowers your unit's health
     * and your unit's defence lowers the mob's.
     */
    public static final String MOBS_COUNTER_ATTACKING = "Мобы контратакуют после нападения или перемещения рядом " +
            "с ними. Здоровье :хп вашего юнита уменьшается в зависимости от атаки :атака моба, :хп моба - от защиты " +
            ":защита вашего юнита";

    /**
     * States that each ability use costs one mana and that abilities stop once a unit's mana runs
     * out.
     */
    public static final String UNITS_ABILITIES_AND_MANA = "У юнитов есть способности. " +
            "На каждое использование тратится 1 мана :мана . Если :мана юнита кончается, " +
            "способность перестаёт дейстовать";

    public static final String COMMUNICATIONS = "О наличии новых личных сообщений можно узнать по знаку :message " +
            "в верхней правой части экрана. О наличии новых оповещений от игры - по :notice";

    public static final String HELP_AND_HINTS_OFF = "Информацию об аспектах игры можно найти в справке. " +
            "Подсказки можно отключить в настройках аккаунта";

}

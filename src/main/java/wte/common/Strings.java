/*
 * Holds a game's fixed Russian user-interface texts as public string constants, plus five arrays
 * that group related labels so they can be looked up by position. No methods or state are
 * involved: callers read the fields directly. Several arrays repeat the texts of single constants
 * as separate literals, so a wording change has to be made in each place. Every scalar field is a
 * static final String built from literals, so Java treats it as a compile-time constant and copies
 * its value into each class that reads it; those classes must be recompiled after an edit.
 */
package wte.common;

/**
 * Every member is static and final, so the class serves only as a namespace for the texts and
 * nothing here depends on an instance.
 */
public class Strings {
    public static final String SITE = "www.game.example";
    public static final String VK_GROUP = "vk.com/examplegroup";
    /**
     * The version number in this label is written again inside VERSION_CHANGES as a separate
     * literal. Neither field references the other, so raising the version means editing both.
     */
    public static final String FULL_VERSION = "Версия 89";

    /**
     * From here the labels run in approximate alphabetical order of constant name, so a new entry
     * belongs at its sorted place. The order has no effect at run time.
     */
    public static final String ACCOUNT_SETTINGS = "Настройки аккаунта";
    public static final String ACHIEVEMENTS = "Достижения";
    public static final String ACHIEVEMENTS_RATING = "Рейтинг достижений";
    public static final String ADD = "Добавить";
    public static final String ANSWER_IN_CHAT = "Ответить в чате";
    /**
     * One of several labels shortened with a trailing period, along with NEXT_PAGE, PREVIOUS_PAGE,
     * GO_TO_LAST_YOUR_MESSAGE and LEVEL_SHORT.
     */
    public static final String ANSWER_IN_PM = "Личное сообщ.";
    public static final String ARENAS = "Арены";
    public static final String ARENA_RATING = "Рейтинг арены";
    public static final String ARMIES_EXP_RATING = "Рейтинг опыта армий";
    public static final String ARMIES_IN_CLAN_RATING = "Рейтинг армий в клане";
    public static final String ARMIES_POWER_RATING = "Рейтинг силы армий";
    public static final String BACK = "Назад";
    /**
     * BAN_REASONS further down repeats the BAN_ texts as literals, in a different order. Editing a
     * wording here leaves that array unchanged.
     */
    public static final String BAN_ACC_TRADING = "обмен/продажа аккаунтов";
    public static final String BAN_ADV = "реклама";
    public static final String BAN_CAPS = "капс";
    public static final String BAN_CUSTOM_REASON = "Другая причина";
    public static final String BAN_FILTHY = "мат";
    public static final String BAN_FLOOD = "флуд";
    public static final String BAN_INSULTS = "оскорбления";
    public static final String BAN_SPAM = "спам";
    public static final String BOSS_ROOMS = "Комнаты боссов";
    public static final String CANCEL_CHANGES = "Отменить изменения";
    public static final String CANCEL_DEAL = "Отменить сделку";
    public static final String CASTLES_RATING = "Рейтинг замков";
    public static final String CC_ATTACKS_HISTORY = "История атак и оборон";
    public static final String CHALLENGE_CUP = "Кубок Вызова";
    public static final String CHALLENGE_CUP_RATING = "Рейтинг Кубка Вызова";
    public static final String CHALLENGE_RATING = "Рейтинг испытаний";
    public static final String CHALLENGE_ROOM = "Комната испытаний";
    public static final String CHANGE_CLAN_RIGHTS = "Изменить права";
    /**
     * This text and CREATE_NEW_DEFENSE are bare adjective phrases with the noun left out. The text
     * itself does not name the thing being changed or created.
     */
    public static final String CHANGE_CURRENT_DEFENSE = "Изменить текущую";
    public static final String CHANGE_MENTOR_GREETING = "Сменить приветствие";
    public static final String CHANGE_PASSWORD = "Изменить пароль";
    public static final String CHANGE_PRICE = "Изменить цену";
    public static final String CHANGE_UNIT_AGGRESSIVENESS = "Изменить агрессивность юнита";
    public static final String CHAT_NOTIFICATION = "Уведомление о новых сообщениях в чатах";
    public static final String CHAT_NOTIFICATION_DESC = "Отображение уведомлений о наличии новых сообщений в общем и клановом чатах";
    public static final String CHOOSE = "Выбрать";
    public static final String CHOOSE_ITEM_TYPE = "Выберите тип вещи";
    public static final String CLAN = "Клан";
    public static final String CLAN_ACTIONS = "Клановые действия";
    public static final String CLAN_ARMIES_RATING = "Рейтинг армий кланов";
    public static final String CLAN_CHAT = "Чат клана";
    public static final String CLOSE = "Закрыть";
    /**
     * Its text is reused nowhere else here, while FOR_COINS_OF_EAST spells its own wording out in
     * full rather than building on this field.
     */
    public static final String COINS_OF_EAST = "МВ";
    public static final String CONFIRM = "Подтвердить";
    public static final String CONTINUE_ATTACK = "Продолжить атаку";
    public static final String COUNT = "Количество";
    public static final String CREATE = "Создать";
    public static final String CREATE_ITEM_OF_EAST = "Создать вещь Востока";
    public static final String CREATE_NEW_COMPOSITION = "Создать новый состав";
    public static final String CREATE_NEW_DEFENSE = "Создать новую";
    public static final String CREATE_PARTITION = "Создать раздел";
    public static final String CREATE_ROOM = "Создать комнату";
    public static final String CREATE_UNIT = "Создать юнита";
    public static final String CREATION_TIME = "Время создания";
    /**
     * This is not a visible word but a colon-prefixed token, of the same form as the one embedded
     * in HINT_YOUR_ACHIEVEMENTS. GOLD_IMAGE and LEVEL_IMAGE follow the same pattern, and changing
     * the spelling changes the token itself.
     */
    public static final String CRYSTAL_IMAGE = ":crystal";
    public static final String DECLINE = "Отклонить";
    public static final String DELETE = "Удалить";
    public static final String DELETE_PARTITION = "Удалить раздел";
    public static final String DOF_START_WAVE_NUMBER = "Номер стартовой волны";
    public static final String EDIT = "Редактировать";
    public static final String EDIT_HEADER = "Изменить заголовок";
    public static final String EMAIL = "Email";
    public static final String EXCLUDE = "Исключить";
    /**
     * A lowercase fragment, like TO, UNIT, OF_UNITS, PLACE and INCOME. Unlike the capitalised
     * labels, these are written as pieces of a longer phrase rather than stand-alone captions.
     */
    public static final String FOR = "за";
    public static final String FORBIDDEN_ACTIONS = "Запрещённые действия";
    public static final String FORTRESS = "Крепость";
    public static final String FORTRESS_DEFENSE = "Оборона крепости";
    public static final String FRIEND_VICE_LIMITS = "Ограничения заместителя";
    public static final String FRIENDS_LIST = "Список друзей";
    public static final String FOR_COINS_OF_EAST = "За монеты Востока";
    public static final String GIVE_GIFT = "Сделать подарок";
    public static final String GOLD_IMAGE = ":gold";
    public static final String GOT_PARTICLES = "Собрано частиц";
    public static final String GO_TO = "Перейти";
    public static final String GO_TO_LAST_YOUR_MESSAGE = "К послед. своему";
    public static final String GO_TO_MAP_LEVEL = "Перейти к уровню карты";
    /**
     * Built by concatenating two literals at compile time, so it is still a constant. It quotes
     * the UPDATE_ALL_ACHIEVEMENTS and MENU wording by copying their text inside escaped quotes
     * rather than by referencing those fields, so renaming either label leaves this hint pointing
     * at the old words. It also carries a colon-prefixed token inline.
     */
    public static final String HINT_YOUR_ACHIEVEMENTS = "За достижения вы получаете монеты Востока :восток . "
            + "Статус достижений обновляется только вручную: при переходе к подробной информации о достижении и при нажатии \"Обновить все достижения\" в Меню";
    public static final String INCOME = "доход";
    public static final String INCORRECT_VALUE = "Недопустимое значение";
    public static final String INVITE_TO_CLAN = "Пригласить";
    public static final String JOIN_CLAN = "Вступить в клан";
    public static final String JOIN_ROOM = "Присоединиться";
    public static final String LEAVE_ROOM = "Покинуть комнату";
    public static final String LEVEL = "Уровень";
    public static final String LEVEL_IMAGE = ":lvl";
    public static final String LEVEL_SHORT = "ур.";
    public static final String MAIN_CHAT = "Общий чат";
    public static final String MAKE_DEAL = "Заключить сделку";
    public static final String MASS_ARENA = "Массовая арена";
    public static final String MASS_ARENA_RATING = "Рейтинг масс. арены";
    public static final String MENU = "Меню";
    public static final String MESSAGES_WRITING_AND_DELETING = "Отправка/удаление сообщений";
    public static final String MIN_SCROLL_POWER = "Мин. сила свитка";
    public static final String MULTIPLE_TARGETS_MAGIC = "Массовый урон";
    public static final String NEED_TO_SELECT_AT_LEAST_ONE_UNIT = "Необходимо выбрать хотя бы одного юнита";
    public static final String NEW_PRICE_MUST_BE_HIGHER_THAN_OLD = "Новая цена должна быть больше старой";
    public static final String NEXT_PAGE = "След. стр.";
    public static final String NOT_ENOUGH_GOLD = "Недостаточно золота";
    public static final String NOT_ENOUGH_ITEM_PARTICLES = "Недостаточно частиц вещей";
    public static final String NOT_ENOUGH_MANA = "Недостаточно маны";
    public static final String NOT_ENOUGH_PARTICLES_OF_EAST = "Недостаточно частиц Востока";
    public static final String NOT_ENOUGH_RESOURCES = "Недостаточно ресурсов";
    public static final String NOT_FINISHED_YET = "Ещё не закончена";
    public static final String OF_UNITS = "юнитов";
    public static final String ORGANIZE_DEFENSE = "Организовать оборону";
    public static final String OWNER = "Владелец";
    public static final String PARTITION_HEADER = "Название раздела";
    public static final String PARTITION_IS_NOT_FILLED_YET = "Раздел ещё не заполнен";
    public static final String PAYMENTS_HISTORY = "История платежей";
    public static final String PERSONAL_MESSAGES_READING = "Чтение личных сообщений";
    public static final String PLACE = "место";
    public static final String PLACE_IN_RATING = "Место в рейтинге";
    public static final String PREVIOUS_PAGE = "Пред. стр.";
    public static final String PURCHASE_INFO = "Информация о покупке";
    public static final String QUESTS_ROOMS = "Комнаты заданий";
    public static final String RAIDS = "Рейды";
    public static final String RATING = "Рейтинг";
    public static final String REGISTER_PAYMENT = "Зарегистрировать платеж";
    public static final String RESOURCES = "Ресурсы";
    public static final String RESTART = "Начать заново";
    public static final String RESURRECTION = "Воскрешение";
    public static final String RETURN_UNITS = "Вернуть юнитов";
    public static final String ROOM_IS_FINISHED = "Комната завершена";
    public static final String SAVE_DEFENSE = "Сохранить оборону";
    public static final String SELL_UPGRADES = "Продать улучшения";
    public static final String SEND_UNITS = "Отправить юнитов";
    public static final String SHOW_USER_DEFENSE = "Показать оборону игрока";
    public static final String SHOW_YOUR_CASTLE = "Показать ваш замок";
    public static final String SINGLE_TARGET_MAGIC = "По одной цели";
    public static final String SKILL = "Мастерство";
    public static final String SMILES_LIST = "Список смайлов";
    public static final String START_PLACEMENT = "Начать расстановку";
    public static final String SUCCESSFULLY_DONE = "Успешно сделано";
    public static final String SWITCH_TOTEM_TO_ATTACK = "Сменить на атаку";
    public static final String SWITCH_TOTEM_TO_DEFENSE = "Сменить на защиту";
    public static final String SWITCH_TOTEM_TO_HP = "Сменить на хп";
    public static final String TAX_WILL_BE = "Комиссия составит";
    public static final String TEXT = "Текст";
    public static final String TO = "на";
    public static final String TO_CANCEL = "Отменить";
    public static final String TO_CONTINUE = "Продолжить";
    public static final String TO_FIGHT_FOR = "Сразиться за";
    public static final String TO_FIGHT_FOR_NEXT_PLACE = "Сразиться за след. место";
    public static final String TO_FREE = "Освободить";
    public static final String TOTEM_FOR_ATTACK = "Тотем на атаку";
    public static final String TOTEM_FOR_DEFENSE = "Тотем на защиту";
    public static final String TOTEM_FOR_HP = "Тотем на хп";
    public static final String TRANSFER_CLAN = "Передать клан";
    public static final String TURNED_OFF = "Отключено";
    public static final String TURNED_ON = "Включено";
    public static final String TYPE = "Тип";
    public static final String UNBAN = "Разбанить";
    public static final String UNIT = "юнит";
    public static final String UNITS = "Юниты";
    public static final String UNITS_AGGRESSIVENESS = "Агрессивность юнитов";
    public static final String UNITS_LIST_MODIFYING = "Наем/увольнение юнитов";
    public static final String UNITS_PROTECTION = "Протекция юнитов";
    public static final String UNITS_RATING = "Рейтинг юнитов";
    public static final String UPDATE = "Обновить";
    public static final String UPDATE_ALL_ACHIEVEMENTS = "Обновить все достижения";
    public static final String UPDATE_GAME_CLIENT = "Обновить клиент игры";
    public static final String UPGRADE_TO = "Улучшить до";
    public static final String UPGRADE_TOTEM = "Улучшить тотем";
    public static final String USE_OLD_COMPOSITION = "Использовать старый состав";
    public static final String VERSION_CHANGES = "Изменения в версии 89";
    public static final String WALLET_NUMBERS = "Номера кошельков";
    public static final String YOUR_ITEMS = "Ваши вещи";
    
    /**
     * Indexed in step with RATINGS_HEADERS: both have twelve entries with an empty string at index
     * 0, so entry i here is the comma-separated description for the header at RATINGS_HEADERS[i].
     * For example, index 5 pairs the clan-armies header with a description that counts experience
     * in thousands per clan. Descriptions repeat (indices 3 and 6 are identical, as are 7 and 8),
     * so a description alone does not identify a rating.
     */
    public static final String[] RATINGS_DESCRIPTIONS = {
        "",
        "опыт, уровень, тип, игрок",
        "сумма уровней зданий, игрок",
        "сумма опыта войск, игрок",
        "доход частиц, игрок",
        "сумма опыта(тысяч) войск, клан",
        "сумма опыта войск, игрок",
        "кол-во очков, игрок",
        "кол-во очков, игрок",
        "кол-во очков, игрок, достижения",
        "пройденный уровень, игрок",
        "Сила войск, игрок"
    };
    /**
     * The header texts duplicate UNITS_RATING, CASTLES_RATING and the other rating constants as
     * separate literals, so they must be kept in sync by hand. The order of this array, not the
     * order of the constants, fixes which index means which rating. Index 0 yields empty text, and
     * removing or inserting an entry would shift every later pairing with RATINGS_DESCRIPTIONS.
     */
    public static final String[] RATINGS_HEADERS = {
        "",
        "Рейтинг юнитов",
        "Рейтинг замков",
        "Рейтинг опыта армий",
        "Рейтинг Кубка Вызова",
        "Рейтинг армий кланов",
        "Рейтинг армий в клане",
        "Рейтинг масс. арены",
        "Рейтинг арены",
        "Рейтинг достижений",
        "Рейтинг испытаний",
        "Рейтинг силы армий"
    };
    /**
     * A nine-entry list without the empty slot and without the in-clan armies and mass-arena
     * headers, so a menu position p cannot be turned into a header index by a fixed offset.
     * Positions 0 to 4 match RATINGS_HEADERS[p + 1]. Position 5 holds the army-power text found at
     * RATINGS_HEADERS[11], and positions 6 to 8 hold the texts at indices 8 to 10.
     */
    public static final String[] RATINGS_HEADERS_MENU_LIST = {
        "Рейтинг юнитов",
        "Рейтинг замков",
        "Рейтинг опыта армий",
        "Рейтинг Кубка Вызова",
        "Рейтинг армий кланов",
        "Рейтинг силы армий",
        "Рейтинг арены",
        "Рейтинг достижений",
        "Рейтинг испытаний"
    };
    /**
     * Eight entries. The first seven match BAN_FILTHY, BAN_INSULTS, BAN_FLOOD, BAN_CAPS,
     * BAN_ACC_TRADING, BAN_ADV and BAN_SPAM in that order. The last matches BAN_CUSTOM_REASON, so
     * the free-text option sits at index 7, the length minus one, and adding a reason after it
     * would move that position.
     */
    public static final String[] BAN_REASONS = {
        "мат", "оскорбления", "флуд", "капс", "обмен/продажа аккаунтов", "реклама",
        "спам", "Другая причина"
    };
    /**
     * Eight slots with empty strings at indices 0 and 6, so the labels keep fixed positions: 1
     * boss rooms, 2 arenas, 3 raids, 4 fortress defence, 5 quest rooms and 7 challenge room, each
     * a literal copy of the matching constant. An index with an empty entry gives blank text
     * rather than an error, while an index of 8 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] ROOM_CLASS_HEADERS = {
        "", "Комнаты боссов", "Арены", "Рейды", "Оборона крепости", "Комнаты заданий",
        "", "Комната испытаний"
    };
}

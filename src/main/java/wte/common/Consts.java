/*
 * Holds the fixed values that the rest of the game reads: numeric codes for rooms, room classes,
 * map and minimap types, thing types and clan buildings, clan-right bit flags, input length
 * limits, colon-prefixed image tokens, and the Russian text of interface labels and messages.
 * There is no behaviour and no call order; every member is static and other code reads it as
 * Consts.NAME. Several arrays turn a small integer code into a label by index: auctionLotStatuses,
 * buildingsName with buildingsDescription, and clanBuildingsName with clanBuildingsDescription,
 * the last two lined up with the clanEmbassy to clanTotem codes.
 */
package wte.common;

/**
 * No constructor is declared, so Java adds a public no-argument one, but every member is static
 * and needs no instance. The static final primitives and Strings with constant initializers are
 * compile-time constants, which javac copies into each class that uses them, so after changing a
 * value here the classes that read it must be recompiled too or they keep the old value.
 */
public class Consts {
	
	/**
	 * 24 * 60 * 60 is folded at compile time to 86400 seconds. That exceeds the short maximum of
	 * 32767, which is why this field is an int while most numeric codes below are short.
	 */
	public static final int SECONDS_IN_DAY = 24 * 60 * 60;
	
	/**
	 * The two room ids are fixed negative values, -2 for clan lands and -1 for the mass arena, so
	 * the pair stays distinct from each other and can be compared with == against any int room id.
	 */
	public static final int CLAN_LANDS_ROOM_ID = -2;
	public static final int MASS_ARENA_ROOM_ID = -1;
	
	/**
	 * ZERO is a short constant, so expressions such as ZERO + 3 below are int constant
	 * expressions. Java allows assigning them to a short without a cast only because the value is
	 * a compile-time constant that fits the short range; a sum above 32767 would fail to compile.
	 */
	public static final short ZERO = 0;
	/**
	 * The thing type codes are 1 for items and 2 for scrolls, and both differ from ZERO.
	 */
	public static final short THING_TYPE_ITEM = 1;
	public static final short THING_TYPE_SCROLL = 2;
	
	/**
	 * The room class codes declared here are 2, 4, 6, 7, 8 and 9, while CLIENT_MODE sits among
	 * them with the value 3. Every value is distinct, so an incoming class code matches at most
	 * one of these names.
	 */
	public static final short CLIENT_MODE = 3;
	public static final short DOF_ROOM_CLASS = 4;
	public static final short ARENA_ROOM_CLASS = 2;
	public static final short NOVICE_ROOM_CLASS = 6;
	public static final short CHALLENGE_ROOM_CLASS = 7;
	public static final short CHALLENGE_CUP_DEFENSE_ROOM_CLASS = 8;
	public static final short CHALLENGE_CUP_ATTACK_ROOM_CLASS = 9;
	
	/**
	 * castleMapType and castleMinimapType are both 1, and GaTES_MINIMAP_TYPE and mineMinimapType
	 * are both 7. A minimap type alone therefore cannot tell the gates from the mine, unlike the
	 * map types 118 and 114.
	 */
	public static final short GATES_MAP_TYPE = 118;
	public static final short castleMapType = 1;
	public static final short mineMapType = 114;
	public static final short GaTES_MINIMAP_TYPE = 7;
	public static final short castleMinimapType = 1;
	public static final short mineMinimapType = 7;
	/**
	 * These are plain numeric limits and markers. DEAD_UNIT_Y_COOR at 30000 still fits under the
	 * short maximum of 32767. The scroll coefficient is the only double in the file.
	 */
	public static final short UNITS_ON_CELL_MAX_COUNT = 5;
	public static final short DEAD_UNIT_Y_COOR = 30000;
	public static final short NEUTRAL_ID = 11;
	public static final double DATA_SCROLLER_FAST_SCROLL_THICKNESS_COEF = 10.;
	
	/**
	 * nickMinLength evaluates to 3 and passMinLength to 6. These minimums match the text of
	 * errorIncorrectNickStr (3 to 15 characters) and errorIncorrectPassStr (at least 6), so a
	 * change here leaves those messages stating the old numbers until they are edited as well.
	 */
	public static final short nickMinLength = ZERO + 3;
	public static final short passMinLength = ZERO + 6;
	
	/**
	 * The 15 here equals the upper nick bound written in errorIncorrectNickStr, and it is also the
	 * value of unitNameMaxLength and clanNameMaxLength. Each constant is separate, so changing one
	 * limit does not move the others.
	 */
	public static final short LOGIN_INFO_MAX_LENGTH = 15;
	public static final short maxEmailLength = ZERO + 30;
	
	public static final short unitNameMaxLength = 15;
	public static final short maxBanDurationLength = 5; // should in hours
	public static final short maxBanReasonLength = 50;

	/**
	 * Both values are built as ZERO plus a literal, giving 20 and 10 as shorts.
	 */
	public static final short mapDownLayerDelimiter = ZERO + 20;
	public static final short defaultUnitImagePlace = ZERO + 10;
	
	/**
	 * maxMessageLength and themeMessageMaxLength are both 400 but are separate constants, so one
	 * can change without affecting the other.
	 */
	public static final short maxMessageLength = 400;
	public static final short CRYSTAL_TO_GOLD_COST = 300;
	public static final short themeMessageMaxLength = 400;
	public static final short headersSearchMaxLength = 30;
	public static final short clanNameMaxLength = 15;
	public static final short arenaMaxFixedUnitsCount = 36;
	public static final short listScreenRows = 2;

	/**
	 * The clan building codes run from 1 to 5 and are used directly as indexes into
	 * clanBuildingsName and clanBuildingsDescription, whose slot 0 is an empty string. For
	 * example, clanTotem = 5 selects "Тотем" and its description at index 5.
	 */
	public static final short clanEmbassy = 1;
	public static final short clanHeadquarters = 2;
	public static final short clanIntelligenceService = 3;
	public static final short clanTrainingCentre = 4;
	public static final short clanTotem = 5;

	// clan rights bit flags
	public static final int clanRightsInvitations = 1;
	/**
	 * Each clan right is a distinct power of two, 1 through 256, so a set of rights packs into one
	 * int with bitwise OR and is tested with AND. For example, invitations plus map gives 1 | 8 =
	 * 9, and (9 & clanRightsMap) != 0 is true. All nine flags together give 511. A new right must
	 * take the next unused bit, 512, to stay independent.
	 */
	public static final int clanRightsExcludeFromClan = 2;
	public static final int clanRightsClanDelivery = 4;
	public static final int clanRightsMap = 8;
	public static final int clanRightsAttackHistory = 16;
	public static final int clanRightsTransferClanItems = 32;
	public static final int clanRightsBuildingsUpgrades = 64;
	public static final int clanRightsCastleCoors = 128;
	public static final int clanRightsChangeRights = 256;

	// block with in-images symbols
	public static final short enemyObjectImageShift = ZERO + 2;
	/**
	 * The image shifts are 1 for the user's own objects, 2 for enemies and 3 for allies. They are
	 * declared out of numeric order but the values are all distinct.
	 */
	public static final short userObjectImageShift = ZERO + 1;
	public static final short allyObjectImageShift = ZERO + 3;
	/**
	 * Each token below starts with a colon. ":regen" is a prefix of ":regen_a" and ":vamp" a
	 * prefix of ":vamp_a", so a startsWith test on the shorter token would also accept the longer
	 * one. Telling them apart needs a comparison of the whole token.
	 */
	public static final String moveImageStr = ":move";
	public static final String chooseTargetAbilityImageStr = ":choose_target";
	public static final String aggressionAbilityImageStr = ":aggr";
	public static final String attackImageStr = ":attack";
	public static final String defenseImageStr = ":defense";
	public static final String regenHpImageStr = ":regen";
	public static final String manaImageStr = ":mana";
	public static final String hpImageStr = ":hp";
	public static final String itemDropAbilityImageStr = ":item_drop";
	public static final String scareAbilityImageStr = ":scare";
	public static final String blockDamageAbilityImageStr = ":block";
	public static final String regenHpAbilityImageStr = ":regen_a";
	public static final String wizardAbilityImageStr = ":wizard";
	public static final String assassinAbilityImageStr = ":assassin";
	public static final String poisonAbilityImageStr = ":poison";
	public static final String ignoreAbilitiesAbilityImageStr = ":ignore_abilities";
	public static final String ignoreDefenseAbilityImageStr = ":ignore_defense";
	public static final String massArenaAbilityImageStr = ":mass_arena";
	public static final String resistanceImageStr = ":resist";
	public static final String vampirismImageStr = ":vamp";
	public static final String vampirismAbilityImageStr = ":vamp_a";
	public static final String debuffImageStr = ":debuff";
	public static final String buffImageStr = ":buff";
	
	public static final String coinOfEastImageStr = ":east";
	
	public static final String cantAttackObjectsAbilityImageStr = ":cant_attack_objects";
	
	public static final String noticeImageStr = ":notice";
	
	// block with strings
	public static final String banReasonStr = "Причина бана";
	/**
	 * From here on the values are Russian text shown to the player. Some entries carry identical
	 * text under different names, for example needStr and requiredStr, fulfillStr and executeStr,
	 * and maxUnitsCountErrorStr and incorrectUnitsCountStr. Editing one of a pair does not change
	 * the other.
	 */
	public static final String banDurationStr = "Время бана (в часах)";
	
	public static final String nameStr = "Имя";
	public static final String nickStr = "Ник";
	public static final String clanNameStr = "Название клана";
	public static final String settingsStr = "Настройки";
	public static final String newsStr = "Новости";
	public static final String chatMessagesCountStr = "Сообщений в чате";
	public static final String forumMessagesCountStr = "Сообщений на форуме";
	public static final String statusStr = "Статус";
	public static final String playerRightsInClanStr = "Права игрока в клана";
	public static final String regDateStr = "Дата регистрации";
	public static final String lastVisitStr = "Последний вход";
	public static final String cancelStr = "Отмена";
	public static final String reloginStr = "Перезайти";
	public static final String changeStr = "Изменить";
	public static final String castleLevelStr = "Уровень замка";
	public static final String foundationDateStr = "Дата основания";
	public static final String buildStr = "Построить";
	public static final String logInToAccountStr = "Зайти на аккаунт";
	public static final String logInToAccountAsViceStr = "Зайти на аккаунт в качестве заместителя";
	public static final String rejectFromViceOnAccountStr = "Отказаться от заместительства на аккаунте";
	public static final String passwordStr = "Пароль";
	public static final String maxUnitsCountStr = "Макс. кол-во юнитов";
	public static final String unitRegenStr = "Реген хп в конце хода (в %)";
	public static final String maxUnitsLevelStr = "Макс. уровень юнитов";
	public static final String turnTimeStr = "Время хода (в сек.)";
	public static final String unitResistanceStr = "Снижение получ. урона (в %)";
	public static final String minScrollDurationInHoursStr = "Мин. время свитка (в часах)";
	public static final String modeJumpStr = "Режим перехода";
	public static final String selectedUnitAnimationStr = "Анимация выбранного юнита";
	public static final String menuViewStr = "Вид меню";
	public static final String savingSelectedMenuItemStr = "Сохранение выбранного пункта меню";
	public static final String changeNickStr = "Изменить ник";
	public static final String renameStr = "Переименовать";
	public static final String deleteDialogStr = "Удалить диалог";
	public static final String personalMessagesStr = "Личные сообщения";
	public static final String allowScrollsStr = "Разрешить свитки";
	public static final String allowRentedUnitsStr = "Разрешить арендованных";
	public static final String deleteThemeStr = "Удалить тему";
	public static final String reopenThemeStr = "Открыть тему заново";
	public static final String closeThemeStr = "Закрыть тему";
	public static final String findMeStr = "Найти меня";
	public static final String participantsStr = "Участники";
	public static final String cityhallStr = "Ратуша";
	public static final String embassyStr = "Посольство";
	public static final String mineStr = "Шахта";
	public static final String headquartersStr = "Штаб";
	public static final String intelligenceServiceStr = "Развед. служба";
	public static final String trainingCentreStr = "Центр тренировки";
	public static final String totemStr = "Тотем";
	public static final String lotStr = "Лот";
	public static final String startPriceStr = "Стартовая цена";
	public static final String buyingStr = "Покупается";
	public static final String auctionYourLotShortStr = "ваш";
	public static final String priceMustBeNotLowerThanStr = "Цена должна быть не меньше";
	public static final String putToAuctionStr = "Выставить на аукцион";
	public static final String yourDealsStr = "Ваши сделки";
	public static final String byStr = "от";
	public static final String forGoldStr = "За золото";
	public static final String forCrystalsStr = "За кристаллы";
	public static final String sellingStr = "Продаётся";
	public static final String cancelLotStr = "Отменить лот";
	public static final String signatureStr = "Подпись";
	public static final String inboxStr = "Входящие";
	public static final String outboxStr = "Исходящие";
	public static final String dialogsStr = "Диалоги";
	public static final String dialogWithStr = "Диалог с";
	public static final String modeSelectionStr = "Режим выделения";
	public static final String pageStr = "Страница";
	public static final String peopleShortStr = "чел.";
	public static final String minPriceStr = "Мин. цена";
	public static final String goldStr = "золото";
	public static final String yourBetIsAcceptedStr = "Ваша ставка принята";
	public static final String auctionBetHasToBeStr = "Ставка должна быть больше либо равна";
	public static final String youWillGetStr = "Вы получите";
	public static final String messShortStr = "сообщ.";
	public static final String transferStr = "Передать";
	public static final String costStr = "Стоимость";
	public static final String endRoomStr = "Закончить комнату";
	public static final String cancelRoomStr = "Удалить комнату";
	public static final String startRoomStr = "Начать комнату";
	public static final String errorIncorrectCellStr = "Нельзя передвинуть туда";
	public static final String armyUnitsStr = "Состав армии";
	public static final String armyStr = "Войска";
	public static final String scrollsStr = "Свитки";
	public static final String maxUnitsCountErrorStr = "Недопустимое количество юнитов";
	public static final String unitRegenErrorStr = "Недопустимый реген хп";
	public static final String unitResistanceErrorStr = "Недопустимое снижение урона";
	public static final String maxUnitsLevelErrorStr = "Недопустимый уровень юнитов";
	public static final String turnTimeErrorStr = "Недопустимое время хода";
	public static final String collectCrystalsStr = "Собрать кристаллы";
	public static final String clanDeliveryStr = "Рассылка клану";
	public static final String landStr = "Земля";
	public static final String castleAtXStr = "Замок на Х";
	public static final String yourCastleStr = "Ваш замок";
	public static final String equipStr = "Надеть";
	public static final String chooseScrollAbilitiesStr = "Выберите бонусы свитка";
	public static final String yesStr = "Да";
	public static final String noStr = "Нет";
	public static final String chooseRoomStr = "Выберите комнату";
	public static final String goToListStr = "Перейти к...";
	public static final String castleStr = "Замок";
	public static final String rejectFriendRequestStr = "Отклонить заявку";
	public static final String yourRightsInClanStr = "Ваши права в клане";
	public static final String clanParticipantsStr = "Участники клана";
	public static final String chooseUnitStr = "Выберите юнита";
	public static final String chooseTheseUnitsStr = "Выбрать этих юнитов";
	public static final String chooseThisUnitStr = "Выбрать этого юнита";
	public static final String youGotStr = "Вы получили";
	public static final String forReasonStr = "по причине";
	public static final String rejectFromViceStr = "Отказаться от зам-ва";
	public static final String giftsGaveGotStr = "Подарков сделал/получил";
	public static final String needStr = "Необходимо";
	public static final String filterStr = "Фильтр";
	public static final String selectAllStr = "Выделить все";
	public static final String endTurnStr = "Закончить ход";
	public static final String MAP_STR = "Карта";
	/**
	 * The allowed range appears only inside this label text, not as numeric constants. The same is
	 * true of maxUnitsCountLimitsStr, maxUnitsLevelLimitsStr, unitRegenLimitsStr and
	 * unitResistanceLimitsStr, so any bounds checked against these inputs have to be kept in step
	 * with the strings by hand.
	 */
	public static final String turnTimeLimitsStr = "Время хода (10-999) сек.";
	public static final String birthDateStr = "Дата рождения";
	public static final String minutesShortStr = "мин.";
	public static final String clanStateStr = "Состояние клана";

	public static final String scrollStr = "Свиток";
	public static final String descriptionStr = "Описание";
	public static final String helpStr = "Справка";
	public static final String noticesStr = "Оповещения";
	public static final String clanProfileStr = "Профиль клана";
	public static final String myProfileStr = "Мой профиль";
	public static final String yourThingsStr = "Ваши предметы";
	public static final String unitsRecruitmentStr = "Наем войск";
	public static final String toRecruitStr = "Нанять";
	public static final String startNextLevelStr = "Начать след. уровень";
	public static final String createClanStr = "Создать клан";
	public static final String youAreNotAllowedToChangeThisRightStr = "Вы не можете изменять это право";
	public static final String youGiveStr = "Вы отдаёте";
	public static final String isSoldStr = "Продан";
	public static final String isBoughtStr = "Куплен";
	public static final String isReturnedStr = "Возвращен";
	public static final String closedStr = "Закрыто";
	public static final String currentBetStr = "Текущая ставка";
	public static final String yourBetStr = "Ваша ставка";
	public static final String expensesStr = "Содержание";
	public static final String thisIsCurrentValueStr = "Это текущее значение";
	public static final String writeMessageStr = "Написать";
	public static final String dealsHistoryStr = "История сделок";
	public static final String transferToPlayerStr = "Передать игроку";
	public static final String menuSecondStr = "Меню2";

	/**
	 * signNext and signPrevious are single ASCII characters rather than Russian words, unlike the
	 * surrounding labels.
	 */
	public static final String signNext = ">";
	public static final String signPrevious = "<";
	public static final String timePassedStr = "Прошло времени";
	public static final String textListStr = "Текстовый список";
	public static final String menuIconsStr = "Пиктограммы";
	public static final String warnStr = "Предупреждение";
	public static final String ofScrollsStr = "свитков";
	public static final String hintsStr = "Подсказки";
	public static final String hintsDescStr = "Включить/отключить отображение подсказок в игре";
	public static final String headersSearchStr = "Поиск по заголовкам";
	public static final String hideClanLandsStr = "Свернуть земли";	
	public static final String ofExpStr = "опыта";
	public static final String leaveArenaStr = "Покинуть арену";
	public static final String attackHistoryStr = "История нападений";
	public static final String findPlayerStr = "Найти игрока";
	public static final String personalMessagesDescStr = "Разрешить/запретить отправку вам личных сообщений другими игроками";
	public static final String dialogsOfPersonalMessagesDescStr = "Переключение между отображением личных сообщений в виде диалогов или входящих/исходящих сообщений";	
	public static final String menuStr = "Меню";
	public static final String menuViewDescStr = "Переключение между показом в виде пиктограмм и текстовым списком. В JavaME-версии пиктограммы отсутствуют";	
	public static final String selectedUnitAnimationDescStr = "Включить/отключить анимацию выбранного юнита";	
	public static final String savingSelectedMenuItemDescStr = "При открытии меню: показывать выбранный ранее пункт меню (включено) или показывать первый пункт меню (отключено)";	
	public static final String mapShiftStr = "Сдвиг по карте";
	public static final String mapNavigationStr = "Навигация по карте";
	public static final String mapCellInfoStr = "Инфо об объектах и юнитах";
	public static final String mapNavigationDescStr = "Сдвиг по карте или выбор клетки при клике на карту";	
	public static final String mapCellInfoDescStr = "Отображение полной или краткой информации об объектах и юнитах";
	
	public static final String blueStr = "Синий";
	public static final String redStr = "Красный";
	public static final String greenStr = "Зелёный";
	
	public static final String giftsStr = "Подарки";
	public static final String toWhomStr = "Кому";
	public static final String inboxOutboxStr = "Входящие/Исходящие";
	
	public static final String forumPartitionsStr = "Разделы форума";
	public static final String backLowCaseStr = "назад";
	public static final String forumStr = "Форум";
	public static final String communicationStr = "Общение";
	public static final String addNewsStr = "Добавить новость";
	public static final String authorStr = "Автор";
	public static final String createThemeStr = "Создать тему";
	public static final String themeHeaderStr = "Название темы";
	public static final String keywordsStr = "Ключевые слова";
	public static final String forumPartitionThemesCountStr = "Всего тем";
	public static final String toAnswerStr = "Ответить";
	public static final String toDeleteStr = "Удалить";
	public static final String fromStr = "из";
	public static final String intoStr = "в";
	public static final String toPageStr = "К странице";
	public static final String questsStr = "Задания";
	public static final String LIST_OF_PLAYERS_STR = "Список игроков";
	public static final String LIST_OF_PLAYERS_SUB_HEADER_STR = "ник, онлайн, послед. вход";
	public static final String LIST_OF_MULTIHUNTERS_STR = "Список мультихантеров";
	public static final String LIST_OF_MODERATORS_STR = "Список модераторов";
	public static final String LIST_OF_MENTORS_STR = "Список менторов";
	public static final String LIST_OF_MAIN_MODERATORS_STR = "Список старших модераторов";
	public static final String LIST_OF_MAIN_MENTORS_STR = "Список старших менторов";
	public static final String listOfApprenticesStr = "Список учеников";
	public static final String listOfReferralsStr = "Список рефералов";
	public static final String listOfBannedStr = "Список забаненных";
	public static final String listOfIgnoredStr = "Список игнора";
	public static final String locationStr = "Откуда";
	public static final String userProfileStr = "Профиль игрока";
	public static final String addToFriendsStr = "Добавить в друзья";
	public static final String fullInfoStr = "Полная информация";
	public static final String nextStepStr = "Далее";
	public static final String upgradeStr = "Улучшить";
	public static final String shortInfoStr = "Краткая информация";
	public static final String unitItemsStr = "Вещи юнита";
	public static final String chosenUnitsStr = "Выбрано";
	public static final String addFriendStr = "Добавить друга";
	public static final String fixedArmyStr = "Фиксированная армия";
	public static final String renameCastleStr = "Переименовать замок";
	public static final String renameUnitToStr = "Переименовать юнита в";
	public static final String sellStr = "Продать";
	public static final String transferGoldToClanTreasuryStr = "Пополнить золото казны";
	public static final String treasuryStr = "Казна";
	public static final String clanRoomStr = "Клановая комната";
	public static final String yourBetShortStr = "ваша";
	public static final String fulfillStr = "Выполнить";
	public static final String betStr = "Ставка";
	/**
	 * neutralNameStr holds Latin text while the labels around it are Cyrillic.
	 */
	public static final String neutralNameStr = "Neutral";
	public static final String objectStr = "Объект";
	public static final String towerStr = "Башня";
	public static final String wallStr = "Стена";
	public static final String barracksStr = "Казармы";
	public static final String smithyStr = "Кузница";
	public static final String yourArmyStr = "Ваши войска";
	public static final String nextUnitStr = "След. юнит";
	public static final String UPGRADE_REQUIRES_UNIT_STR = "Для улучшения нужен юнит";
	public static final String UPGRADE_REQUIRES_UNIT_EXTENDED_STR = "Для дальнейшего улучшения этого параметра необходимо надеть вещь на юнита";
	public static final String chosenStr = "Выбран";
	
	public static final String notEnoughCrystalsStr = "Недостаточно кристаллов";
	public static final String transferResourcesStr = "Передать ресурсы";
	public static final String shopOfEastStr = "Лавка Востока";
	
	public static final String NOT_ENOUGH_COINS_OF_EAST_STR = "Недостаточно монет Востока";
	public static final String ADD_USER_TYPE_STR = "Назначить на должность";
	public static final String REMOVE_USER_TYPE_STR = "Снять с должности";	
	public static final String ALL_LOTS_STR = "Все лоты";
	public static final String castleNameStr = "Название замка";
	public static final String daysStr = "дней";
	public static final String deletedStr = "Удалённые";
	public static final String disbandStr = "Уволить";
	public static final String disbandClanStr = "Распустить клан";
	public static final String exitFromGameStr = "Выход из игры";
	public static final String friendRequestsStr = "Заявки в друзья";
	public static final String networkErrorStr = "Ошибка сети";
	/**
	 * This label has exactly the same text as clanRightsInvitationsStr, but the two are
	 * independent constants.
	 */
	public static final String invitationsToClanStr = "Приглашения в клан";
	public static final String clientInternalErrorStr = "Произошла внутренняя ошибка приложения";
	public static final String prolongOnStr = "Продлить на";	
	public static final String roomsStr = "Комнаты";
	public static final String toIgnorePlayerStr = "Добавить в игнор";
	public static final String toWarnStr = "Предупредить";
	public static final String toRegisterStr = "Зарегистрировать";
	public static final String processingLoadedDataStr = "Обработка полученных данных";
	public static final String processGotDataErrorStr = "Ошибка обработки полученных данных";
	
	public static final String toMoveStr = "Передвинуть";
	public static final String challengeLevelStr = "Уровень испытания";
	public static final String resetUnitMovesStr = "Обнулить ходы";
	
	public static final String buffAttackStr = "Бафф атаки";
	
	public static final String debuffAttackStr = "Дебафф атаки";
	
	public static final String buffDefenseStr = "Бафф защиты";
	
	public static final String debuffDefenseStr = "Дебафф защиты";
	
	public static final String buffRegenHpStr = "Бафф реген. хп";
	
	public static final String debuffRegenHpStr = "Дебафф реген. хп";
	
	public static final String buffMaxHpStr = "Бафф хп";
	
	public static final String purificationHealStr = "Снятие дебаффа";
	
	public static final String singleTargetHealStr = "Лечение";
	
	public static final String MASS_HEAL_STR = "Массовое лечение";

	public static final String ARMORY_STR = "Оружейная";
	public static final String ITEMS_ONLY_STR = "Только вещи";
	public static final String SCROLLS_ONLY_STR = "Только свитки";
	public static final String PROFILE_STR = "Профиль";
	public static final String allDealsStr = "Все сделки";
	public static final String auctionStr = "Аукцион";
	public static final String betIsNotBeatenStr = "Ставка не побита";
	public static final String cellSelectStr = "Выбор клетки";
	public static final String changeNickColorStr = "Изменить цвет ника";
	public static final String chooseItemPlaceStr = "Выберите часть тела для вещи";
	public static final String chooseItemsPlacesStr = "Выберите части тела для вещей";
	public static final String choosePlayerStr = "Выберите игрока";
	public static final String chooseWhatToGiveStr = "Выберите что отдать";
	public static final String chooseWhatToSellStr = "Выберите что продать";
	public static final String clanAttackHistoryStr = "История нападений клана";
	public static final String clanLandsStr = "Клановые земли";
	/**
	 * The nine clan right labels are declared in the same order as the bit flags from
	 * clanRightsInvitations (1) to clanRightsChangeRights (256). Keeping that order makes it easy
	 * to see which label belongs to which bit.
	 */
	public static final String clanRightsInvitationsStr = "Приглашения в клан";
	public static final String clanRightsExcludeFromClanStr = "Исключение из клана";
	public static final String clanRightsClanDeliveryStr = "Клановая рассылка";
	public static final String clanRightsMapStr = "Обзор соклановцев на карте";
	public static final String clanRightsAttackHistoryStr = "Просмотр истории нападений";
	public static final String clanRightsTransferClanItemsStr = "Передача клановых вещей";
	public static final String clanRightsBuildingsUpgradesStr = "Улучшение клановых зданий";
	public static final String clanRightsCastleCoorsStr = "Просмотр координат замков";
	public static final String clanRightsChangeRightsStr = "Изменение прав соклановцев";
	public static final String createDealStr = "Создать сделку";
	public static final String crystalsStr = "Кристаллы";
	public static final String denyStr = "Запретить";
	public static final String enterToGameStr = "Вход в игру";
	public static final String errorIncorrectEmailStr = "Неправильный e-mail";
	public static final String errorIncorrectMessageStr = "Недопустимое сообщение";
	/**
	 * The nick rules in this message restate the 3 character minimum from nickMinLength and the 15
	 * character maximum that LOGIN_INFO_MAX_LENGTH also holds. The password message on the next
	 * line restates passMinLength's 6.
	 */
	public static final String errorIncorrectNickStr = "В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов";
	public static final String errorIncorrectPassStr = "Пароль не должен содержать кириллицы и должен содержать минимум 6 символов";
	public static final String errorIncorrectRefererNickStr = "Неправильный ник реферера";
	public static final String executeStr = "Выполнить";
	public static final String exitStr = "Выход";
	public static final String expStr = "Опыт";
	public static final String finishedStr = "завершенный";
	public static final String friendMakeViceStr = "Сделать заместителем";
	public static final String friendRemoveViceStr = "Снять с заместителя";
	public static final String fulfillQuestStr = "Выполнить задание";
	public static final String gatesStr = "Врата";
	public static final String giftTextStr = "Описание подарка";
	public static final String goToArenaStr = "Перейти к арене";
	public static final String goToCoordinatesStr = "Перейти к координатам";
	public static final String goToLandStr = "Перейти к земле";
	public static final String goToPageStr = "Перейти к странице";
	public static final String goToRoomStr = "Перейти к комнате";
	public static final String goToUnitStr = "Перейти к юниту";
	public static final String greetingToApprenticeStr = "Приветствие для новичка";
	public static final String haveAccountStr = "Уже есть аккаунт";
	public static final String hideArenaStr = "Свернуть арену";
	public static final String hideRoomStr = "Свернуть комнату";
	public static final String inClanStr = "в клане";
	public static final String incorrectBetStr = "Недопустимая ставка";
	public static final String incorrectUnitsCountStr = "Недопустимое количество юнитов";
	public static final String itemEquipPlaceErrorStr = "У юнита уже есть вещь на этой части тела";
	public static final String itemStr = "Вещь";
	public static final String itemsStr = "Вещи";
	public static final String leaderStr = "Глава";
	public static final String leaveClanStr = "Выйти из клана";
	public static final String marketplaceStr = "Торговая площадь";
	public static final String maxLevelIsReachedStr = "Достигнут макс. уровень";
	public static final String maxUnitsCountLimitsStr = "Макс. кол-во юнитов (1-99)";
	public static final String maxUnitsInCastleStr = "Максимальное кол-во юнитов в замке";
	public static final String maxUnitsLevelLimitsStr = "Макс. ур. юнитов (1-999)";
	public static final String maximumUnitsInBarracksStr = "Максимальное количество юнитов в казармах";
	public static final String minimapStr = "Миникарта";
	public static final String moveAllUnitsStr = "Передвинуть всех";
	public static final String moveOneUnitStr = "Передвинуть одного";
	public static final String newNameStr = "Новое имя";
	public static final String noSuitableThingsStr = "Нет подходящих предметов";
	public static final String noUnitsToSelectStr = "Нет подходящих юнитов";
	public static final String ofIntelligenceStr = "разведки";
	public static final String orMoreEastStr = "или восточнее";
	public static final String paymentTypeStr = "Тип оплаты";
	public static final String permitStr = "Разрешить";
	public static final String premiumBonusesStr = "Преимущества премиума";
	public static final String premiumStr = "Премиум";
	public static final String reEducationStr = "Переобучение";
	public static final String reconnectToServerStr = "Переподключиться к серверу";
	public static final String refererStr = "Реферер";
	public static final String refuseReferralStr = "Отказаться от реферала";
	public static final String refuseStr = "Отказаться";
	public static final String registrationStr = "Регистрация";
	public static final String remainsPremiumStr = "Осталось премиума";
	public static final String removeFromFriendsStr = "Удалить из друзей";
	public static final String requiredStr = "Необходимо";
	public static final String requiredToUpgradeStr = "Для улучшения необходимо";
	public static final String restoreTurnsStr = "Восстановить ходы";
	public static final String restoredTurnsAttackErrorStr = "Юнит сможет атаковать юнитов и объекты других игроков через";
	public static final String resurrectStr = "Воскресить";
	public static final String roomIsFullStr = "Комната заполнена";
	public static final String scrollNoAbilitiesErrorStr = "Не заданы бонус(ы) свитка";
	public static final String searchStr = "Поиск";
	public static final String showEnemiesStr = "Показать врагов";
	public static final String showOnMapStr = "Показать на карте";
	public static final String showStr = "Показать";
	public static final String timeLeftStr = "Осталось времени";
	public static final String toBanAuthorStr = "Забанить автора";
	public static final String toBanPlayerStr = "Забанить игрока";
	public static final String toBanStr = "Забанить";
	public static final String toDeleteAllStr = "Удалить все";
	public static final String toEnterStr = "Войти";
	public static final String toExitFromGameStr = "Выйти из игры";
	public static final String toPlayerStr = "игроку";
	public static final String toUnignorePlayerStr = "Убрать из игнора";
	public static final String tradingStr = "Торговля";
	public static final String unEquipStr = "Снять";
	public static final String unitRegenLimitsStr = "Реген хп (0-100) %";
	public static final String unitResistanceLimitsStr = "Снижение урона (0-99) %";
	public static final String unitsExpensesStr = "Расходы на войска";
	public static final String unitsOnCoorStr = "Войска на клетке";
	public static final String updatedStr = "Обновлено";
	/**
	 * Unlike upgradeStr, this value ends with a space, so any text appended to it directly stays
	 * separated by that space.
	 */
	public static final String upgradeItemStr = "Улучшить ";
	public static final String upgradeSkillStr = "Повысить мастерство";
	public static final String upgradeUnitSkillLevelForStr = "Повысить уровень мастерства юнита за";
	public static final String useStr = "Использовать";
	public static final String whatToBuyStr = "Что купить";
	public static final String yourScrollsStr = "Ваши свитки";

	// image index per unit type
	public static short[] unitsImagesMapping = {-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 26, 0, 0, 0, 0, 26, 0, 19, 0, 21, 22, 26, 5, 5, 21, 35, 22,
		26, 37, 38, 19, 19, 19, 19, 19, 23, 0, 26, 19};

	/**
	 * Slot 0 holds an empty string and slots 1 to 5 reference the selling, buying, sold, bought
	 * and returned labels. A status code of 0 therefore yields empty text, and a code outside 0 to
	 * 5 throws ArrayIndexOutOfBoundsException. The array reference is final, but its elements can
	 * still be reassigned.
	 */
	public static final String[] auctionLotStatuses = {
		"",
		sellingStr,
		buyingStr,
		isSoldStr,
		isBoughtStr,
		isReturnedStr
	};

	/**
	 * The six building names are indexed from 0: wall, barracks, city hall, tower, armory and
	 * smithy. buildingsDescription uses the same order, so index 1 gives barracksStr here and the
	 * barracks description there. Reordering either array without the other would mismatch names
	 * and descriptions.
	 */
	public static final String[] buildingsName = {
		wallStr,
		barracksStr,
		cityhallStr,
		towerStr,
		ARMORY_STR,
		smithyStr
	};
	
	/**
	 * Slot 0 is empty, so the clanEmbassy through clanTotem codes, 1 to 5, index this array
	 * directly. The entries repeat the text of embassyStr, headquartersStr,
	 * intelligenceServiceStr, trainingCentreStr and totemStr as literals rather than referencing
	 * those constants, so editing a constant does not change the entry here.
	 */
	public static final String[] clanBuildingsName = new String[] {
		"",
		"Посольство",
		"Штаб",
		"Развед. служба",
		"Центр тренировки",
		"Тотем"
	};

	/**
	 * Each description sits at the same index as its name in buildingsName, from the wall at 0 to
	 * the smithy at 5. The entries for the wall and tower describe those buildings as under
	 * reconstruction rather than naming an effect.
	 */
	public static final String[] buildingsDescription = {
		"Стена - здание на реконструкции",
		"От уровня казарм зависит максимальное количество юнитов на аккаунте",
		"От уровня ратуши зависит получаемый от неё доход золота в сутки",
		"Башня - здание на реконструкции",
		"От уровня оружейной зависит максимальный допустимый уровень вещей для использования",
		"От уровня кузницы зависит максимальный доступный уровень улучшений типов юнитов в кузнице"
	};

	/**
	 * This array follows the layout of clanBuildingsName, with an empty slot 0 and then the
	 * embassy, headquarters, intelligence service, training centre and totem descriptions at
	 * indexes 1 to 5, matching the clan building codes.
	 */
	public static final String[] clanBuildingsDescription = {
		"",
		"От уровня посольства зависит максимальное допустимое количество игроков в клане",
		"От уровня штаба зависит время, через которое можно будет отослать следующую группу юнитов на клановые земли",
		"От уровня разведывательной службы зависит, будут ли войска вашего клана обнаружены на клановых землях",
		"От уровня центра тренировки зависит бонус получаемого юнитами опыта",
		"От уровня тотема зависит бонус атаки, защиты или здоровья юнитов в клане"
	};

}

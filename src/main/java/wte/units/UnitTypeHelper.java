/*
 * Maps unit type ids to UnitType data and images. The table is filled lazily: get calls init on
 * every lookup, and init fills the map only while it is empty. Unknown ids yield one shared
 * default type with zero mana and zero gains. Mob helpers apply fixed gain profiles per category,
 * player-unit entries have their gains doubled, and add stores values unchanged.
 */
package wte.units;

import regent3000.application.RImage;
import regent3000.core.RHashMap;

import wte.common.Images;

public class UnitTypeHelper
{
	/**
	 * Returned for any id missing from the table, so get does not return null.
	 */
	private static final UnitType DEFAULT_TYPE = new UnitType("Неизвестный юнит", 0, 0, 0, 0, 0);
	/**
	 * Keys are int type ids, values are UnitType instances.
	 */
	private static final RHashMap idToType = new RHashMap();
	
	public static UnitType get(int typeId)
	{
		init();
		return idToType.containsKey(typeId) ?
				(UnitType)idToType.get(typeId)
				: DEFAULT_TYPE;
	}
	
	public static RImage getImage(int unitTypeId)
	{
		// Ids outside 1 to length-1, including 0 and negatives, fall back to the image at index
		// 10.
		return unitTypeId > 0 && unitTypeId < Images.units.length ?
				Images.units[unitTypeId]
				: Images.units[10];
	}
	
	private static void init()
	{
		// An empty map is the only sign that the table has not been built yet.
		if (!idToType.isEmpty())
			return;
		
		// Ids 10, 31 to 33, 40, 43, 44 and 47 to 65 are not listed and resolve to the default
		// type. Player-unit gains here are halved values: for id 4 the gains 0.1, 0.4, 1.6 are
		// stored as 0.2, 0.8, 3.2.
		addPlayerUnit(1,       "Егерь",               64,       3, 0.4, 0.2, 1.2);
		addPlayerUnit(2,       "Воин",                0,        0, 0.4, 0.4, 1.4);
		addPlayerUnit(3,       "Варвар",              128,      5, 0.4, 0.2, 1.2);
		addPlayerUnit(4,       "Рыцарь",              2048,     5, 0.1, 0.4, 1.6);

		addOffensiveMob(5,     "Дезертир",            1);
		addDefensiveMob(6,     "Паук",                8);
		addHybridMob(7,        "Рысь",                4);
		addOffensiveMob(8,     "Волк",                2);
		addPlayerUnit(9,       "Лучник",              1,        3, 0.4, 0.2, 1.2);
		addPlayerUnit(11,      "Колдун",              4,        3, 0.3, 0.3, 1.2);
		addDefensiveMob(12,    "Змея",                256);
		addHybridMob(13,       "Летучая мышь",        512);
		addOffensiveMob(14,    "Циклоп",              128);

		addDefensiveMob(15,    "Болотный",            2048);
		addPlayerUnit(16,      "Лекарь",              32,       3, 0.3, 0.3, 1.2);

		addPlayerUnit(17,      "Берсерк",             2,        5, 0.4, 0.2, 1.2);
		addHybridMob(18,       "Обезьяна",            4);
		addOffensiveMob(19,    "Воитель",             1);
		addDefensiveMob(20,    "Костяной дракон",     8);
		addHybridMob(21,       "Орк",                 512);
		addOffensiveMob(22,    "Бугай",               2);
		addDefensiveMob(23,    "Дракон",              256);
		addOffensiveMob(24,    "Падший",              128);
		addDefensiveMob(25,    "Оборотень",           2048);
		// Direct add entries keep their gains exactly as written, with no doubling.
		add(26,                "Босс",                16,       10, 6.0, 6.0, 24.0);

		addPlayerUnit(27,      "Ассасин",             64,       3, 0.4, 0.2, 1.2);
		addPlayerUnit(28,      "Арбалетчик",          1,        3, 0.4, 0.2, 1.2);
		addPlayerUnit(29,      "Грифон",              128,      5, 0.4, 0.2, 1.2);
		addPlayerUnit(30,      "Рыцарь смерти",       258,      6, 0.4, 0.3, 1.3);

		addPlayerUnit(34,      "Храмовник",           256,      5, 0.1, 0.4, 1.6);
		addOffensiveMob(35,    "Бандит",              1);
		addOffensiveMob(36,    "Скорпион",            2);
		addHybridMob(37,       "Феникс",              4);
		addHybridMob(38,       "Мумия",               512);
		addPlayerUnit(39,      "Конный воин",         128,      5, 0.4, 0.2, 1.2);
		addPlayerUnit(41,      "Шаман",               1024,     3, 0.3, 0.3, 1.2);
		addPlayerUnit(42,      "Чернокнижник",        512,      4, 0.3, 0.3, 1.2);
		
		add(45,                "Мини-босс",           274,      10, 3.0, 3.0, 12.0);
		addPlayerUnit(46,      "Паладин",             8,        5, 0.1, 0.4, 1.6);
		addNoAbilitiesMob(66,  "Каменный голем");

		add(67,                "Страж врат",          2176,     10, 5.0, 5.0, 20.0);
		add(68,                "Воин врат",           1,        6,  2.5, 0.1, 10.0);
	}

	/**
	 * Offensive profile: attack 2.0, defense 1.0, max HP 6.0 per level.
	 */
	private static void addOffensiveMob(int typeId, String name, int mainAbility) {
		add(typeId, name, mainAbility, getManaByMobAbilities(mainAbility), 2.0, 1.0, 6.0);
	}

	/**
	 * Defensive profile: attack 0.5, defense 2.0, max HP 8.0 per level.
	 */
	private static void addDefensiveMob(int typeId, String name, int mainAbility) {
		add(typeId, name, mainAbility, getManaByMobAbilities(mainAbility), 0.5, 2.0, 8.0);
	}

	/**
	 * Hybrid profile: attack 1.5, defense 1.5, max HP 6.0 per level.
	 */
	private static void addHybridMob(int typeId, String name, int mainAbility) {
		add(typeId, name, mainAbility, getManaByMobAbilities(mainAbility), 1.5, 1.5, 6.0);
	}

	private static void addNoAbilitiesMob(int typeId, String name) {
		add(typeId, name, 0, 0, 2.0, 2.0, 7.0);
	}

	/**
	 * All three gains are doubled before storing, e.g. maxHp 1.2 becomes 2.4.
	 */
	private static void addPlayerUnit(int typeId, String name,
									  int ownAbilities, int mana,
									  double attack, double defense, double maxHp
	) {
		add(typeId, name, ownAbilities, mana, attack*2.0, defense*2.0, maxHp*2.0);
	}

	private static void add(int typeId, String name,
							int abilities, int mana,
							double attack, double defense, double maxHp)
	{
		idToType.add(typeId, new UnitType(name, abilities, mana, attack, defense, maxHp));
	}

	/**
	 * The argument is ignored, so every mob added through these helpers gets mana 3.
	 */
	private static int getManaByMobAbilities(int abilities)
	{ return 3; }
	
}

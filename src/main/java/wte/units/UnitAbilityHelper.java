/*
 * Maps each ability flag to a description text and an icon for display. Each map fills on the
 * first lookup of its kind, guarded by an isEmpty check, and stays filled afterward. A key that is
 * not in a map, including a combination of flags, returns a fixed fallback text or the attack icon
 * instead of failing.
 */
package wte.units;

import regent3000.application.RImage;
import regent3000.core.RHashMap;

import wte.common.Images;

public class UnitAbilityHelper {

	/**
	 * Listing order of every flag in UnitAbility. A new flag must be added here and in both init
	 * methods to be listed, described and drawn.
	 */
	private static final int[] ALL_ABILITIES = new int[] { UnitAbility.NO_DEFENSE_DAMAGE, UnitAbility.VAMPIRISM,
			UnitAbility.WIZARD,	UnitAbility.DEFENSE_HP_RESTORATION, UnitAbility.ITEM_DROP, UnitAbility.HEAL,
			UnitAbility.CHOOSE_TARGET, UnitAbility.SPLASH, UnitAbility.DAMAGE_BACK,
			UnitAbility.SCARE, UnitAbility.BUFF, UnitAbility.BLOCK_DAMAGE };

	/**
	 * Filled only by initDescriptions. The two maps are independent, so one can be filled while
	 * the other is still empty.
	 */
	private static final RHashMap abilityToDescription = new RHashMap();	
	private static final RHashMap abilityToImage = new RHashMap();

	/**
	 * Returns the same array on every call, so changing its contents affects later callers.
	 */
	public static int[] getAll() {
		return ALL_ABILITIES;
	}

	public static String getDescription(int ability) {
		initDescriptions();
		
		// E.g. getDescription(UnitAbility.HEAL) returns its text, while getDescription(0x03), a
		// combination of two flags, is not a key and gets the fallback.
		return abilityToDescription.containsKey(ability)
				? (String) abilityToDescription.get(ability)
				: "Неизвестная способность";
	}
	
	public static RImage getImage(int ability) {
		initImages();
				
		// Several flags share icons, so an icon alone does not identify the ability.
		return abilityToImage.containsKey(ability)
				? (RImage) abilityToImage.get(ability)
				: Images.attack;
	}

	private static void initDescriptions() {
		if (!abilityToDescription.isEmpty())
			return;
		
		abilityToDescription.add(UnitAbility.NO_DEFENSE_DAMAGE, "При нападении не получает урон от защиты противника");
		abilityToDescription.add(UnitAbility.VAMPIRISM, "При нападении возвращает себе :хп , равное 30% от нанесенного урона");
		abilityToDescription.add(UnitAbility.WIZARD, "Наносит повышенный урон противнику с помощью магии");
		abilityToDescription.add(UnitAbility.DEFENSE_HP_RESTORATION, "После обороны восстанавливает себе 30% от полученного урона, если остаётся жив");
		abilityToDescription.add(UnitAbility.ITEM_DROP, "За убийство этого юнита вы получите вещь");
		abilityToDescription.add(UnitAbility.HEAL, "Лечит, снимает :дебафф");
		abilityToDescription.add(UnitAbility.CHOOSE_TARGET, "При нападении выбирает цель на клетке");
		abilityToDescription.add(UnitAbility.SPLASH, "При нападении наносит 20% урона юнитам, стоящим на той же клетке что и цель");
		abilityToDescription.add(UnitAbility.DAMAGE_BACK, "При обороне наносит нападающему доп. урон, равный 25% от полученного этим юнитом урона");
		abilityToDescription.add(UnitAbility.SCARE, "При нападении добавляет противнику дебафф на :атака и :защита");
		abilityToDescription.add(UnitAbility.BUFF, "Добавляет цели бафф на :атака или :защита");
		abilityToDescription.add(UnitAbility.BLOCK_DAMAGE, "При обороне снижает получаемый урон на 10% от своей защиты");
	}
	
	private static void initImages() {
		if (!abilityToImage.isEmpty())
			return;
		
		abilityToImage.add(UnitAbility.NO_DEFENSE_DAMAGE, Images.ignoreDefenseAbility);
		abilityToImage.add(UnitAbility.VAMPIRISM, Images.vampirismAbility);
		abilityToImage.add(UnitAbility.WIZARD, Images.wizardAbility);
		// HEAL reuses this icon, and SPLASH shares the attack icon with the fallback.
		abilityToImage.add(UnitAbility.DEFENSE_HP_RESTORATION, Images.regenHp);
		abilityToImage.add(UnitAbility.ITEM_DROP, Images.itemDropAbility);
		abilityToImage.add(UnitAbility.HEAL, Images.regenHp);
		abilityToImage.add(UnitAbility.CHOOSE_TARGET, Images.chooseTargetAbility);
		abilityToImage.add(UnitAbility.SPLASH, Images.attack);
		abilityToImage.add(UnitAbility.DAMAGE_BACK, Images.defense);
		abilityToImage.add(UnitAbility.SCARE, Images.scareAbility);
		abilityToImage.add(UnitAbility.BUFF, Images.buff);
		abilityToImage.add(UnitAbility.BLOCK_DAMAGE, Images.blockDamageAbility);
	}
}

/*
 * Lists every scroll ability in a fixed order and maps each flag to a display name and an image.
 * Both maps start empty and are filled on the first getName or getImage call. Emptiness is the
 * only sign that filling is still needed.
 */
package wte.scrolls;

import regent3000.application.RImage;
import regent3000.core.RHashMap;

import wte.common.Images;

public class ScrollAbilityHelper
{
    private static final int[] ALL_ABILITIES =
        { ScrollAbility.ATTACK, ScrollAbility.DEFENSE, ScrollAbility.MAX_HP, ScrollAbility.REGEN_HP,
        ScrollAbility.RESISTANCE, ScrollAbility.VAMPIRISM, };

    private static final RHashMap abilityToName = new RHashMap();
    private static final RHashMap abilityToImage = new RHashMap();

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it; its order sets
     * the icon order in Scroll.
     */
    public static int[] getAll()
    {
        return ALL_ABILITIES;
    }

    /**
     * Unknown flags, including combined masks, give an empty string rather than null.
     */
    public static String getName(int ability)
    {
        initNames();
        if (abilityToName.containsKey(ability))
        {
            return (String)abilityToName.get(ability);
        }
        return "";
    }

    /**
     * Unknown flags or combined masks give null.
     */
    public static RImage getImage(int ability)
    {
        initImages();
        if (abilityToImage.containsKey(ability))
        {
            return (RImage)abilityToImage.get(ability);
        }
        return null;
    }

    private static void initNames()
    {
        if (!abilityToName.isEmpty())
        {
            return;
        }

        abilityToName.add(ScrollAbility.ATTACK, "Атака");
        abilityToName.add(ScrollAbility.DEFENSE, "Защита");
        abilityToName.add(ScrollAbility.MAX_HP, "Макс. хп");
        abilityToName.add(ScrollAbility.REGEN_HP, "Реген. хп");
        abilityToName.add(ScrollAbility.RESISTANCE, "Сопротивление");
        abilityToName.add(ScrollAbility.VAMPIRISM, "Вампиризм");
    }

    private static void initImages()
    {
        if (!abilityToImage.isEmpty())
        {
            return;
        }

        abilityToImage.add(ScrollAbility.ATTACK, Images.attack);
        abilityToImage.add(ScrollAbility.DEFENSE, Images.defense);
        abilityToImage.add(ScrollAbility.MAX_HP, Images.hp);
        abilityToImage.add(ScrollAbility.REGEN_HP, Images.regenHp);
        abilityToImage.add(ScrollAbility.RESISTANCE, Images.resistance);
        abilityToImage.add(ScrollAbility.VAMPIRISM, Images.vampirism);
    }
}

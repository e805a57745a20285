/*
 * Models a scroll as an ability bit mask, a power and a duration, and turns them into UI rows and
 * prices. addElements draws nothing unless isActive holds. Otherwise it shows the scroll icon,
 * then the power once, followed by an icon for each set ability other than MAX_HP. Next comes a
 * separate doubled-power HP row if MAX_HP is set, then the formatted duration. getCost scales a
 * base price by the abilities, by power and by duration relative to 24*60*60, and getDealValue
 * halves that cost.
 */
package wte.scrolls;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.common.PeriodFormatter;

public class Scroll extends RDrawableComponent
{
    private static final int BASE_DURATION = 24 * 60 * 60;
    private static final int BASE_PRICE = 30;
    private static final double DEAL_VALUE_COEF = 0.5;
    private static final double EXTRA_ABILITY_PRICE_COEF = 2.0;
    private static final double HP_POWER_COEF = 2;
    private static final double POWER_PRICE_COEF = 0.1;

    /**
     * Set by ScrollParser, which leaves it 0 when the stream carries no id.
     */
    public int id;

    /**
     * Mask of ScrollAbility flags, tested bit by bit with RMathHelper.has.
     */
    public int abilities;

    public int power;

    public int duration;

    public Scroll(int id, int abilities, int power, int duration)
    {
        this.id = id;
        this.abilities = abilities;
        this.power = power;
        this.duration = duration;
    }

    public Scroll()
    {}

    @Override
    public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
    {
        if (!isActive())
        {
            return;
        }

        list.addRowCenterImage(Images.scroll);

        list.addSmallPadding();

        RList simpleStatsImages = getSimpleStatsImages();
        if (!simpleStatsImages.isEmpty())
        {
            // The power figure appears only when some non-HP ability is set, so a MAX_HP-only
            // scroll shows just the HP row.
            list.addString("+" + power);

            for (int i = 0; i < simpleStatsImages.size(); i++)
            {
                RImage image = (RImage)simpleStatsImages.get(i);
                list.addSmallPadding();
                list.addRowCenterImage(image);
            }

            list.addSpacePadding();
        }

        if (RMathHelper.has(abilities, ScrollAbility.MAX_HP))
        {
            // The HP bonus is power times 2, floored: power 7 gives +14.
            list.addString("+" + RMathHelper.floor(power * HP_POWER_COEF));
            list.addSmallPadding();
            list.addRowCenterImage(Images.hp);
            list.addSpacePadding();
        }

        list.addString(PeriodFormatter.format(duration, true, false));
    }

    public boolean isActive()
    {
        return (power > 0) && (duration > 0) && (abilities > 0);
    }

    public int getCost()
    {
        // Example: abilities 5 (ATTACK|MAX_HP), power 100, duration 86400. Remaining 5 is odd, so
        // cost becomes 60; remaining 2 is even; the loop stops at 1. Then 60 * (100*0.1) *
        // (86400/86400) = 600, and getDealValue gives 300.
        int remaining = abilities;
        double cost = BASE_PRICE;
        // every set bit below the highest one doubles the price
        while (remaining > 1)
        {
            if ((remaining % 2) > 0)
            {
                cost = cost * EXTRA_ABILITY_PRICE_COEF;
            }
            remaining = remaining / 2;
        }
        cost	= cost *
                  ((double)power * POWER_PRICE_COEF) *
                  ((double)duration * 1.0 / (double)BASE_DURATION);

        return RMathHelper.floor(cost);
    }

    public int getDealValue()
    {
        return RMathHelper.floor(getCost() * DEAL_VALUE_COEF);
    }

    private RList getSimpleStatsImages()
    {
        RList images = new RList();
        int[] allAbilities = ScrollAbilityHelper.getAll();
        for (int i = 0; i < allAbilities.length; i++)
        {
            int currentAbility = allAbilities[i];
            // MAX_HP is skipped here because addElements shows it on its own row with a different
            // value.
            if (currentAbility == ScrollAbility.MAX_HP)
            {
                continue;
            }
            if (RMathHelper.has(abilities, currentAbility))
            {
                images.add(ScrollAbilityHelper.getImage(currentAbility));
            }
        }
        return images;
    }
}

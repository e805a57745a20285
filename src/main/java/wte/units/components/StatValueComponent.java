/*
 * Draws one stat as an icon followed by its value, optionally with how much the stat grows per
 * level. The constructor takes every value up front, and addElements decides from those values
 * which pieces appear.
 */
package wte.units.components;

import java.math.BigDecimal;
import java.math.RoundingMode;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class StatValueComponent extends RDrawableComponent {

    private final RImage image;
    private final int currentValue;
    /**
     * When this is zero or negative, the stat has no cap and only currentValue is shown.
     */
    private final int maxValue;
    /**
     * Holds the gain per level. It is printed only when showLevelChange is set and this value is
     * nonzero.
     */
    private final double levelChange;
    private final boolean showLevelChange;

    public StatValueComponent(RImage image, int currentValue, int maxValue, double levelChange, boolean showLevelChange) {
        this.image = image;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.levelChange = levelChange;
        this.showLevelChange = showLevelChange;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addRowCenterImage(image);
        elements.addSmallPadding();

        // For example, current 40 with max 50 shows "40/50", while max 0 shows only "40".
        if (maxValue > 0) {
            elements.addString(currentValue + "/" + maxValue);
        } else {
            elements.addInt(currentValue);
        }

        if (showLevelChange && levelChange != 0) {
            elements.addSpacePadding();
            addLevelStatChange(elements, levelChange);
        }
    }

    /**
     * The gain is cut to two decimals of its shortest decimal form, not rounded: 1.257 becomes 1.25.
     * Because it is a double, a whole gain of 2 prints as "+2.0".
     */
    private static void addLevelStatChange(RElementsList elements, double levelChange) {
        // setScale works on the BigDecimal, so the truncated result is turned back into a double
        // before it is concatenated.
        levelChange = BigDecimal.valueOf(levelChange).setScale(2, RoundingMode.FLOOR).doubleValue();

        elements.addString("(+" + levelChange);
        elements.addSpacePadding();

        elements.addString("за");
        elements.addSmallPadding();

        elements.addRowCenterImage(Images.level);
        elements.addString(")");
    }

}

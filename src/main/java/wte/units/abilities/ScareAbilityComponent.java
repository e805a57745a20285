/*
 * Shows the scare debuff: a minus-prefixed amount derived from the unit's own attack and defense,
 * then the attack and defense icons, then a fixed note of two charges.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;

public class ScareAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public ScareAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addString("Дебафф: -" + getScarePower());
        elements.addRowCenterImage(Images.attack);
        elements.addRowCenterImage(Images.defense);

        elements.addSpacePadding();
        elements.addString("2 заряда");
    }

    /**
     * Sums attack and defense, takes a fifth and rounds down. For example, attack 12 and defense 9
     * give 21 × 0.2 = 4.2, which is shown as "-4".
     */
    private int getScarePower() {
        return RMathHelper.floor((unit.attack + unit.defense) * 0.2);
    }

}

/*
 * Shows a unit's damage as a labeled number with the attack icon. The value is recomputed from the
 * unit on each addElements call.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;

public class WizardAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public WizardAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addLabeledInt("Урон", getDamage());
        elements.addRowCenterImage(Images.attack);
    }

    /**
     * Adds attack and defense with no scaling or rounding, so attack 8 and defense 5 show 13.
     */
    private int getDamage() {
        return unit.attack + unit.defense;
    }

}

/*
 * Shows a unit's damage-reduction value in an info panel: addElements appends a labeled number
 * computed from the unit's current defense, followed by the attack icon.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;

public class BlockDamageAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public BlockDamageAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addLabeledInt("Снижение урона", getBlockDamage());
        elements.addImage(Images.attack);
    }

    /**
     * Takes a tenth of defense and rounds down through RMathHelper.floor, so defense 37 gives 3.7
     * and shows 3. Any defense below 10 shows 0.
     */
    private int getBlockDamage() {
        return RMathHelper.floor(unit.defense * 0.1);
    }

}

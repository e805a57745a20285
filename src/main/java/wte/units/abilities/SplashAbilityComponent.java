/*
 * Shows how much damage a unit's attack deals to other units, as a labeled number next to the
 * attack icon.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;

public class SplashAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public SplashAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addLabeledInt("Урон другим юнитам", getSplashDamage());
        elements.addImage(Images.attack);
    }

    /**
     * Takes one fifth of attack and rounds down. Attack 23 gives 4.6 and shows 4, and any attack
     * under 5 shows 0.
     */
    private int getSplashDamage() {
        return RMathHelper.floor(unit.attack * 0.2);
    }

}

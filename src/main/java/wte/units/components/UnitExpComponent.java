/*
 * Shows a unit's experience as the current amount over the amount needed for the next level.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.units.Unit;
import wte.units.UnitsHelper;

public class UnitExpComponent extends RDrawableComponent {

    private final Unit unit;

    public UnitExpComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addString("Опыт");
        elements.addSpacePadding();

        // The target is the threshold of level lvl + 1, so a level 3 unit shows its experience
        // against getLevelExp(4).
        int exp = UnitsHelper.getLevelExp(unit.lvl + 1);
        elements.addString(unit.exp + "/" + exp);
    }

}

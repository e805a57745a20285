/*
 * Shows a unit's mana as current over maximum next to the mana icon. The current value comes from
 * the unit and the maximum from the UnitType passed with it, so both must describe the same unit.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;
import wte.units.UnitType;

public class UnitManaComponent extends RDrawableComponent {

    private final Unit unit;
    private final UnitType unitType;

    public UnitManaComponent(Unit unit, UnitType unitType) {
        this.unit = unit;
        this.unitType = unitType;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addRowCenterImage(Images.mana);
        elements.addSmallPadding();
        elements.addString(unit.mana + "/" + unitType.mana);
    }

}

/*
 * Shows what resurrecting a unit costs: a label, then the crystal amount from
 * UnitsHelper.getResurrectionCrystalsCost, then the crystal icon. The cost is computed on each
 * addElements call rather than stored when the component is built.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.units.Unit;
import wte.units.UnitsHelper;

public class UnitResurrectionComponent extends RDrawableComponent {

    private final Unit unit;

    public UnitResurrectionComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addString("Воскрешение");
        elements.addSpacePadding();
        elements.addInt(UnitsHelper.getResurrectionCrystalsCost(unit));
        elements.addRowCenterImage(Images.crystal);
    }

}

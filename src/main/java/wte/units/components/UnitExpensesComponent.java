/*
 * Shows a unit's upkeep line: a label, the expense amount given to the constructor, and the gold
 * icon. The number is fixed when the component is built and is not read from a unit.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class UnitExpensesComponent extends RDrawableComponent {

    private final int expenses;

    public UnitExpensesComponent(int expenses) {
        this.expenses = expenses;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addString("Содержание");
        elements.addSpacePadding();
        elements.addInt(expenses);
        elements.addRowCenterImage(Images.gold);
    }

}

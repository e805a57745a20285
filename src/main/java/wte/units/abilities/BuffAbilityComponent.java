/*
 * Describes a unit's buff ability for an info panel. It shows the buff power from
 * MagicStatsProvider with a plus sign, then an icon for each entry of Images.buffTypes in array
 * order, then a fixed note of three charges.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.magic.MagicStatsProvider;
import wte.units.Unit;

public class BuffAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public BuffAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addLabeledString("Бафф", "+" + MagicStatsProvider.getBuffPower(unit));
        elements.addSpacePadding();

        for (int i = 0; i < Images.buffTypes.length; i++) {
            elements.addRowCenterImage(Images.buffTypes[i]);
        }

        elements.addSpacePadding();
        // The charge count is fixed text here and is not read from the unit.
        elements.addString("3 заряда");
    }

}

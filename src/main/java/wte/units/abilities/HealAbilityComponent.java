/*
 * Lists a unit's two healing strengths, single-target and mass. Each is a labeled number from
 * MagicStatsProvider followed by the health icon, and each sits on its own line.
 */
package wte.units.abilities;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.magic.MagicStatsProvider;
import wte.units.Unit;

public class HealAbilityComponent extends RDrawableComponent {

    private final Unit unit;

    public HealAbilityComponent(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addLabeledInt("Лечение", MagicStatsProvider.getSingleTargetHealPower(unit));
        elements.addRowCenterImage(Images.hp);

        // Breaks the line so that the mass heal value starts below the single-target value instead
        // of continuing the same row.
        elements.addNewLine();

        elements.addLabeledInt("Массовое лечение", MagicStatsProvider.getMassHealPower(unit));
        elements.addRowCenterImage(Images.hp);
    }

}

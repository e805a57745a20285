/*
 * A list row in the smithy for one unit type. It shows the unit's name followed by each upgrade
 * with a positive bonus. The upgrades are drawn as text and icons, not as nested components.
 */
package wte.smithy;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.units.UnitTypeHelper;

// компонент юнита в списке кузницы с его текущими улучшениями
public class SmithyUnit extends RDrawableComponent {

    public final int unitType;
    public final SmithyUpgrade[] upgrades;
    public final String unitName;

    public SmithyUnit(int unitType, SmithyUpgrade[] upgrades) {
        this.unitType = unitType;
        this.upgrades = upgrades;

        // The name is resolved once here through UnitTypeHelper, not on each layout.
        unitName = UnitTypeHelper.get(unitType).name;
    }

    @Override
    public void addElements(RElementsList elementsList, RGraphics g, RDrawingSettings ds) {
        elementsList.addString(unitName);
        for(int i = 0; i < upgrades.length; i++) {
            SmithyUpgrade upgrade = upgrades[i];
            // Upgrades with a zero or negative value are skipped, so a unit with no bonuses shows
            // only its name. A value of 3 adds " +3" and that upgrade's icon.
            if(upgrade.value > 0) {
                elementsList.addSpacePadding();
                elementsList.addString("+" + upgrade.value);
                elementsList.addRowCenterImage(upgrade.getImage());
            }
        }
    }
}

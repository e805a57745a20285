/*
 * Builds the header line of a unit panel: the name, the owner when it is someone other than the
 * current user, the level, and then the status and ability icons. The icon block depends on a game
 * setting and on the unit's scroll, buff and debuff objects. Ability icons come from
 * getAbilitiesImages, which reads the unit's combined ability mask.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.GameState;
import wte.common.Images;
import wte.units.Unit;
import wte.units.UnitAbilityHelper;
import wte.units.UnitsHelper;

public class UnitBaseInfoComponent extends RDrawableComponent {

    private final GameState gameState;
    private final Unit unit;
    private final String owner;

    public UnitBaseInfoComponent(GameState gameState, Unit unit, String owner) {
        this.gameState = gameState;
        this.unit = unit;
        this.owner = owner;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addString(UnitsHelper.getName(unit));
        elements.addSpacePadding();

        // Hides the owner when it is empty, the literal "Neutral" or the viewing player's own
        // name. A null owner throws NullPointerException here.
        if (!owner.equals("") && !owner.equals("Neutral") && !owner.equals(gameState.userName)) {
            elements.addString(owner);
            elements.addSpacePadding();
        }

        elements.addInt(unit.lvl);
        elements.addRowCenterImage(Images.level);

        // setting flag 32 hides the scroll, buff, debuff and ability icons
        if (!gameState.hasSetting(32)) {
            // Each status icon needs its object to exist and to report itself active. A null or
            // inactive object adds nothing, not even padding.
            if (unit.scroll != null && unit.scroll.isActive()) {
                elements.addSpacePadding();
                elements.addRowCenterImage(Images.scroll);
            }

            if (unit.buff != null && unit.buff.isActive()) {
                elements.addSpacePadding();
                elements.addRowCenterImage(Images.buff);
            }

            if (unit.debuff != null && unit.debuff.isActive()) {
                elements.addSpacePadding();
                elements.addRowCenterImage(Images.debuff);
            }

            RList abilitiesImages = getAbilitiesImages();

            // The dash separator appears only when at least one ability icon follows it.
            if (!abilitiesImages.isEmpty()) {
                elements.addSpacePadding();
                elements.addString("-");
                elements.addSpacePadding();

                for (int i = 0; i < abilitiesImages.size(); i++) {
                    elements.addRowCenterImage((RImage) abilitiesImages.get(i));
                    elements.addSmallPadding();
                }
            }
        }
    }

    private RList getAbilitiesImages() {
        int fullAbilities = UnitsHelper.getFullAbilities(unit);
        RList list = new RList();

        // A zero mask means the unit has no abilities, which skips the lookup and returns an empty
        // list.
        if (fullAbilities != 0) {
            int[] all = UnitAbilityHelper.getAll();

            // Walks the abilities in the order UnitAbilityHelper.getAll returns them, so the icons
            // always appear in that order however the mask was built.
            for (int i = 0; i < all.length; i++) {
                int ability = all[i];

                if (RMathHelper.has(fullAbilities, ability)) {
                    list.add(UnitAbilityHelper.getImage(ability));
                }
            }
        }

        return list;
    }

}

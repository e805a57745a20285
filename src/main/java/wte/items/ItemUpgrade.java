/*
 * Shows one stat upgrade offer as two rows. The first row either names the unit level needed
 * before upgrading, or gives the target level, cost and gained value. The second row shows the
 * current level and value. The stat type selects the icon through a static map that each
 * constructor call fills if it is still empty. Unknown types are drawn with the attack icon.
 * ItemUpgradeParser fills the public fields.
 */
package wte.items;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RHashMap;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class ItemUpgrade extends RDrawableComponent {
    private static final short ATTACK_TYPE = 1;
    private static final short DEFENSE_TYPE = 2;
    private static final short HP_TYPE = 3;

    private static final RHashMap TYPE_TO_IMAGE = new RHashMap();

    public short type;
    public short currentLevel;
    public short currentValue;
    public short upgradeLevel;
    public short upgradeLevelValue;
    public int upgradeLevelCost;

    /**
     * Filling the map here ensures it is ready before the first addElements call on any instance.
     */
    public ItemUpgrade() {
        initializeTypesImages();
    }

    @Override
    public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings) {
        RImage image;
        if (TYPE_TO_IMAGE.containsKey(type)) {
            image = (RImage) TYPE_TO_IMAGE.get(type);
        } else {
            image = (RImage) TYPE_TO_IMAGE.get(ATTACK_TYPE);
        }

        // A cost of zero or below holds the negated unit level required. For example, a cost of -5
        // shows "5+" followed by the level icon, and no target level or gain is drawn.
        if (upgradeLevelCost <= 0) {
            list.addString("Для улучшения нужен юнит");
            list.addSpacePadding();
            list.addString(-upgradeLevelCost + "+");
            list.addSmallPadding();
            list.addRowCenterImage(Images.level);
        } else {
            list.addString("Улучшить до");
            list.addSpacePadding();
            list.addInt(upgradeLevel);
            list.addRowCenterImage(Images.level);
            list.addSpacePadding();
            list.addInt(upgradeLevelCost);
            list.addString("част.");
            list.addSpacePadding();
            list.addString("+" + upgradeLevelValue);
            list.addRowCenterImage(image);
        }
        // The second row with the current level and value is drawn in both cases.
        list.addNewLine();

        list.addRowCenterImage(image);
        list.addSpacePadding();
        list.addInt(currentLevel);
        list.addRowCenterImage(Images.level);
        list.addSpacePadding();
        list.addString("+" + currentValue);
        list.addRowCenterImage(image);
        list.addNewLine();
    }

    private static void initializeTypesImages() {
        if (!TYPE_TO_IMAGE.isEmpty()) {
            return;
        }
        TYPE_TO_IMAGE.add(ATTACK_TYPE, Images.attack);
        TYPE_TO_IMAGE.add(DEFENSE_TYPE, Images.defense);
        TYPE_TO_IMAGE.add(HP_TYPE, Images.hp);
    }
}

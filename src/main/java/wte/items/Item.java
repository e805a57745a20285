/*
 * Renders one equipment item as a single row of drawable elements: the slot icon, then an optional
 * level, then the type name tinted by the item's color, then optional stat figures with their
 * upgrade bonuses. The type is looked up through ItemTypeHelper by typeId, and its place selects
 * the slot icon. A swappable ItemDrawingConfig decides which parts appear and what color the stats
 * are drawn in.
 */
package wte.items;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class Item extends RDrawableComponent {
    /**
     * Indexed in step with the stats array built below: 0 is attack, 1 is defense, 2 is hp.
     */
    private static final RImage[] INC_IMAGES = {Images.attack,
            Images.defense, Images.hp};

    private ItemDrawingConfig drawingConfig = new ItemDrawingConfig();

    public int id;
    public int typeId;
    public int color;
    public int level;

    public int attack;
    public int defense;
    public int hp;
    public int attackUpgradeLevel = 0;
    public int defenseUpgradeLevel = 0;
    public int hpUpgradeLevel = 0;

    @Override
    public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings) {
        ItemType type = ItemTypeHelper.get(typeId);
        list.addRowCenterImage(ItemPlaceHelper.getImage(type.place));
        list.addSmallPadding();
        // A level of zero or below is left out even when showLevel is set.
        if (this.drawingConfig.showLevel && level > 0) {
            list.addInt(level);
            list.addRowCenterImage(Images.level);
            list.addSpacePadding();
        }
        list.addColor(ItemColorHelper.getColor(color));
        list.addString(type.name);
        if (this.drawingConfig.showStats) {
            list.addColor(this.drawingConfig.statsColor);
            int[] stats = new int[3];
            stats[0] = attack;
            stats[1] = defense;
            stats[2] = hp;

            int[] upgrades = {attackUpgradeLevel, defenseUpgradeLevel, hpUpgradeLevel};
            // A stat of zero or less is skipped along with its bonus. For attack 12 with
            // attackUpgradeLevel 2, the row gets a space, "12", "(+2)", then the attack icon.
            for (int i = 0; i < stats.length; i++) {
                if (stats[i] > 0) {
                    list.addSpacePadding();
                    list.addInt(stats[i]);
                    if (upgrades[i] > 0) {
                        list.addString("(+" + upgrades[i] + ")");
                    }
                    list.addRowCenterImage(INC_IMAGES[i]);
                }
            }
        }
    }

    public void setDrawingConfig(ItemDrawingConfig drawingConfig) {
        this.drawingConfig = drawingConfig;
    }
}

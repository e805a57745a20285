/*
 * Renders one UnitBuff as a row: the buff icon, the signed power, an icon for each type bit set in
 * the mask, and the remaining charges. The type icons are collected first, by walking
 * BuffTypesHelper.getAll in order.
 */
package wte.units.buff;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class UnitBuffComponent extends RDrawableComponent {

    private final UnitBuff buff;

    public UnitBuffComponent(UnitBuff buff) {
        this.buff = buff;
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addRowCenterImage(Images.buff);
        elements.addSmallPadding();

        RList typesImages = new RList();
        int[] allTypes = BuffTypesHelper.getAll();

        for (int type : allTypes) {
            if (RMathHelper.has(buff.types, type)) {
                typesImages.add(BuffTypesHelper.getImage(type));
            }
        }

        // Only a value of zero or more gets a plus, because negative numbers already carry their
        // minus. Power 5 reads "+5", -3 reads "-3" and 0 reads "+0".
        String bonus = (buff.power < 0 ? "" : "+") + buff.power;
        // A resistance bit turns the whole bonus into a percentage. Types 130 (attack and
        // resistance) with power 5 read "+5%".
        bonus = RMathHelper.has(buff.types, BuffType.RESISTANCE) ? (bonus + "%") : bonus;
        elements.addString(bonus);

        for (int i = 0; i < typesImages.size(); i++) {
            RImage image = (RImage) typesImages.get(i);
            elements.addSmallPadding();
            elements.addRowCenterImage(image);
        }

        elements.addSpacePadding();
        // Passes the three Russian noun forms for "charge", so that RStringHelper can pick the one
        // that agrees with the count.
        elements.addString(RStringHelper.getWithNumberCase(buff.charges, "заряд", "заряда", "зарядов"));
    }

}

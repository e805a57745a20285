/*
 * Holds one smithy upgrade (attack, defense or health) and lays it out as two lines. The first
 * line is either a requirement or an upgrade offer, depending on how the player's smithy level
 * compares with the upgrade level. The second line always shows the current level and bonus. The
 * fields are public and are filled by the parser after construction.
 */
package wte.smithy;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Consts;
import wte.common.Images;

// вспомогательный класс, нужный для хранения обновления кузницы
public class SmithyUpgrade extends RDrawableComponent {
    // level & nextLevelCost - уровень улучшения и цена в золоте для следующего уровня
    // value & nextLevelValue - текущий бонус улучшения и бонус следующего уровня
    public int level, nextLevelCost, value, nextLevelValue;

    public int type; // тип улучшения (0 - атака, 1 - защита, иначе - здоровье)
    public int smithyLevel; // текущий уровень кузницы игрока

    @Override
    public void addElements(RElementsList elementsList, RGraphics g, RDrawingSettings ds) {
        RImage icon = getImage();

        // Level 2 with smithy level 2 shows the requirement (level 3 of the building named at
        // Consts.buildingsName[5]). With smithy level 3 it instead offers level 3 for
        // nextLevelCost gold and +nextLevelValue.
        if(smithyLevel <= level) {
            elementsList.addString("\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e:");
            elementsList.addSpacePadding();
            elementsList.addString(Consts.buildingsName[5]);
            elementsList.addSpacePadding();
            elementsList.addInt(level + 1);
            elementsList.addRowCenterImage(Images.level);
        } else {
            elementsList.addString("\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u0434\u043e");
            elementsList.addSpacePadding();
            elementsList.addInt(level + 1);
            elementsList.addRowCenterImage(Images.level);
            elementsList.addSpacePadding();
            elementsList.addInt(nextLevelCost);
            elementsList.addRowCenterImage(Images.gold);
            elementsList.addSpacePadding();
            elementsList.addString("+" + nextLevelValue);
            elementsList.addRowCenterImage(icon);
        }
        elementsList.addNewLine();
        
        // The second line, always shown: the type icon, the current level and the current bonus.
        elementsList.addRowCenterImage(icon);
        elementsList.addSpacePadding();
        elementsList.addInt(level);
        elementsList.addRowCenterImage(Images.level);
        elementsList.addSpacePadding();
        elementsList.addString("+" + value);
        elementsList.addRowCenterImage(icon);
        elementsList.addNewLine();
    }

    /**
     * Type 0 gives the attack icon, type 1 the defense icon, and any other value the health icon.
     */
    public RImage getImage() {
        if(type == 0) {
            return Images.attack;
        }
        return (type == 1 ? Images.defense : Images.hp);
    }
}

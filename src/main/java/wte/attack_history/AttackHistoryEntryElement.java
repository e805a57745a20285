/*
 * Describes one side of an attack history entry and draws it as a centered column: object name,
 * owner, coordinates, object image, level, damage and new HP.
 */
package wte.attack_history;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;

import wte.common.Coordinates;
import wte.common.Images;

public class AttackHistoryEntryElement {
    public Coordinates coor;
    public String ownerName;

    public String objectName;
    public RImage objectImage;

    public short unitLevel;
    public String damageStr;
    public RImage damageImage;

    public int unitNewHP;

    public void draw(RGraphics graphics, RDrawingSettings drawingSettings,
            int startX, int startY, int width) {

        int curStartY = startY;

        // Each row is centered by startX + (width - textWidth) / 2; for width 200 and text 80
        // wide, it starts at startX + 60.
        graphics.drawString(objectName,
                startX + (width - graphics.getStringWidth(objectName)) / 2, curStartY);

        curStartY += drawingSettings.rowHeight;

        graphics.drawString(ownerName,
                startX + (width - graphics.getStringWidth(ownerName)) / 2, curStartY);

        curStartY += drawingSettings.rowHeight;

        String strCoor = "(" + coor.x + "," + coor.y + ")";

        graphics.drawString(strCoor,
                startX + (width - graphics.getStringWidth(strCoor)) / 2, curStartY);

        curStartY += drawingSettings.rowHeight;

        graphics.drawImage(objectImage, startX + (width - objectImage.getWidth()) / 2, curStartY);

        // The image row advances by the cell size rather than by the text row height.
        curStartY += Images.cellSize;

        if (unitLevel > 0) {
            // The level number and its icon are centered together; drawInt returns the x just past
            // the number, where the icon is placed.
            int curStartX = startX + (width - graphics.getIntWidth(unitLevel) - Images.level.getWidth()) / 2;

            curStartX = graphics.drawInt(unitLevel, curStartX, curStartY);

            graphics.drawImageRowCenter(Images.level, curStartX, curStartY);
        }

        // The row height is added even when the level row was skipped, so the damage row keeps its
        // position.
        curStartY += drawingSettings.rowHeight;

        int curStartX = startX + (width - graphics.getStringWidth(damageStr) - damageImage.getWidth()) / 2;

        curStartX = graphics.drawString(damageStr, curStartX, curStartY);

        graphics.drawImageRowCenter(damageImage, curStartX, curStartY);

        curStartY += drawingSettings.rowHeight;

        // New HP is shown only for elements with a positive level, one row below the damage.
        if (unitLevel > 0) {
            curStartX = startX + (width - graphics.getIntWidth(unitNewHP) - Images.hp.getWidth()) / 2;

            graphics.drawInt(unitNewHP, curStartX, curStartY);

            // Here the icon's x is recomputed from the number width instead of taken from
            // drawInt's return value.
            graphics.drawImageRowCenter(Images.hp, curStartX + graphics.getIntWidth(unitNewHP), curStartY);
        }

    }

}

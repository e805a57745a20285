/*
 * A drawable forum section entry with three lines: a coloured header, the number of themes in it,
 * and the date of the last update. ForumPartitionParser fills it.
 */
package wte.communications;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;

public class ForumPartition extends RDrawableComponent
{
    /**
     * The id is kept for the caller; this drawing does not use it.
     */
    public int id;
    public String header;
    public int themesCount;
    public String dateStr;

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        list.addColor(Colors.FORUM_PARTITION);
        list.addString(header);
        list.addNewLine();
        list.addColor(Colors.TEXT);
        list.addLabeledInt("Всего тем", themesCount);
        list.addNewLine();
        list.addLabeledString("Обновлено", dateStr);
        list.addNewLine();
    }
}

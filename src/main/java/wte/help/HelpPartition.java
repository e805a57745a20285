/*
 * A drawable help section title: a fixed id with a changeable name.
 */
package wte.help;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;

public class HelpPartition extends RDrawableComponent {

    public final int id;
    public String name;

    public HelpPartition(int id, String name) {
        this.id = id;
        this.name = name;
    }


    /**
     * The color element is added before the string so the name renders in Colors.TEXT.
     */
    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addColor(Colors.TEXT);
        elements.addString(name);
    }

}

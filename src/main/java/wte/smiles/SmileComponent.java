/*
 * Lays out a smile in a text row: its image centred on the row, then each of its words preceded by
 * a space padding.
 */
package wte.smiles;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RSmile;

// класс, который может отрисовать переданный в конструкторе смайлик
public class SmileComponent extends RDrawableComponent {

    private final RSmile smile;

    public SmileComponent(RSmile smile) {
        this.smile = smile;
    }

    @Override
    public void addElements(RElementsList elementsList, RGraphics g, RDrawingSettings ds) {
        elementsList.addRowCenterImage(smile.image);
        // An empty words array leaves only the image.
        for(int i = 0; i < smile.words.length; i++) {
            elementsList.addSpacePadding();
            elementsList.addString(smile.words[i]);
        }
    }
}

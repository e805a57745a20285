/*
 * Holds one smile: an image together with the words that stand for it, as recorded by
 * RSmilesHandler.add.
 */
package regent3000.drawing.component.text;

import regent3000.application.RImage;

public class RSmile {
    public final RImage image;
    public final String[] words;

    public RSmile(RImage image, String[] words) {
        this.image = image;
        this.words = words;
    }
}

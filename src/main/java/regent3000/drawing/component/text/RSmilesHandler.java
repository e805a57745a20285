/*
 * Keeps one static registry of smiles shared by all callers. add stores the image and its words as
 * an RSmile in a list, and maps every one of those words to the image. get looks up a single word,
 * and getAll copies the list into an array in the order the smiles were added.
 */
package regent3000.drawing.component.text;

import regent3000.application.RImage;
import regent3000.core.RHashMap;
import regent3000.core.RList;

public class RSmilesHandler {
    private static final RHashMap textToImage = new RHashMap();
    private static final RList smilesList = new RList();

    public static void add(RImage image, String[] words) {
        smilesList.add(new RSmile(image, words));
        for (int i = 0; i < words.length; i++)
            textToImage.add(words[i], image);
    }

    public static RImage get(String text) {
        // Returns null when no image was registered under this exact text.
        return textToImage.containsKey(text)
                ? (RImage) textToImage.get(text) : null;
    }

    public static RSmile[] getAll() {
        RSmile[] add = new RSmile[smilesList.size()];
        for (int i = 0; i < smilesList.size(); i++)
            add[i] = (RSmile) smilesList.get(i);
        return add;
    }
}

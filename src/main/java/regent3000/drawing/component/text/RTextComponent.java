/*
 * Turns a string into layout elements. setTextInternal replaces control characters with spaces and
 * keeps only the nonempty space-separated words. addElements then feeds each word into an
 * RElementsList as a line break, a smile image or one or more strings, with a space padding
 * between words. Words longer than twenty characters are cut into twenty-character pieces, and the
 * component reports itself as fixed width.
 */
package regent3000.drawing.component.text;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

public class RTextComponent extends RDrawableComponent {
    /**
     * Longest piece added as a single string; longer words are cut up by splitLongWord.
     */
    private static final int WORD_MAX_LENGTH = 20;

    private final String name;
    private final boolean emptyRowInTheEnd;
    /**
     * Marker word, matched case-insensitively, that becomes a line break instead of text.
     */
    private static final String NEW_LINE = ":nl";

    private String text;
    private String[] words;

    public RTextComponent(String text) {
        this("", text, false);
    }

    public RTextComponent(String name, String text, boolean emptyRowInTheEnd) {
        this.name = name;
        this.emptyRowInTheEnd = emptyRowInTheEnd;
        setTextInternal(text);
    }

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            String lowerWord = word.toLowerCase();
            if (lowerWord.equals(NEW_LINE)) {
                list.addNewLine();
                // Skipping here also skips the padding below, so the next row does not start with
                // a gap.
                continue;
            }
            // Smiles are looked up by the lowercase form of the word, so the word's case in the
            // text does not matter.
            RImage smile = RSmilesHandler.get(lowerWord);
            if (smile != null)
                list.addRowCenterImage(smile);
            else if (word.length() > WORD_MAX_LENGTH) {
                // The pieces are added back to back with no padding, so the list may wrap between
                // them.
                String[] split = splitLongWord(word);
                for (int j = 0; j < split.length; j++)
                    list.addString(split[j]);
            } else
                list.addString(word);
            if (i != words.length - 1)
                // Not last word.
                list.addSpacePadding();
        }
        // Ends with a line break so that whatever follows starts on a new row.
        if (emptyRowInTheEnd)
            list.addNewLine();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setText(String text) {
        setTextInternal(text);
    }

    public String getText() {
        return text;
    }

    private void setTextInternal(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
            if (chars[i] < 31)
                chars[i] = ' ';
        this.text = String.valueOf(chars);
        String[] localWords = RStringHelper.split(this.text, " ");
        RList list = new RList();
        // Runs of spaces produce empty pieces, which are dropped so every stored word is nonempty.
        for (int i = 0; i < localWords.length; i++)
            if (!localWords[i].equals(""))
                list.add(localWords[i]);
        this.words = list.toStringArray();
    }

    private String[] splitLongWord(String word) {
        // One slot per twenty characters plus one, e.g. 45 characters gives 45 / 20 + 1 = 3 pieces
        // of 20, 20 and 5 characters.
        String[] words = new String[word.length() / WORD_MAX_LENGTH + 1];
        for (int i = 0; i < words.length; i++) {
            int start = i * WORD_MAX_LENGTH;
            int end = RMathHelper.min(start + WORD_MAX_LENGTH, word.length());
            words[i] = word.substring(start, end);
        }
        return words;
    }

    @Override
    public boolean isFixedWidth() {
        return true;
    }
}

package regent3000.drawing.element;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.TenPixelGraphics;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;

@RunWith(RobolectricTestRunner.class)
public class RElementsDrawerTest {

    private static int width(RElementsList list) {
        RDrawingSettings settings = new RDrawingSettings();
        settings.spacePadding = 5;
        return new RElementsDrawer(list.get(), new TenPixelGraphics(), settings).getSize(0).maxWidth;
    }

    /**
     * The split keeps the empty word between two spaces, so addString gives it a second padding:
     * "ab" 20 + 5 + "" 0 + 5 + "c" 10. A text component drops that empty word: 20 + 5 + 10.
     */
    @Test
    public void repeatedSpaceKeepsAnEmptyWordOnlyInAnElementsList() {
        RElementsList list = new RElementsList();
        list.addString("ab  c");
        assertEquals(40, width(list));

        RElementsList textList = new RElementsList();
        new RTextComponent("ab  c").addElements(textList, new TenPixelGraphics(), new RDrawingSettings());
        assertEquals(35, width(textList));
    }
}

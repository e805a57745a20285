package regent3000.drawing.list_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import regent3000.application.RColor;
import regent3000.application.RTouchEvent;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.TenPixelGraphics;

@RunWith(RobolectricTestRunner.class)
public class RStringsListMenuTest {

    /**
     * Row "a" is 10 wide at x 235..244 and y 0..39; row "bb" is 20 wide at x 230..249 and y 40..79.
     * A touch area includes its left and top edges but not its right and bottom ones.
     */
    @Test
    public void touchAreaHoldsItsLeftAndTopEdgesOnly() {
        RStringsListMenu menu = new RStringsListMenu(new String[] {"a", "bb"}, new RColor(0, 0, 0), new RColor(255, 255, 255));
        RDrawingSettings settings = new RDrawingSettings();
        settings.width = 480;
        settings.rowHeight = 40;
        menu.draw(new TenPixelGraphics(), settings, 0);

        assertTrue(menu.touchHandler(new RTouchEvent(235, 39)));
        assertEquals("a", menu.getSelected());
        assertFalse(menu.touchHandler(new RTouchEvent(245, 0)));
        assertTrue(menu.touchHandler(new RTouchEvent(235, 40)));
        assertEquals("bb", menu.getSelected());
        assertFalse(menu.touchHandler(new RTouchEvent(240, 80)));
    }
}

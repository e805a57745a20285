/*
 * Checks the help sections from the global map through a Device. A nick starting with Staff makes
 * the user staff, who opens a section through a menu and may add entries, while a simple user
 * opens it with one tap and sees no add entry.
 */
package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import wte.factories.GlobalFactory;

/**
 * Help (16, 57) against the stand-in, which makes a user under a "Staff" nick staff (user type 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    @Test
    public void staffOpensSectionAndAddsEntry() throws Exception {
        device.play(Device.toGlobalMap("Staff-44b"));
        // Menu2, its first hint closed, "Справка": ghp.
        device.play("tap 330 627", "key center", "tap 108 305");
        assertTrue(device.shows("Начало игры"));
        // The section's staff menu, "Перейти": ghpi.
        device.play("tap 100 35", "tap 110 304");
        // Screen 57 holds a section's entries; ghpi names the section as pid 1.
        assertEquals(57, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals("1", device.server.last("ghpi").raw("pid"));
        assertTrue(device.shows("Захватите замок"));
        // "Добавить" (the left button): ahe.
        device.play("key menu", "type 0 Шахты приносят золото.", "ok");
        // The typed text is sent to ahe as t, and the new entry is listed at once.
        assertEquals("Шахты приносят золото.", device.server.last("ahe").text("t"));
        assertTrue(device.shows("Шахты приносят золото."));
    }

    @Test
    public void simpleUserOpensSectionAtOnceWithoutEditing() throws Exception {
        device.play(Device.toGlobalMap("Tester-44c"));
        // The tap that gives staff a menu opens the section straight away here.
        device.play("tap 330 627", "key center", "tap 108 305", "tap 100 35");
        assertEquals(57, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Нанимайте войска в замке."));
        // A simple user gets no Добавить entry.
        assertFalse(device.shows("Добавить"));
    }
}

package wte.screens;

import static org.junit.Assert.assertEquals;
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
 * The own profile (J32) from the global map against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileScreenTest {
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
    public void editedNameShowsInOwnProfile() throws Exception {
        device.play(Device.toGlobalMap("Profile-1"));
        device.play("tap 330 627", "tap 20 627", "tap 248 305", "wait 300");
        assertEquals(24, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals("Profile-1", device.server.last("gup").text("n"));
        device.play("key down", "key down", "key center", "type 0 Борис", "ok", "wait 300");
        assertEquals("Имя", device.server.last("cpi").text("l"));
        assertEquals("Борис", device.server.last("cpi").text("t"));
        assertTrue(device.shows("Имя: Борис"));
    }
}

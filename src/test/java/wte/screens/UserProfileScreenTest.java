/*
 * Opens profiles from the global map and changes them. One test uses the user's own profile,
 * reached through Menu2. The other uses another player's profile, viewed by an Admin nick, which
 * also adds resources. Checks read "gup" for whose profile was loaded, "cpi" and "artp" for the
 * changes sent, and the text shown.
 */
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
 * The own profile (J32) from the global map against the stand-in; a staff user on another's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own Device.
     */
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
        // The own profile opens as screen type 24 and is loaded with a "gup" request for the
        // user's nick.
        assertEquals(24, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals("Profile-1", device.server.last("gup").text("n"));
        // Two downs reach the name row. Its label goes out in l and the typed value in t of "cpi",
        // and the row then shows the new name.
        device.play("key down", "key down", "key center", "type 0 Борис", "ok", "wait 300");
        assertEquals("Имя", device.server.last("cpi").text("l"));
        assertEquals("Борис", device.server.last("cpi").text("t"));
        assertTrue(device.shows("Имя: Борис"));
    }

    @Test
    public void staffSeesCastleAndAddsResources() throws Exception {
        device.play(Device.toGlobalMap("Admin-2"));
        device.play("tap 20 627", "tap 178 305", "wait 300", "tap 95 215", "wait 300",
                "key down", "key center", "tap 212 305", "wait 300");
        // The loaded profile is Mirra's, so the staff user is viewing another player, and the
        // castle line is visible to them.
        assertEquals("Mirra", device.server.last("gup").text("n"));
        assertTrue(device.shows("Замок: X:10 Y:10 [1]"));
        // Field 0 takes the amount and field 1 the note. integer defaults to 0 for a missing
        // field, so the checks need c to be 2 and v to be 10.
        device.play("tap 20 627", "tap 248 305", "tap 180 265", "type 0 10", "type 1 Награда", "ok", "tap 20 627", "wait 300");
        assertEquals(2, device.server.last("artp").integer("c", 0));
        assertEquals(10, device.server.last("artp").integer("v", 0));
        assertTrue(device.shows("Успешно сделано"));
    }
}

/*
 * Reaches the player lists, friends, moderators and news from the global map with scripted taps,
 * keys and typed text. Each test checks the last request of a kind that device.server recorded,
 * reading a field with text for free text or raw as sent, along with what the screen shows.
 * communication is the shared path into the list screens. The staff tests use nicks beginning with
 * "Admin" to get the admin user type. Each test starts and stops its own Device.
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
import wte.common.GameState;
import wte.factories.GlobalFactory;

/**
 * Players, friends, the player lists and news from the global map against the stand-in, which
 * gives a nick starting with "Admin" the admin user type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerListsTest {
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

    /** From the map: Menu, "Общение" (its hint closed), then the grid cell of the item. */
    private void communication(String nick, String cellTap) throws Exception {
        device.play(Device.toGlobalMap(nick));
        // Menu is tapped again after Общение, before cellTap, so the grid cell is tapped once the
        // hint is closed.
        device.play("tap 20 627", "tap 248 225", "tap 20 627", cellTap);
    }

    @Test
    public void playerFoundByNickAndWritten() throws Exception {
        communication("Players1", "tap 108 385");
        // The search sends "gap" with the nick in n as text and pl sent raw as -1.
        device.play("tap 20 627", "tap 180 303", "type 0 Hasan", "ok");
        assertEquals("Hasan", device.server.last("gap").text("n"));
        assertEquals("-1", device.server.last("gap").raw("pl"));
        // type 1 fills the form's second field with the message, and the "sme" request must
        // address the nick found by the search.
        device.play("tap 100 95", "tap 147 303", "type 1 Салам, Хасан!", "ok");
        assertEquals("Hasan", device.server.last("sme").text("tar"));
        assertTrue(device.shows("Успешно сделано"));
    }

    @Test
    public void friendAcceptedThenDeputyLogsIn() throws Exception {
        communication("Friend1", "tap 248 305");
        // Accepting the friend request sends "acfr" for Mirra, and the friend's row then offers to
        // make them a deputy.
        device.play("tap 100 55", "tap 180 265", "tap 20 627");
        assertEquals("Mirra", device.server.last("acfr").text("n"));
        device.play("tap 100 55");
        assertTrue(device.shows("Сделать заместителем"));
        // The final wait lets the deputy login finish before the game state is read. The state
        // then carries the other player's name and castle, with isVice set.
        device.play("tap 330 627", "tap 100 35", "tap 90 345", "tap 20 627", "wait 1000");
        GameState state = GlobalFactory.getGameState();
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(state.isVice);
        assertEquals("Borislav", state.userName);
        assertEquals("Северный", state.castleName);
    }

    @Test
    public void staffAppointsModerator() throws Exception {
        communication("AdminMods", "tap 178 385");
        // Opening the moderator list fetches it with "gutl", ut raw 4. Appointing sends "chut"
        // with add 1 for the typed nick.
        device.play("tap 110 305");
        assertEquals("4", device.server.last("gutl").raw("ut"));
        device.play("tap 20 627", "tap 180 303", "type 0 Mirra", "ok", "tap 20 627");
        assertEquals("Mirra", device.server.last("chut").text("tar"));
        assertEquals("1", device.server.last("chut").raw("add"));
        assertTrue(device.shows("Borislav") && device.shows("Mirra"));
    }

    @Test
    public void staffAddsNews() throws Exception {
        device.play(Device.toGlobalMap("AdminNews"));
        // Both the new item and the one already listed must show, so adding extends the news list
        // rather than replacing it.
        device.play("tap 212 7", "tap 20 627", "tap 180 303", "type 0 Турнир кланов в субботу!", "ok");
        assertEquals("Турнир кланов в субботу!", device.server.last("adne").text("t"));
        assertTrue(device.shows("Турнир кланов в субботу!") && device.shows("Открыт новый сервер"));
    }
}

/*
 * Runs three kinds of flow on a Robolectric device, each after logging in to the global map under
 * its own nick: defending the Challenge Cup with two units, then checking the snccd request and
 * the room that opens; the unit creation form, with its refusal of type 0 and its absence for an
 * ordinary player; and the units chooser keeping to a level and count limit. Forms can open or
 * close late, so input waits by polling the device in steps of 100 ms, at most 30 times.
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
import wte.common.GameState;
import wte.factories.GlobalFactory;
import wte.units.Unit;

/**
 * The Challenge Cup's defense, the staff's unit creation and the units chooser's limits, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeCupAndUnitsTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private static short currentScreen() {
        return GlobalFactory.getScreensHandler().getCurrentScreenType();
    }

    @Test
    public void newCupDefenseOpensItsMap() throws Exception {
        device.play(Device.toGlobalMap("Cup-1"));
        GameState state = GlobalFactory.getGameState();
        // The expected ids string joins the second unit's id and then the first's, the order the
        // snccd request must carry them in.
        String ids = ((Unit) state.getUserUnits(0).get(1)).id + "," + ((Unit) state.getUserUnits(0).get(0)).id;
        device.play("tap 20 627", "tap 178 225", "wait 300", "tap 180 345", "wait 500");
        assertTrue(device.shows("Место в рейтинге: 5"));
        device.play("key down", "key center", "wait 300", "key center", "key left", "key center",
                "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        assertEquals(76, currentScreen());
        device.play("key center", "tap 20 627", "wait 300", "tap 20 627", "wait 800");
        assertEquals(ids, device.server.last("snccd").raw("ids"));
        assertEquals("1,0", device.server.last("snccd").raw("ag"));
        assertEquals(100, currentScreen());
        // The state object was fetched before the cup flow and is read again afterwards, so these
        // checks see the room the defense switched to.
        assertEquals(8, state.roomClass);
        assertEquals(2, state.getUserUnits(state.roomId).size());
    }

    /** Fills the unit creation form from its first row and confirms it. */
    private void createUnit(String owner, String type, String level, String skill) throws Exception {
        device.play("tap 20 627", "tap 108 385", "wait 300", "tap 178 305", "wait 500");
        // The four values go into consecutive rows: owner, type, level and skill; "down" moves to
        // the next row.
        for (String value : new String[] {owner, type, level, skill}) {
            device.key("center");
            awaitForm();
            device.play("type 0 " + value, "ok");
            // Before moving down it waits up to 3 seconds (30 × 100 ms) for the form to close, so
            // the key is not taken by a form that is still open.
            for (int wait = 0; wait < 30 && device.isFormShown(); wait++) {
                device.waitMs(100);
            }
            device.key("down");
        }
        device.play("tap 20 627", "wait 300");
    }

    private void awaitForm() throws Exception {
        // It waits until a form is shown and has text, or until 30 polls of 100 ms have passed; it
        // does not fail on a timeout and leaves the next assertion to catch it.
        for (int wait = 0; wait < 30 && (!device.isFormShown() || device.screenText().isEmpty()); wait++) {
            device.waitMs(100);
        }
    }

    @Test
    public void adminCreatesUnit() throws Exception {
        device.play(Device.toGlobalMap("Admin-1"));
        createUnit("Admin-1", "4", "3", "1");
        assertTrue(device.shows("Создать юнита"));
        device.play("tap 20 627", "wait 500");
        assertTrue(device.shows("Успешно сделано"));
        assertEquals("Admin-1", device.server.last("crun").text("o"));
        assertEquals("4", device.server.last("crun").raw("t"));
        assertEquals("3", device.server.last("crun").raw("l"));
        assertEquals("1", device.server.last("crun").raw("sl"));
    }

    @Test
    public void unitCreationRefusesTypeZero() throws Exception {
        device.play(Device.toGlobalMap("Admin-2"));
        createUnit("Admin-2", "0", "3", "0");
        assertTrue(device.shows("Недопустимое значение"));
        // Type 0 is refused on the client, so no crun request reaches the server.
        assertEquals(null, device.server.last("crun"));
    }

    @Test
    public void simplePlayerHasNoUnitCreation() throws Exception {
        device.play(Device.toGlobalMap("Player-1"));
        device.play("tap 20 627", "tap 108 385", "wait 300");
        assertTrue(device.shows("Показать ваш замок"));
        assertFalse(device.shows("Создать юнита"));
    }

    /** On the arena settings, sets the units' level and count limits and confirms: the units chooser opens. */
    private void chooseForArena(String maxLevel, String maxCount) throws Exception {
        device.play("key up", "key up", "key down", "key center");
        awaitForm();
        device.play("type 0 " + maxLevel, "ok", "wait 300", "key up", "key up", "key down", "key down", "key center");
        awaitForm();
        device.play("type 0 " + maxCount, "ok", "wait 300", "tap 20 627", "wait 500");
        assertEquals(46, currentScreen());
    }

    @Test
    public void unitsChooserKeepsToLevelAndCountLimits() throws Exception {
        device.play(Device.toGlobalMap("Admin-3"));
        createUnit("Admin-3", "4", "3", "0");
        device.play("tap 20 627", "wait 500", "tap 20 627", "wait 300", "tap 330 627", "wait 300",
                "tap 20 627", "tap 178 385", "wait 800");
        // The created unit must already be in the user's list before the arena is set up, which
        // makes three units.
        assertEquals(3, GlobalFactory.getGameState().getUserUnits(0).size());
        device.play("tap 20 627", "tap 178 225", "tap 248 265", "tap 178 225", "wait 300",
                "tap 20 627", "wait 300", "tap 143 300", "wait 500", "key center", "wait 500");
        // Level 2 at most: the level 3 unit is not offered.
        chooseForArena("2", "99");
        assertTrue(device.shows("Выбрано: 0 из 99"));
        assertTrue(device.shows("1/2") || device.shows("2/2"));
        // Back to the map; the cup's defense takes two units at most: the third pick is refused.
        device.play("tap 330 627", "wait 300", "tap 330 627", "wait 300", "tap 330 627", "wait 300",
                "tap 20 627", "tap 178 225", "wait 300", "tap 180 345", "wait 500", "key down", "key center", "wait 300");
        // Passing screenText() as the message prints what the screen showed if the check fails.
        assertTrue(device.screenText(), device.shows("Выбрано: 0 из 2"));
        // There are three picks, one for each "center"; with a limit of two, the count must stay
        // at 2.
        device.play("key center", "key left", "key center", "key right", "key right", "key center");
        assertTrue(device.screenText(), device.shows("Выбрано: 2 из 2"));
    }
}

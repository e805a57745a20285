/*
 * Exercises the army menu's room paths from the global map: sending units to the mass arena,
 * creating and starting rooms, and entering arena settings within and past their limits. Checks
 * read the last request of each kind from device.server, the current screen type, and the game
 * state's room id, class and units. createRoomOfClass and openArenaSettings share the menu path.
 * enter walks the settings list by keys from the top, so its row numbers follow the order of the
 * settings list. Each test runs on its own Device.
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

/**
 * The mass arena, created rooms and the arena settings, from the global map's army menu against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomsTest {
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

    /**
     * Reads the screens handler's current screen type, which the tests compare against expected
     * screen numbers.
     */
    private static short currentScreen() {
        return GlobalFactory.getScreensHandler().getCurrentScreenType();
    }

    /** The ids of the user's units on the global map, as the client joins them in a request. */
    private static String unitIds() {
        GameState state = GlobalFactory.getGameState();
        // Joins the second unit's id, a comma, then the first's, so the string can be compared as
        // is with the un field of "tuma". This needs at least two units in the list.
        return ((wte.units.Unit) state.getUserUnits(0).get(1)).id + "," + ((wte.units.Unit) state.getUserUnits(0).get(0)).id;
    }

    @Test
    public void sendingUnitsToMassArenaOpensItsMap() throws Exception {
        device.play(Device.toGlobalMap("Arena-1"));
        // The ids are read before the units are sent, while they are still listed among the user's
        // units.
        String ids = unitIds();
        device.play("tap 20 627", "tap 178 225", "tap 113 345", "key down", "key center",
                "key center", "key left", "key center", "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        // The sent ids must match in both content and order, because raw compares the field as
        // sent.
        assertEquals(ids, device.server.last("tuma").raw("un"));
        GameState state = GlobalFactory.getGameState();
        assertEquals(100, currentScreen());
        // After the send, the state points at room -1 and lists both units under that id.
        assertEquals(-1, state.roomId);
        assertEquals(49, state.crystals);
        assertEquals(2, state.getUserUnits(-1).size());
    }

    @Test
    public void createdAndStartedRoomOpensItsMap() throws Exception {
        device.play(Device.toGlobalMap("Rooms-1"));
        device.play("tap 20 627", "tap 178 225", "tap 248 265", "tap 108 225", "wait 300");
        assertTrue(device.shows("Комнаты боссов"));
        assertTrue(device.shows("Логово Borislav"));
        // The waits give each screen time to open before the next tap or key arrives.
        device.play("tap 20 627", "wait 300", "tap 143 300", "wait 500", "key center", "wait 300",
                "key center", "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        assertEquals(60, currentScreen());
        assertTrue(device.shows("Логово Rooms-1 (Rooms-1) 1/2"));
        assertEquals("1", device.server.last("crro").raw("rti"));
        // The creation request carries the room type rti as 1 and exactly one unit id in un.
        assertEquals(1, device.server.last("crro").ints("un").length);
        device.play("tap 20 627", "wait 300", "tap 248 265", "wait 300", "tap 20 627", "wait 800");
        GameState state = GlobalFactory.getGameState();
        assertEquals(100, currentScreen());
        // integer reads crid from the "stcr" request, or 0 if it is absent, and it must equal the
        // state's room id. The one unit sent must then be listed under that id.
        assertEquals(device.server.last("stcr").integer("crid", 0), state.roomId);
        assertEquals(1, state.roomClass);
        assertEquals(1, state.getUserUnits(state.roomId).size());
    }

    /** From the global map: Меню → Войска → Комнаты → the class at x, y → Меню → Создать комнату → the first type. */
    private void createRoomOfClass(int x, int y) throws Exception {
        // The closing key center confirms the first type. The waits let the class list and the
        // menu open between steps, and the caller goes on from the screen that follows.
        device.play("tap 20 627", "tap 178 225", "tap 248 265", "tap " + x + " " + y, "wait 300",
                "tap 20 627", "wait 300", "tap 143 300", "wait 500", "key center", "wait 500");
    }

    /** Opens the settings of a new arena room. */
    private void openArenaSettings(String nick) throws Exception {
        device.play(Device.toGlobalMap(nick));
        // The class tapped here must lead to the settings screen, checked as screen type 48.
        createRoomOfClass(178, 225);
        assertEquals(48, currentScreen());
    }

    /** The room just created shows the start wave and the challenge level chosen for it. */
    @Test
    public void createdRoomShowsChosenWaveAndLevel() throws Exception {
        device.play(Device.toGlobalMap("Fort-1"));
        // This class asks for a start-wave number after creation. Typing 3 must go out as sw and
        // show back on the room screen.
        createRoomOfClass(108, 305);
        device.play("type 0 3", "ok", "wait 500", "key center", "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        assertEquals("3", device.server.last("crro").raw("sw"));
        // The screen text is the failure message, so a failed check reports what was actually
        // shown.
        assertTrue(device.screenText(), device.shows("Номер стартовой волны: 3"));
        // Back on the map, the session's first challenge room.
        device.play("tap 330 627", "wait 300");
        // A second class created from the same map takes 1, which shows as the challenge level.
        // The room's menu then offers both starting and deleting it.
        createRoomOfClass(248, 305);
        device.play("type 0 1", "ok", "wait 500", "key center", "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        assertTrue(device.screenText(), device.shows("Уровень испытания: 1"));
        device.play("tap 20 627", "wait 300");
        assertTrue(device.shows("Начать комнату") && device.shows("Удалить комнату"));
    }

    @Test
    public void createdArenaShowsChosenSettings() throws Exception {
        openArenaSettings("Arena-3");
        // Rows 3 and 8 are the settings whose values show below as the move time and the stake.
        enter(3, "10");
        enter(8, "100");
        device.play("tap 20 627", "wait 500", "key center", "tap 20 627", "wait 300", "tap 20 627", "wait 500");
        assertEquals("10", device.server.last("crro").raw("tt"));
        assertEquals(60, currentScreen());
        assertTrue(device.screenText(), device.shows("Время хода (в сек.): 10"));
        assertTrue(device.shows("Ставка 100"));
    }

    /** Moves to the settings row from the top, types the value and accepts it. */
    private void enter(int row, String value) throws Exception {
        // Nine presses of up take the cursor to the first row from any row used here, as long as
        // up stops there. The row presses of down then count from the top, row 0 being the first.
        for (int i = 0; i < 9; i++) {
            device.key("up");
        }
        for (int i = 0; i < row; i++) {
            device.key("down");
        }
        device.key("center");
        // Typing waits for the form, because it may not be shown at once after center.
        awaitForm();
        device.play("type 0 " + value, "ok", "wait 300");
    }

    private void awaitForm() throws Exception {
        // Polls every 100 ms, at most 30 times (about three seconds), until a form is shown and
        // the screen has text. On timeout it returns quietly and the caller types anyway.
        for (int wait = 0; wait < 30 && (!device.isFormShown() || device.screenText().isEmpty()); wait++) {
            device.waitMs(100);
        }
    }

    @Test
    public void arenaSettingsRefuseValuesOutsideTheirLimits() throws Exception {
        openArenaSettings("Arena-2");
        assertTrue(device.shows("Настройки"));
        // Each entry is the settings row, a value just past that row's limit, and the refusal
        // message that must appear.
        String[][] refused = {
                {"1", "0", "Недопустимый уровень юнитов"},
                {"2", "0", "Недопустимое количество юнитов"},
                {"3", "9", "Недопустимое время хода"},
                {"4", "101", "Недопустимый реген хп"},
                {"8", "1001", "Недостаточно золота"}};
        for (String[] value : refused) {
            enter(Integer.parseInt(value[0]), value[1]);
            assertTrue(value[2], device.shows(value[2]));
            // This tap comes after each refusal so that the next enter starts again from the
            // settings list.
            device.play("tap 20 627", "wait 300");
        }
        // Every refusal left its default in place, so these are the values from before any entry.
        assertTrue(device.shows("Макс. уровень юнитов: 999"));
        assertTrue(device.shows("Макс. кол-во юнитов: 99"));
        assertTrue(device.shows("Время хода (в сек.): 60"));
        assertTrue(device.shows("Реген хп в конце хода (в %): 0"));
        assertTrue(device.shows("Ставка 0"));
        // The limits themselves are taken.
        enter(3, "10");
        enter(4, "100");
        assertTrue(device.shows("Время хода (в сек.): 10"));
        assertTrue(device.shows("Реген хп в конце хода (в %): 100"));
        assertFalse(device.shows("Недопустимое"));
        // A fixed army's unit refuses level 0 with the level message.
        device.play("key up", "key up", "key up", "key up", "key center", "wait 300", "key down",
                "key center", "wait 500", "key center");
        awaitForm();
        // In the unit form, field 0 takes the level and field 1 the count, so level 0 with count 1
        // is refused on the level alone.
        device.play("type 0 0", "type 1 1", "ok", "wait 300");
        assertTrue(device.shows("Недопустимый уровень юнитов"));
        // 30 of one type, then 30 of the next, pass the 36 of a fixed army before it is confirmed.
        device.play("tap 20 627", "wait 300", "key center");
        awaitForm();
        // Each type takes 30 units, so the second entry brings the total to 60, past 36, and the
        // count message shows.
        device.play("type 0 1", "type 1 30", "ok", "wait 300", "key down", "key center");
        awaitForm();
        device.play("type 0 1", "type 1 30", "ok", "wait 300");
        assertTrue(device.shows("Недопустимое количество юнитов"));
    }
}

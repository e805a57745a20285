package wte.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import wte.common.Coordinates;
import wte.common.GameState;
import wte.factories.GlobalFactory;
import wte.units.Unit;

/**
 * The novice room (J6) against the stand-in: attacking a mob, restarting the room from its menu,
 * the central "Ваши войска" list, taking the novice castle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoviceRoomMapScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        device.play("key center", "type 0 Novice-1", "ok", "key down", "key center", "type 0 secret1", "ok", "key down",
                "key center", "type 0 tester@example.org", "ok", "key down", "key center", "wait 500", "tap 20 627");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** The hurt units come back whole to 8,8 after Меню -> "Начать заново"; then the castle leads to the global map. */
    @Test
    public void restartFromMenuSendsRnrThenCastleLeadsToGlobalMap() throws Exception {
        // Selects the units, moves to 9,9, attacks the wolf at 11,10 (hints closed on the way).
        device.play("tap 15 58", "tap 20 627", "tap 212 351", "tap 180 319", "wait 800", "tap 20 627",
                "tap 244 351", "tap 20 627", "tap 180 319", "wait 2500", "tap 20 627", "tap 330 627");
        assertNotNull(device.server.last("a"));
        GameState state = GlobalFactory.getGameState();
        Unit attacker = (Unit) state.getUserUnits().get(0);
        assertTrue(attacker.hp < attacker.maxHp);

        device.play("tap 20 627", "tap 248 265", "wait 800");
        assertNotNull(device.server.last("rnr"));
        Unit restarted = state.unitsOnMap.get(state.roomId, new Coordinates(8, 8)).get(0);
        assertEquals(restarted.maxHp, restarted.hp);
        assertEquals(2, state.unitsOnMap.get(state.roomId, new Coordinates(8, 8)).getCount());

        device.play("tap 15 58", "tap 212 287", "tap 180 319", "wait 1000");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Теперь у вас есть свой замок"));
    }

    /** The central "Ваши войска" list returns to the novice room on "Показать", as its menu item does. */
    @Test
    public void centralUnitsListShowsUnitInNoviceRoom() throws Exception {
        // The cursor on an empty cell (6,8) with nothing selected: the central button is "Ваши войска".
        device.play("drag 180 319 244 319", "tap 180 627");
        assertEquals(6, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("tap 20 627", "key center", "wait 300");
        assertEquals(102, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("X:8 Y:8"));
    }
}

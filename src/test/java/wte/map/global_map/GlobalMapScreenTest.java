package wte.map.global_map;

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
import wte.units.buff.BuffType;

/**
 * The global map (J7-J10) against the stand-in, from a new user's castle at 10,10.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalMapScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** J7: a drag past the shift loads cells; "Перейти к координатам" moves the view; the minimap returns there. */
    @Test
    public void dragLoadsCellsAndCoordinatesFormMovesView() throws Exception {
        device.play(Device.toGlobalMap("Mapper-1"));
        device.play("drag 180 319 308 447", "wait 500");
        assertEquals("0", device.server.last("gm").raw("ri"));
        assertTrue(device.shows("Шахта"));
        device.play("tap 20 627", "tap 108 385", "tap 185 250", "type 0 16", "type 1 5", "ok", "wait 300");
        assertTrue(device.shows("X:16 Y:5"));
        device.play("tap 20 627", "tap 108 385", "tap 100 250", "wait 300");
        assertEquals(101, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("tap 330 627", "wait 300");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("X:16 Y:5"));
    }

    /** J8: the castle's units move to 12,12 along the path sent, then the Воин hits the wolf and is hit back. */
    @Test
    public void moveThenAttackUpdatesUnits() throws Exception {
        device.play(Device.toGlobalMap("Fighter-1"));
        device.play("tap 15 35", "tap 244 383", "tap 180 319", "wait 800");
        assertEquals("11,11,12,12", device.server.last("m").raw("wa"));
        GameState state = GlobalFactory.getGameState();
        assertEquals(2, state.unitsOnMap.get(0, new Coordinates(12, 12)).getCount());

        device.play("tap 212 351", "tap 180 319", "wait 2500");
        assertEquals("13,13", device.server.last("a").raw("wa"));
        Unit warrior = state.unitsOnMap.get(0, new Coordinates(12, 12)).getById(Integer.parseInt(device.server.last("a").raw("aid")));
        assertEquals(warrior.maxHp - 4, warrior.hp);
        assertEquals(22 - 12, state.unitsOnMap.get(0, new Coordinates(13, 13)).get(0).hp);
    }

    /** J8: a hired Шаман buffs the unit first in the chooser: "Бафф атаки" gives an attack buff, "Бафф защиты" a defence buff. */
    @Test
    public void buffActionsGiveTheirBuffTypes() throws Exception {
        device.play(Device.toGlobalMap("Buffer-1"));
        device.play("tap 20 627", "tap 178 225", "tap 178 305", "wait 500", "tap 20 627", "tap 20 627", "wait 500", "tap 20 627", "wait 500");
        for (int[] action : new int[][] {{112, BuffType.ATTACK}, {188, BuffType.DEFENSE}}) {
            device.play("tap 20 627", "tap " + action[0] + " 265", "wait 300", "tap 116 43", "tap 20 627", "tap 20 627", "wait 2000");
            int target = Integer.parseInt(device.server.last("buff").raw("tar"));
            assertEquals(action[1], GlobalFactory.getGameState().unitsOnMap.get(0, new Coordinates(10, 10)).getById(target).buff.types);
        }
    }

    /** J9: hurt units back in the castle restore (rcue) for crystals; the neutral castle at 8,8 becomes the user's. */
    @Test
    public void restoreEnergyThenCaptureCastle() throws Exception {
        device.play(Device.toGlobalMap("Taker-1"));
        device.play("tap 15 35", "tap 276 415", "tap 180 319", "wait 2500", "tap 116 255", "tap 180 319", "wait 800");
        assertTrue(device.shows("Силы"));
        device.play("tap 180 627", "wait 500");
        assertNotNull(device.server.last("rcue"));
        GameState state = GlobalFactory.getGameState();
        assertEquals(48, state.crystals);

        device.play("tap 116 255", "tap 180 319", "tap 20 627", "wait 800");
        assertEquals("9,9,8,8", device.server.last("atca").raw("wa"));
        assertEquals(new Coordinates(8, 8), state.castleCoor);
        assertEquals("Taker-1", state.objectsOnMap.get(0, new Coordinates(8, 8)).owner);
        assertEquals("Neutral", state.objectsOnMap.get(0, new Coordinates(10, 10)).owner);
        assertEquals(48 + 20, state.crystals);
    }

    /** J10: an admin's map menu offers "Телепорт юнита"; the form sends teun with the id and cell. */
    @Test
    public void adminTeleportsUnit() throws Exception {
        device.play(Device.toGlobalMap("Admin-1"));
        device.play("tap 20 627", "tap 108 385");
        assertTrue(device.shows("Телепорт юнита"));
        device.play("tap 100 345", "type 0 5004", "type 1 12,11", "ok", "wait 500");
        assertEquals("5004", device.server.last("teun").raw("uid"));
        assertEquals("12", device.server.last("teun").raw("x"));
        assertEquals("11", device.server.last("teun").raw("y"));
        assertTrue(device.shows("Успешно сделано"));
    }
}

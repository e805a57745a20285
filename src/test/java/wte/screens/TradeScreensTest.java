/*
 * Opens Menu2 from the global map before every test, then goes to the marketplace or the quests.
 * Each test checks the deal or fulfilment request, the screen text and the gold left in the game
 * state. The nick takes a suffix of System.nanoTime() modulo 100000, so separate runs seldom reuse
 * a user.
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
import standin.Request;
import wte.factories.GlobalFactory;

/**
 * The marketplace (30, 92, 34) and the quests (35) against the stand-in, both reached from Menu2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own Device.
     */
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        device.play(Device.toGlobalMap("Trade-" + System.nanoTime() % 100000));
        // Меню2; its hint closed with OK.
        device.play("tap 330 627", "tap 20 627");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    @Test
    public void swordIsSoldToBuyRequest() throws Exception {
        // The wait lets the marketplace load before its screen type is checked.
        device.play("tap 178 395", "wait 500");
        assertEquals(30, GlobalFactory.getScreensHandler().getCurrentScreenType());
        // Borislav's request for a Меч → Заключить сделку → the user's Меч → Подтвердить.
        device.play("key center", "wait 300", "tap 20 627", "wait 500", "key center", "tap 20 627", "wait 500");
        // The deal request is kept so its oid can be checked. "gsuob", sent while the user's item
        // is chosen, must carry ity 4.
        Request deal = device.server.last("mmpd");
        assertEquals("4", device.server.last("gsuob").raw("ity"));
        // integer returns 0 when oid is absent, so the check fails both on a missing id and on a
        // zero one.
        assertTrue(deal.integer("oid", 0) > 0);
        assertTrue(device.shows("Успешно сделано"));
        // Once the sword is sold, it no longer shows and the state's gold reads 1100.
        assertFalse(device.shows("Меч"));
        assertEquals(1100, GlobalFactory.getGameState().gold);
    }

    @Test
    public void bootsQuestIsFulfilled() throws Exception {
        device.play("tap 248 395", "wait 500");
        assertEquals(35, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Сапоги"));
        // The boots quest → Выполнить → the user's Сапоги → Выполнить задание: Подтвердить.
        device.play("key center", "tap 138 305", "wait 500", "key center", "tap 20 627", "wait 500");
        // Like the deal, the fulfilment request must carry a positive oid, with 0 standing in when
        // the field is missing.
        Request fulfil = device.server.last("fuqu");
        assertTrue(fulfil.integer("oid", 0) > 0);
        assertFalse(device.shows("Сапоги"));
        // The fulfilled quest drops out of the list and the gold reads 1150.
        assertEquals(1150, GlobalFactory.getGameState().gold);
    }
}

package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import wte.factories.GlobalFactory;

/**
 * Leaving and restarting the session from the map (J3), the update path of an answer of type 13,
 * the reconnect after a network error or an answer of type 5, and the login screen's version notes
 * and links (J45).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeavingAndLinksTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        // The stand-in names a newer client than this one's 95: the map's exit menu offers the update.
        System.setProperty("standin.newestVersion", "96");
        device.start();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("standin.newestVersion");
        device.stop();
    }

    /** The address the program asked a viewer to open, after a short wait for the core to end. */
    private String openedAddress() throws Exception {
        device.waitMs(500);
        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static boolean coreLoopRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals("wte.common.MyCore") && frame.getMethodName().equals("run"))
                    return true;
        return false;
    }

    @Test
    public void relogReturnsToLoginAndUpdateOpensAddressAndCloses() throws Exception {
        device.play(Device.toGlobalMap("Tester-30"));
        device.play("tap 20 627", "tap 245 385", "tap 176 256");
        assertEquals(1, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Вход в игру"));
        device.play("key down", "key down", "key center");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("tap 20 627", "tap 245 385", "tap 250 256");
        assertEquals("http://updates.example", openedAddress());
        assertTrue(device.activity.isFinishing());
        assertNotNull(device.server.last("exit"));
    }

    @Test
    public void answerOfType13OffersUpdateThatOpensAddressAndCloses() throws Exception {
        device.play(Device.toGlobalMap("Tester-31"));
        // Menu2, its first hint closed, then "Лавка Востока": the stand-in answers gdoi with 13.
        device.play("tap 330 627", "tap 15 627", "tap 103 385");
        assertTrue(device.shows("нужно обновить клиент"));
        device.key("menu");
        assertEquals("http://updates.example", openedAddress());
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void networkErrorReconnectLogsInSilentlyWithMapLevel() throws Exception {
        device.play(Device.toGlobalMap("Tester-32"));
        device.server.dropConnections();
        // Menu, "Обновить": the request meets the closed connection.
        device.play("tap 20 627", "tap 178 385");
        assertTrue(device.shows("Ошибка сети. Переподключиться к серверу"));
        device.key("menu");
        assertEquals("1", device.server.last("l").raw("ml"));
        assertEquals("0", device.server.last("l").raw("gs"));
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertFalse(device.shows("Ошибка"));
    }

    @Test
    public void incorrectSessionReconnectLogsInSilently() throws Exception {
        device.play(Device.toGlobalMap("Tester-33"));
        // The stand-in answers the next "upd" (Menu, "Обновить") with type 5 once.
        System.setProperty("standin.incorrectSessionOnce", "upd");
        try {
            device.play("tap 20 627", "tap 178 385");
        } finally {
            System.clearProperty("standin.incorrectSessionOnce");
        }
        assertTrue(device.shows("Некорректная сессия. Переподключиться к серверу"));
        device.key("menu");
        assertEquals("1", device.server.last("l").raw("ml"));
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }

    @Test
    public void versionNotesAndWebLinkOpenAddressAndStopCore() throws Exception {
        device.tap(180, 591);
        assertEquals(7, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Изменения в версии 89"));
        device.key("back");
        device.tap(180, 611);
        assertEquals("http://www.game.example", openedAddress());
        assertTrue(device.activity.isFinishing());
        assertFalse(coreLoopRuns());
    }
}

/*
 * Drives the app on a Robolectric device through the account settings: changes the password, then
 * checks the cai request, the stored password and the success message; then opens the
 * selected-unit-animation option, switches it off and checks the request's value and the game
 * state's setting bit. The device is started before and stopped after each test, so every run
 * begins from a fresh app.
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
 * The account settings (13, 96) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsScreenTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Device.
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
    public void passwordIsStoredAfterServerTakesItAndOnOffSettingChanges() throws Exception {
        device.play(Device.toGlobalMap("Tester-50"));
        // Menu2, its first hint closed, "Настройки аккаунта".
        device.play("tap 330 627", "key center", "tap 178 305");
        assertEquals(13, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("key center", "type 0 newpass2", "ok", "key menu");
        assertEquals("1", device.server.last("cai").raw("ty"));
        assertEquals("newpass2", device.server.last("cai").password("v"));
        assertEquals("newpass2", GlobalFactory.getStorageHandler().get().userPassword);
        assertTrue(device.shows("Успешно сделано"));
        // "Анимация выбранного юнита" (96): "Отключено" sets its bit once the server answers.
        device.play("key center", "key down", "key down", "key center");
        assertEquals(96, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("key down", "key down", "key center", "key menu");
        assertEquals("1", device.server.last("cai").raw("v"));
        // Confirming the option returns to the account settings screen (13), the one opened
        // earlier in the test.
        assertEquals(13, GlobalFactory.getScreensHandler().getCurrentScreenType());
        // Setting 4 is the bit this option controls; it is read from the shared game state after
        // the request is checked.
        assertTrue(GlobalFactory.getGameState().hasSetting(4));
    }
}

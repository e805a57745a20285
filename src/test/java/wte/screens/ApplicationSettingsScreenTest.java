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
import wte.storage.ApplicationSettings;
import wte.storage.StorageHandler;

/**
 * The application settings (77), opened from the login screen's "Настройки", which shows once a
 * nick is stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplicationSettingsScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        StorageHandler storage = GlobalFactory.getStorageHandler();
        storage.get().userName = "Tester-77";
        storage.get().userPassword = "secret1";
        storage.save();
        device.play("restart");
        openSettings();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private void openSettings() throws Exception {
        device.play("key down", "key down", "key down", "key center");
        assertEquals(77, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }

    /**
     * From the row under the pointer: its menu, "Изменить", the value and Ok. Keys, not taps,
     * answer the boxes: "menu" is the left button ("Подтвердить"), "center" closes a message.
     */
    private void enter(int value) throws Exception {
        device.play("key center", "key center");
        // Now and then a key is lost in these runs: the user presses again.
        for (int i = 0; i < 2 && !device.isFormShown(); i++)
            device.key("center");
        device.play("type 0 " + value, "ok");
    }

    @Test
    public void changedSettingsAreStoredAndInForceAfterRestart() throws Exception {
        device.play("key down", "key down", "key down", "key down");
        enter(30);
        assertTrue(device.shows("Изменить значение настройки на 30"));
        device.play("key menu", "key down", "key down", "key down", "key down", "key down");
        enter(21);
        device.play("key menu");
        device.play("restart");
        ApplicationSettings settings = GlobalFactory.getStorageHandler().get().applicationSettings;
        assertEquals(30, settings.fps);
        assertEquals(21, settings.mapSide);
        // Logging in sends the stored map size.
        device.play("key down", "key down", "key center");
        assertEquals("21", device.server.last("l").raw("ms"));
    }

    @Test
    public void eachSettingRefusesValueOutOfItsLimits() throws Exception {
        int[][] limits = {{50, 300}, {50, 300}, {10, 100}, {50, 500}, {10, 60}, {10, 100}, {10, 100},
                {5, 50}, {5, 50}, {9, 27}, {2, 9}};
        ApplicationSettings before = GlobalFactory.getStorageHandler().get().applicationSettings;
        String packed = before.pack();
        for (int i = 0; i < limits.length; i++) {
            // Below the lower limit on even rows, above the upper one on odd rows.
            enter(i % 2 == 0 ? limits[i][0] - 1 : limits[i][1] + 1);
            assertTrue("row " + i, device.shows("Недопустимое значение"));
            device.play("key center", "key down");
        }
        assertEquals(packed, GlobalFactory.getStorageHandler().get().applicationSettings.pack());
    }
}

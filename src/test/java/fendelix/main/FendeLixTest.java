/*
 * Drives the app through Device, started before each test and stopped after it, and checks the
 * first screen and the nick form: pressing center opens a form, text typed into its field 0 is
 * confirmed with Ok, and the nick then shows on screen.
 */
package fendelix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import wte.factories.GlobalFactory;

/**
 * The program started as the phone starts it, with no stored nick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FendeLixTest {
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
    public void startsOnRegistration() {
        // Screen type 1 is the one current right after start.
        assertEquals(1, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Регистрация"));
        assertTrue(device.shows("Зарегистрировать"));
    }

    @Test
    public void nickFormValueShowsInMenu() throws Exception {
        device.key("center");
        assertTrue(device.isFormShown());
        device.type(0, "Tester");
        device.pressFormButton("Ok");
        // The form must be closed before the menu text is checked, or the nick would still only be
        // in the form.
        assertTrue(!device.isFormShown());
        assertTrue(device.shows("Tester"));
    }
}

/*
 * Drives the app through its login screen with key presses, typed form fields and taps on a
 * Device. Each test then checks three things: the current screen type from GlobalFactory's screens
 * handler, the requests recorded by device.server, and the text on screen. The helpers fill and
 * register walk the login menu from the top. They depend on its order: nick, password, e-mail,
 * then the item that register's last center press activates. Each test starts its own Device and
 * stops it afterwards.
 */
package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import wte.common.Coordinates;
import wte.factories.GlobalFactory;

/**
 * Registration, login and leaving, from the login screen against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreenTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Device and nothing
     * carries over through this field.
     */
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        // JUnit runs this even when the test fails, so each Device is stopped before the next test
        // starts its own.
        device.stop();
    }

    /** Fills the form of the current menu item and moves down to the next one. */
    private void fill(String text) throws Exception {
        // Center opens the item's form, and type(0, ...) fills its first field. Ok submits it, so
        // down then moves from the menu to the next item.
        device.key("center");
        device.type(0, text);
        device.pressFormButton("Ok");
        device.key("down");
    }

    private void register(String nick, String password) throws Exception {
        fill(nick);
        fill(password);
        fill("tester@example.org");
        device.key("center");
    }

    @Test
    public void registrationOpensNoviceRoom() throws Exception {
        register("Tester-1", "secret1");
        assertEquals(102, GlobalFactory.getScreensHandler().getCurrentScreenType());
        // text reads the "u" field of the last "r" request as free text, so the sent nick is
        // compared as typed.
        assertEquals("Tester-1", device.server.last("r").text("u"));
    }

    @Test
    public void loginWithStoredNickOpensGlobalMapAtCastle() throws Exception {
        // After playing a user onto the global map, restart goes back to the login screen, which
        // must show the stored nick.
        device.play(Device.toGlobalMap("Tester-2"));
        device.exec("restart");
        assertTrue(device.shows("Вход в игру"));
        assertTrue(device.shows("Tester-2"));
        // Two downs from the top reach the login item, and the "l" request carries the stored nick
        // without it being typed again.
        device.key("down");
        device.key("down");
        device.key("center");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals("Tester-2", device.server.last("l").text("u"));
        // The object at the castle's coordinates must belong to the logged-in nick, and the
        // coordinates line must show the same place.
        Coordinates castle = new Coordinates(10, 10);
        assertEquals("Tester-2", GlobalFactory.getGameState().objectsOnMap.get(0, castle).owner);
        assertTrue(device.shows("X:10 Y:10"));
    }

    @Test
    public void exitFromMapSendsExitAndFinishes() throws Exception {
        device.play(Device.toGlobalMap("Tester-4"));
        device.play("tap 20 627", "tap 245 385");
        assertTrue(device.shows("Выход из игры"));
        device.key("center");
        // The wait gives the exit request time to be recorded and the activity time to begin
        // finishing before both are checked.
        device.waitMs(500);
        assertNotNull(device.server.last("exit"));
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void refusedNickShowsMessageAndKeepsNoValue() throws Exception {
        device.key("center");
        // One letter is below the three-character minimum in the message, so the form refuses it
        // and the value must not appear on screen.
        device.type(0, "Я");
        device.pressFormButton("Ok");
        assertTrue(device.shows("ник должен содержать от 3 до 15 символов"));
        assertTrue(!device.shows("Я"));
    }

    @Test
    public void refusedPasswordShowsMessageAndSendsNothing() throws Exception {
        // The refused password keeps the app on screen type 1, and last returns null for "r"
        // because no registration request was recorded.
        register("Tester-3", "abc");
        assertTrue(device.shows("Пароль не должен содержать кириллицы"));
        assertEquals(1, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertNull(device.server.last("r"));
    }
}

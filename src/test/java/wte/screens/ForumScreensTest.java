/*
 * Walks the forum from the global map through a Device, checking the requests the server recorded
 * and what the screen shows. firstSection brings each test to the first section's theme list. A
 * nick beginning with Admin gets the admin user type, and the theme menu's entries depend on that
 * type and on whether the player wrote the theme.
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
import wte.factories.GlobalFactory;

/**
 * The forum's sections, themes and messages from the global map against the stand-in, which gives
 * a nick starting with "Admin" the admin user type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumScreensTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** From the map: Menu, "Общение" (its hint closed), "Форум", section "Общий". */
    private void firstSection(String nick) throws Exception {
        device.play(Device.toGlobalMap(nick));
        // The taps assume the map right after login, so this must be a test's first step.
        device.play("tap 20 627", "tap 248 225", "tap 20 627", "tap 108 305", "tap 100 40");
    }

    @Test
    public void themeCreatedAndPostedIn() throws Exception {
        firstSection("Forum1");
        // Field 0 takes the new theme's header, sent as he in aft.
        device.play("tap 20 627", "tap 213 303", "type 0 Турнир: заявки", "ok");
        assertEquals("Турнир: заявки", device.server.last("aft").text("he"));
        assertTrue(device.shows("Турнир: заявки") && device.shows("Forum1"));
        // Opens the new theme (screen 80) and posts a message, sent as mes in atm with its :gg
        // kept as typed.
        device.play("tap 100 55", "tap 110 303", "tap 20 627", "tap 180 303", "type 0 Первая заявка :gg", "ok");
        assertEquals(80, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals("Первая заявка :gg", device.server.last("atm").text("mes"));
        assertTrue(device.shows("Первая заявка"));
    }

    @Test
    public void themeMenuFollowsUserTypeAndAuthor() throws Exception {
        // Forum2 has no Admin prefix, so this player is a simple user.
        firstSection("Forum2");
        // Another player's theme offers a simple user nothing but going there.
        device.play("tap 100 55");
        assertEquals(80, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.play("tap 100 55");
        assertTrue(device.shows("Личное сообщ.") && device.shows("Профиль"));
        assertFalse(device.shows("Редактировать") || device.shows("Удалить"));
        // With a theme of its own, the same player gets close and delete but still no rename.
        device.play("tap 330 627", "tap 330 627", "tap 20 627", "tap 213 303", "type 0 Своя тема", "ok", "tap 100 55");
        assertTrue(device.shows("Закрыть тему") && device.shows("Удалить тему"));
        assertFalse(device.shows("Изменить заголовок"));
    }

    @Test
    public void staffRenamesAndClosesTheme() throws Exception {
        // The Admin prefix gives this player the admin type.
        firstSection("AdminForum");
        device.play("tap 100 55");
        assertTrue(device.shows("Изменить заголовок") && device.shows("Предупреждение") && device.shows("Забанить автора"));
        device.play("tap 110 345", "type 0 Правила турнира 2027", "ok");
        // The new header travels in efth's h field.
        assertEquals("Правила турнира 2027", device.server.last("efth").text("h"));
        device.play("tap 100 55", "tap 180 265", "tap 20 627");
        // Closing sends the same theme id the rename used, so both acted on one theme.
        assertEquals(device.server.last("efth").raw("tid"), device.server.last("cft").raw("tid"));
        // A closed theme's header gets the [Закрыто] prefix.
        assertTrue(device.shows("[Закрыто] Правила турнира 2027"));
    }

    @Test
    public void staffWarnsAndBansThemeAuthor() throws Exception {
        firstSection("AdminForum2");
        // Предупреждение → флуд → confirm; Забанить автора → Другая причина → the form.
        device.play("tap 100 55", "tap 180 345", "tap 268 225", "tap 20 627");
        // The warning names the theme's author, Borislav, with the reason picked from the list.
        assertEquals("Borislav", device.server.last("wp").text("us"));
        assertEquals("флуд", device.server.last("wp").text("re"));
        assertTrue(device.shows("Успешно сделано"));
        // Field 0 takes the ban length and field 1 the reason typed for Другая причина.
        device.play("tap 20 627", "tap 100 55", "tap 268 345", "tap 180 385", "type 0 24", "type 1 спам в темах", "ok");
        assertEquals("Borislav", device.server.last("ban").text("us"));
        // The length is sent as typed.
        assertEquals("24", device.server.last("ban").raw("d"));
        assertEquals("спам в темах", device.server.last("ban").text("re"));
    }
}

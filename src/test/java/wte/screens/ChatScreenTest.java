/*
 * Drives chat, dialogs, personal messages and the header icons from the global map on a
 * Robolectric device. Each test checks the fields of the request the client sends (sme, ban, smgd,
 * gme, eccm) and what the screen shows afterwards. A refusal is checked as a message on screen
 * together with no request having been sent. communication() is the shared route into the chat and
 * dialog screens; tests pass it the cell to open.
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
 * Chat, dialogs, personal messages and the header's icons, from the global map against the
 * stand-in. A nick starting with "Admin" gets the admin user type there, one starting with
 * "Dialog" the dialogs setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** From the map: Menu, "Общение" (its hint closed), then the grid cell of the item. */
    private void communication(String cellTap) throws Exception {
        // The cell tap comes last so each caller picks its item: the tests below use "tap 108 225"
        // for chat and "tap 178 225" for dialogs, which lands on screen 39.
        device.play("tap 20 627", "tap 248 225", "tap 20 627", cellTap);
    }

    private short screen() {
        return GlobalFactory.getScreensHandler().getCurrentScreenType();
    }

    @Test
    public void generalChatSendsLineAndDrawsSmilesAsImages() throws Exception {
        device.play(Device.toGlobalMap("Chat1"));
        communication("tap 108 225");
        device.play("tap 20 627", "tap 180 265", "type 0 Привет :D всем :zz", "ok");
        assertEquals("Neutral", device.server.last("sme").text("tar"));
        assertEquals("Привет :D всем :zz", device.server.last("sme").text("mes"));
        assertEquals("1", device.server.last("sme").raw("rt"));
        // Smile codes, in any letter case, are drawn as images; other words stay text.
        assertTrue(device.shows("Chat1") && device.shows("Привет") && device.shows("всем :zz"));
        // ":D" is a smile code and must not appear as text, while ":zz" is not one and stays as
        // written.
        assertFalse(device.shows(":D"));
        assertTrue(device.shows("Всем привет кто в клан?"));
    }

    @Test
    public void messageMenuFollowsAuthorForSimpleUser() throws Exception {
        device.play(Device.toGlobalMap("Chat2"));
        communication("tap 108 225");
        // The tapped message is by another player, so a simple user gets reply and profile items
        // but none of the moderation items.
        device.play("tap 100 40");
        assertTrue(device.shows("Ответить в чате") && device.shows("Профиль"));
        assertFalse(device.shows("Редактировать") || device.shows("Удалить") || device.shows("Предупреждение"));
        // The user's own new message is now the one tapped, and its menu swaps to edit and delete,
        // with no profile or reply.
        device.play("tap 330 627", "tap 20 627", "tap 180 265", "type 0 Моё", "ok", "tap 100 40");
        assertTrue(device.shows("Редактировать") && device.shows("Удалить"));
        assertFalse(device.shows("Профиль") || device.shows("Ответить"));
    }

    @Test
    public void staffBansWithReasonOfTheirOwn() throws Exception {
        device.play(Device.toGlobalMap("AdminChat"));
        communication("tap 108 225");
        device.play("tap 100 40");
        assertTrue(device.shows("Редактировать") && device.shows("Предупреждение") && device.shows("Забанить игрока"));
        // Field 0 takes the ban length and field 1 the reason; the ban request carries them as d
        // and re, and the tapped message's author as us.
        device.play("tap 248 305", "tap 180 385", "type 0 24", "type 1 спам в чате", "ok");
        assertEquals("Mirra", device.server.last("ban").text("us"));
        assertEquals("24", device.server.last("ban").raw("d"));
        assertEquals("спам в чате", device.server.last("ban").text("re"));
        assertTrue(device.shows("Успешно сделано"));
    }

    @Test
    public void dialogsWriteAndOpenThread() throws Exception {
        device.play(Device.toGlobalMap("DialogT"));
        communication("tap 178 225");
        assertEquals(39, screen());
        // Field 0 is the receiver and field 1 the text; the new dialog is sent as smgd.
        device.play("tap 20 627", "tap 180 303", "type 0 Mirra", "type 1 Идём в поход?", "ok");
        assertEquals("Идём в поход?", device.server.last("smgd").text("mes"));
        device.play("tap 100 35", "tap 147 303");
        // Opening the thread asks for messages with rt 7 and the partner's nick in dun; either the
        // header or the message on screen shows that the thread opened.
        assertEquals("7", device.server.last("gme").raw("rt"));
        assertEquals("Mirra", device.server.last("gme").text("dun"));
        assertTrue(device.shows("Диалог с Mirra") || device.shows("Идём в поход?"));
    }

    @Test
    public void personalMessageFormRefusesEmptyReceiverOrText() throws Exception {
        device.play(Device.toGlobalMap("Writer1"));
        communication("tap 108 225");
        // The first send has empty text and the second an empty receiver; each brings up its own
        // refusal, and sme goes out only for the third, complete form.
        device.play("tap 100 40", "tap 180 303", "type 1", "ok");
        assertTrue(device.shows("Недопустимое сообщение"));
        device.play("tap 20 627", "tap 100 40", "tap 180 303", "type 0", "type 1 Кому-нибудь", "ok");
        assertTrue(device.shows("В нике допустимы только латинские буквы"));
        assertEquals(null, device.server.last("sme"));
        device.play("tap 20 627", "tap 100 40", "tap 180 303", "type 0 Mirra", "type 1 Продашь кристаллы?", "ok");
        assertEquals("Mirra", device.server.last("sme").text("tar"));
        assertEquals("Продашь кристаллы?", device.server.last("sme").text("mes"));
    }

    @Test
    public void headerIconsOpenTheirScreens() throws Exception {
        device.play(Device.toGlobalMap("Icons1"));
        // Each icon is followed by "tap 330 627" before the next one; the rt value in gme tells
        // which list was asked for (2, 6, 1), and the icon at 212 is checked only by its screen,
        // 12.
        device.play("tap 147 7");
        assertEquals(5, screen());
        assertEquals("2", device.server.last("gme").raw("rt"));
        device.play("tap 330 627", "tap 212 7");
        assertEquals(12, screen());
        device.play("tap 330 627", "tap 285 7");
        assertEquals("6", device.server.last("gme").raw("rt"));
        device.play("tap 330 627", "tap 340 7");
        assertEquals("1", device.server.last("gme").raw("rt"));
        device.play("tap 330 627");
        assertEquals(0, GlobalFactory.getGameState().notifications);
    }

    /** J24: a new clan's chat (Меню2, "Клан", "Создать клан", "Чат клана"): written with cl=1, edited by eccm. */
    @Test
    public void clanChatWritesAndEditsWithEccm() throws Exception {
        device.play(Device.toGlobalMap("AdminClan"));
        device.play("tap 330 627", "tap 15 627", "tap 178 225", "key center", "type 0 Соколы", "ok", "wait 300",
                "tap 20 627", "key down", "key down", "key center", "wait 500");
        device.play("tap 20 627", "tap 180 265", "type 0 Сбор в субботу", "ok");
        assertEquals("1", device.server.last("sme").raw("cl"));
        // Editing the message just sent goes out as eccm with the new text in t, not as another
        // sme.
        device.play("tap 100 40", "tap 147 303", "type 0 Сбор в воскресенье", "ok");
        assertEquals("Сбор в воскресенье", device.server.last("eccm").text("t"));
        assertTrue(device.shows("Сбор в воскресенье"));
    }
}

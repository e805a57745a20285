/*
 * Drives the clan screens from the global map through a Device, whose play scripts send taps, keys
 * and typed text, and checks both the requests the server recorded (read back with
 * device.server.last by request tag) and the client's GameState and screen type. openClan and
 * createClan are the shared first steps, and most tests create the clan first because the leader's
 * menus and resources depend on it. Steps run in order on one device, so each script assumes the
 * screen the one before it left.
 */
package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import wte.common.GameState;
import wte.factories.GlobalFactory;

/**
 * The clan jobs (J36-J41) from the global map against the stand-in, and the clan rules the
 * client keeps: rights deciding the menus, refusals before a request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClanScreenTest {
    /**
     * JUnit builds a new instance for each test method, so no device state carries over between
     * tests.
     */
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        // Runs after each test, even a failed one, so the next test starts its own device.
        device.stop();
    }

    /** From the global map: Меню2 (closing its hint) -> Клан. */
    private void openClan(String nick) throws Exception {
        // Reaches the global map under the given nick first; the taps that follow assume that
        // screen.
        device.play(Device.toGlobalMap(nick));
        device.play("tap 330 627", "tap 20 627", "tap 178 225");
    }

    private void createClan() throws Exception {
        // Field 0 gets the clan name and ok submits it; the wait gives crcl and its answer time
        // before the closing tap.
        device.play("key center", "type 0 Соколы", "ok", "wait 300", "tap 20 627");
    }

    private void down(int times) throws Exception {
        // Zero or a negative count presses nothing.
        for (int i = 0; i < times; i++) {
            device.key("down");
        }
    }

    private int screen() {
        // The number of the screen now shown, as kept by the screens handler; 100 is the map.
        return GlobalFactory.getScreensHandler().getCurrentScreenType();
    }

    @Test
    public void createdClanGivesLeaderMenu() throws Exception {
        openClan("Clan-1");
        createClan();
        assertEquals("Соколы", device.server.last("crcl").text("n"));
        GameState state = GlobalFactory.getGameState();
        assertEquals("Соколы", state.userClanName);
        // Creation leaves 500 gold and 40 crystals; the crystal test below starts from that 40.
        assertEquals(500, state.gold);
        assertEquals(40, state.crystals);
        // A leader gets the disband entry but not the rights entry an ordinary member sees.
        assertTrue(device.shows("Распустить клан"));
        assertFalse(device.shows("Ваши права в клане"));
    }

    @Test
    public void clanCreationRefusedWithoutGoldOrCrystals() throws Exception {
        openClan("Clan-2");
        GameState state = GlobalFactory.getGameState();
        // Set straight on the client state, so the refusal comes from the client's own check and
        // no request is sent.
        state.gold = 499;
        device.key("center");
        assertTrue(device.shows("Недостаточно золота"));
        device.tap(20, 627);
        // Gold is now ample, so only the 9 crystals can cause the second refusal.
        state.gold = 1000;
        state.crystals = 9;
        device.key("center");
        assertTrue(device.shows("Недостаточно кристаллов"));
        assertFalse(device.isFormShown());
        // Neither refusal sent crcl or left the name form open.
        assertNull(device.server.last("crcl"));
    }

    @Test
    public void memberRightsDecideMenus() throws Exception {
        openClan("Clan-3");
        GameState state = GlobalFactory.getGameState();
        // Setting a clan name and rights directly makes this player a member without any server
        // request.
        state.userClanName = "Ястребы";
        state.rightsInClan = 4;
        // Back out and reopen the clan screen so it is drawn again from the name and rights just
        // set.
        device.key("back");
        device.play("tap 330 627", "tap 178 225");
        // A member with the mailing right only: no invitations, no history, no disbanding.
        assertTrue(device.shows("Рассылка клану"));
        assertTrue(device.shows("Ваши права в клане"));
        assertTrue(device.shows("Выйти из клана"));
        assertFalse(device.shows("Приглашения в клан"));
        assertFalse(device.shows("История нападений"));
        assertFalse(device.shows("Распустить"));
        // The members' menu: without rights 256 and 2 there is no rights change and no exclusion.
        device.key("center");
        device.play("wait 300", "key down", "key center");
        assertTrue(device.shows("Передать ресурсы"));
        assertFalse(device.shows("Изменить права"));
        assertFalse(device.shows("Исключить"));
        assertFalse(device.shows("Передать клан"));
    }

    @Test
    public void givingMoreCrystalsThanHeldIsRefused() throws Exception {
        openClan("Clan-4");
        createClan();
        // Asks to give 41 crystals, one more than the 40 held after creation.
        device.play("key center", "wait 300", "key down", "key center", "tap 240 265", "key center", "type 0 41", "ok");
        assertTrue(device.shows("Недостаточно ресурсов"));
        // The client refuses before sending, so no trcp exists.
        assertNull(device.server.last("trcp"));
        device.play("tap 20 627", "key center", "tap 240 265", "key center", "type 0 5", "ok", "wait 300");
        assertEquals("5", device.server.last("trcp").raw("v"));
        assertEquals("Borislav", device.server.last("trcp").text("n"));
        // 40 - 5 = 35: the client takes the given crystals from its own count.
        assertEquals(35, GlobalFactory.getGameState().crystals);
    }

    @Test
    public void builtTotemIsPaidFromTreasury() throws Exception {
        openClan("Clan-8");
        createClan();
        // "Состояние клана", "Тотем" (level 0, 1000 gold), "Тотем на атаку", confirm: bclt.
        device.play("key down", "key center", "wait 300", "tap 100 151", "wait 300",
                "key center", "tap 114 305", "tap 20 627", "wait 300");
        assertEquals("1", device.server.last("bclt").raw("ty"));
        // 2500 - 1000 = 1500: the treasury shows the totem's price taken from it.
        assertTrue(device.shows("1500"));
        assertFalse(device.shows("2500"));
    }

    @Test
    public void clanLandSendsAndReturnsUnits() throws Exception {
        openClan("Clan-5");
        createClan();
        // The fourth entry of the leader's menu, reached with three presses down.
        down(3);
        device.play("key center", "wait 300", "key center", "tap 170 265", "wait 300", "tap 20 627");
        // "Перейти к земле": the map screen at the land, room -2, the land's mana.
        device.play("key center", "tap 108 305", "wait 500");
        assertEquals(100, screen());
        // The land is entered as room -2.
        assertEquals(-2, GlobalFactory.getGameState().roomId);
        assertTrue(device.shows("X:20 Y:20"));
        device.play("tap 20 627", "tap 178 385", "wait 500", "tap 330 627", "tap 178 225");
        down(3);
        device.play("key center", "wait 300", "key center", "tap 181 305", "wait 300",
                "key center", "key left", "key center", "tap 20 627", "tap 20 627", "wait 300", "tap 20 627", "wait 300");
        // The two units picked are sent in tucl's un list.
        assertEquals(2, device.server.last("tucl").ints("un").length);
        assertEquals(8, GlobalFactory.getGameState().mana);
        device.play("tap 20 627", "tap 20 627", "tap 212 305", "wait 300", "key center", "tap 20 627", "tap 20 627", "wait 300");
        // One unit comes back through rucl.
        assertEquals(1, device.server.last("rucl").ints("un").length);
        assertTrue(device.shows("Успешно сделано"));
        // The returned Лучник has left the land: "Вернуть юнитов" lists only the Воин.
        device.play("tap 20 627", "tap 20 627", "tap 212 305", "wait 300");
        assertTrue(device.shows("1/1"));
        assertFalse(device.shows("Лучник"));
    }

    @Test
    public void clanLandEnemiesOpenArmyList() throws Exception {
        openClan("Clan-6");
        createClan();
        down(3);
        device.play("key center", "wait 300", "key center", "tap 100 345", "wait 300");
        // Screen 6 opens with the enemy's units and their place.
        assertEquals(6, screen());
        assertTrue(device.shows("Рыцарь"));
        assertTrue(device.shows("X:21 Y:20"));
    }

    @Test
    public void clanRoomSendsChosenUnitsAndShowsRoom() throws Exception {
        openClan("Clan-7");
        createClan();
        // Four presses down reach the fifth entry, one past the land.
        down(4);
        device.play("key center", "wait 300", "key down", "key center", "wait 300",
                "key center", "key left", "key center", "tap 20 627", "tap 20 627", "wait 300");
        assertEquals(81, screen());
        assertTrue(device.shows("(10,10)"));
        device.play("tap 20 627", "wait 300", "tap 20 627", "wait 500");
        // sucr carries the chosen cell as 1,1 and the two chosen units.
        assertEquals("1,1", device.server.last("sucr").raw("cs"));
        assertEquals(2, device.server.last("sucr").ints("un").length);
        assertEquals(100, screen());
        assertEquals(900, GlobalFactory.getGameState().roomId);
        // 500 gold after creation, less 20 for sending, leaves 480.
        assertEquals(480, GlobalFactory.getGameState().gold);
        assertTrue(device.shows("X:5 Y:5"));
    }
}

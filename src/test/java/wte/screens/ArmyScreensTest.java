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
import wte.common.GameState;
import wte.factories.GlobalFactory;

/**
 * The army, castle, smithy and attack history screens (J11-J16) against the stand-in, from a
 * new user's castle; then the client's own checks before hiring.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArmyScreensTest {
    private static final String ARMY_LIST = "tap 20 627\ntap 178 225\ntap 108 305";
    private static final String HIRING = "tap 20 627\ntap 178 225\ntap 178 305\nwait 500";
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        device.play(Device.toGlobalMap("Army-1"));
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private void play(String lines) throws Exception {
        device.play(lines.split("\n"));
    }

    private short screen() {
        return GlobalFactory.getScreensHandler().getCurrentScreenType();
    }

    /** J11: the Лучник is dismissed (deu): 50 gold back, one unit left; the Воин is shown on the map. */
    @Test
    public void dismissThenShowUnit() throws Exception {
        play(ARMY_LIST);
        assertEquals(6, screen());
        assertTrue(device.shows("Лучник"));
        play("tap 20 627\ntap 268 345\ntap 20 627\nwait 500");
        assertEquals("5005", device.server.last("deu").raw("un"));
        GameState state = GlobalFactory.getGameState();
        assertEquals(1050, state.gold);
        assertEquals(1, state.getUserUnits().size());
        play("tap 20 627\n" + ARMY_LIST + "\ntap 20 627\ntap 76 265\nwait 300");
        assertEquals(100, screen());
        assertTrue(device.shows("Воин"));
    }

    /** J12: the middle offer (Шаман) is hired (bu) and "Перейти к юниту" selects it on the map. */
    @Test
    public void hireThenGoToUnit() throws Exception {
        play(HIRING);
        assertEquals(44, screen());
        play("tap 20 627\ntap 20 627\nwait 500");
        assertEquals("41", device.server.last("bu").raw("ty"));
        assertEquals(850, GlobalFactory.getGameState().gold);
        assertEquals(3, GlobalFactory.getGameState().getUserUnits().size());
        play("tap 20 627\nwait 500");
        assertEquals(100, screen());
        assertTrue(device.shows("Шаман"));
    }

    /** J13: the types come with grut; choosing one ends at the client's coin check, reed is not sent. */
    @Test
    public void reeducationTypesThenCoinCheck() throws Exception {
        play(ARMY_LIST + "\ntap 20 627\ntap 166 345\nwait 500");
        assertEquals(47, screen());
        assertEquals("5005", device.server.last("grut").raw("uid"));
        assertTrue(device.shows("Егерь Варвар Лучник"));
        play("key center\ntap 20 627");
        assertTrue(device.shows("Недостаточно монет Востока"));
        assertNull(device.server.last("reed"));
    }

    /** J14: the castle (gcin), the barracks upgraded (upb): level 2, its cost paid, the new capacity. */
    @Test
    public void castleThenUpgradeBarracks() throws Exception {
        play("tap 20 627\ntap 108 225\nwait 500");
        assertEquals(3, screen());
        assertTrue(device.shows("Итоговый доход: 80"));
        play("key down\ntap 20 627\nwait 300\ntap 20 627\ntap 20 627\nwait 500");
        assertEquals("1", device.server.last("upb").raw("ty"));
        GameState state = GlobalFactory.getGameState();
        assertEquals(2, state.buildings[1]);
        assertEquals(700, state.gold);
        assertEquals(12, state.maxBarracksUnits);
    }

    /** J15: the smithy (gsu) and the Воин's attack upgrade (uus). */
    @Test
    public void smithyUpgrade() throws Exception {
        play("tap 330 627\ntap 20 627\ntap 108 225\nwait 500");
        assertEquals(15, screen());
        play("tap 20 627\nwait 300\ntap 20 627\ntap 20 627\nwait 500");
        assertEquals(78, screen());
        assertEquals("2", device.server.last("uus").raw("uty"));
        assertEquals("0", device.server.last("uus").raw("sty"));
        assertEquals(800, GlobalFactory.getGameState().gold);
    }

    /** J16: the own history (gah), an entry, "Показать на карте". */
    @Test
    public void attackHistoryEntryShownOnMap() throws Exception {
        play("tap 330 627\ntap 20 627\ntap 248 225\nwait 500");
        assertEquals(8, screen());
        assertTrue(device.shows("(6,6)"));
        play("key center\nwait 300");
        assertEquals(72, screen());
        assertTrue(device.shows("Borislav"));
        play("tap 20 627\ntap 180 320\nwait 500");
        assertEquals(100, screen());
        assertTrue(device.shows("X:10 Y:10"));
    }

    /** J16: a new clan's leader opens "История нападений клана" (gah, ht=2): the clan's entries. */
    @Test
    public void clanAttackHistory() throws Exception {
        play("tap 330 627\ntap 20 627\ntap 178 225\nkey center\ntype 0 Соколы\nok\nwait 300\ntap 20 627");
        play("key down\nkey down\nkey down\nkey down\nkey down\nkey down\nkey center\nwait 500");
        assertEquals("2", device.server.last("gah").raw("ht"));
        play("key center\nwait 300");
        assertEquals(72, screen());
        assertTrue(device.shows("Hasan"));
    }

    /** Too little gold, then a barracks level too low: each refused with its message, bu not sent. */
    @Test
    public void hiringRefusedForGoldAndBarracksLevel() throws Exception {
        play(HIRING + "\ntap 244 59\ntap 20 627\ntap 20 627");
        assertTrue(device.shows("Недостаточно золота"));
        play("tap 20 627\ntap 148 59\ntap 180 59\ntap 20 627");
        assertTrue(device.shows("Требуется уровень казарм: 3"));
        assertNull(device.server.last("bu"));
    }

    /** The alive-unit limit and the barracks capacity, each refused with its message, bu not sent. */
    @Test
    public void hiringRefusedForLimits() throws Exception {
        GameState state = GlobalFactory.getGameState();
        play(HIRING);
        state.aliveUnitsMaxCount = 2;
        play("tap 20 627\ntap 20 627");
        assertTrue(device.shows("Максимальное количество живых юнитов на аккаунте - 2"));
        state.aliveUnitsMaxCount = 10;
        state.totalUnitsCount = state.maxBarracksUnits;
        play("tap 20 627\ntap 20 627\ntap 20 627");
        assertTrue(device.shows("Максимальное количество юнитов в казармах"));
        assertNull(device.server.last("bu"));
    }

    /** J11: the Воин dies of the strong neutral's blow back (a); its menu resurrects it (res) for 15 crystals. */
    @Test
    public void deadUnitIsResurrected() throws Exception {
        play("tap 15 35\ntap 148 351\ntap 180 319\nwait 2500");
        assertEquals("4001", device.server.last("a").raw("tid"));
        play(ARMY_LIST + "\nkey left\nwait 300");
        assertTrue(device.screenText(), device.shows("Воскрешение"));
        play("tap 20 627\ntap 143 305\ntap 20 627\nwait 500");
        assertNotNull(device.server.last("res"));
        assertEquals(35, GlobalFactory.getGameState().crystals);
        assertTrue(device.shows("30/30"));
    }

    /** J11: another player's unit from its cell: its menu's "Написать" writes to the owner (sme). */
    @Test
    public void otherPlayersUnitWritesToOwner() throws Exception {
        play("tap 20 627\ntap 108 385\ntap 185 250\ntype 0 16\ntype 1 4\nok\nwait 300\ntap 180 627\nwait 300");
        assertTrue(device.shows("Borislav"));
        play("tap 20 627\ntap 143 305\ntype 1 Привет\nok\nwait 300");
        assertEquals("Borislav", device.server.last("sme").text("tar"));
    }
}

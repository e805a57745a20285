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
import wte.common.GameState;
import wte.factories.GlobalFactory;

/**
 * Particles of the East against the stand-in: a staff user adds them to a player (artp), the player
 * makes items of the East (J19) and the Challenge Cup's item (J48) from them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsOfEastTest {
    private static final String GOLD = "105 265";
    private static final String COINS = "252 265";
    private static final String PARTICLES = "108 345";

    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /**
     * The player registers; the app's data is cleared and "Admin-" + player registers and opens the
     * player's profile from the players list (the fourth row).
     */
    private void staffOpensProfileOf(String player) throws Exception {
        device.play(Device.toGlobalMap(player));
        device.play("clear");
        device.play(Device.toGlobalMap("Admin-" + player));
        device.play("tap 20 627", "tap 248 225", "tap 20 627", "tap 108 385", "tap 100 115", "tap 213 303", "wait 300");
    }

    /** On the profile: Меню → Ресурсы → the resource → amount and reason → Подтвердить. */
    private void add(String resource, int amount) throws Exception {
        device.play("tap 20 627", "tap 248 305", "tap " + resource, "type 0 " + amount, "type 1 Награда", "ok",
                "tap 20 627", "wait 300");
    }

    /** From the staff user's profile back to the map, Выход → Перезайти, and in as the player. */
    private void playerLogsIn(String player) throws Exception {
        device.play("tap 20 627", "tap 330 627", "wait 300", "tap 330 627", "wait 300", "tap 20 627", "tap 245 385",
                "tap 180 310", "key center", "type 0 " + player, "ok", "key down", "key down", "key center", "wait 500");
    }

    private void playerGets(String player, int particles) throws Exception {
        staffOpensProfileOf(player);
        add(PARTICLES, particles);
        playerLogsIn(player);
    }

    /** Меню → Ваши вещи → Меню → Создать вещь Востока (screen 2). */
    private void openItemOfEast() throws Exception {
        device.play("tap 20 627", "tap 108 305", "wait 500", "tap 20 627", "tap 187 345", "wait 300");
    }

    /** Создать → Подтвердить. */
    private void create() throws Exception {
        device.play("tap 20 627", "tap 20 627", "wait 300");
    }

    @Test
    public void staffAddsGoldAndParticlesButNoCoins() throws Exception {
        staffOpensProfileOf("East-1");
        add(COINS, 5);
        assertTrue(device.shows("У вас нет прав"));
        device.play("tap 20 627");
        add(GOLD, 300);
        device.play("tap 20 627");
        add(PARTICLES, 200);
        assertTrue(device.shows("Успешно сделано"));
        playerLogsIn("East-1");
        GameState state = GlobalFactory.getGameState();
        assertEquals(1300, state.gold);
        assertEquals(0, state.coinsOfEast);
        assertEquals(200, state.particlesOfEast);
    }

    @Test
    public void itemsOfEastAreMadeFromParticles() throws Exception {
        playerGets("East-2", 200);
        openItemOfEast();
        // Корона at level 1 for 80; then Тип вещи → Щит, Уровень вещи → 5: 28 defense for 112.
        create();
        device.play("tap 20 627", "key down", "key center", "wait 300", "key down", "tap 20 627", "wait 300",
                "key down", "key center", "type 0 5", "ok", "wait 300");
        create();
        assertEquals("5", device.server.last("cioe").raw("itid"));
        device.play("tap 20 627");
        assertTrue(device.shows("Частицы Востока: 8"));
        device.play("tap 20 627");
        assertTrue(device.shows("Недостаточно частиц Востока"));
        // OK, Назад, Меню → Обновить: both items are in the list.
        device.play("tap 20 627", "tap 330 627", "tap 20 627", "tap 113 265", "wait 500");
        assertTrue(device.shows("Корона 10"));
        assertTrue(device.shows("Щит 28"));
    }

    @Test
    public void cupItemIsMadeFromTheSameParticles() throws Exception {
        playerGets("East-3", 1050);
        // Меню → Войска → Кубок Вызова → Создать вещь Востока → Маска → Выбрать → Подтвердить.
        device.play("tap 20 627", "tap 178 225", "wait 300", "tap 180 345", "wait 500");
        assertTrue(device.shows("Собрано частиц: 1050"));
        device.play("key down", "key down", "key down", "key center", "wait 300", "tap 20 627", "wait 300", "tap 20 627", "wait 300");
        assertTrue(device.shows("Собрано частиц: 50"));
        // OK, Назад; Меню → Ваши вещи: the Маска is there.
        device.play("tap 20 627", "tap 330 627", "wait 300", "tap 20 627", "tap 108 305", "wait 500");
        assertTrue(device.shows("Маска 5"));
    }
}

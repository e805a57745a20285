package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import standin.Request;
import wte.factories.GlobalFactory;

/**
 * The inventory (14) and a unit's items (85) against the stand-in: equip, unequip, the filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsScreensTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        device.play(Device.toGlobalMap("Items-" + System.nanoTime() % 100000));
        // Меню → Ваши вещи: Меч, Шлем, Сапоги, Латы.
        device.play("tap 20 627", "tap 108 305", "wait 500");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** Меч → Надеть → the castle's first unit → Подтвердить, then "Перейти к юниту". */
    private void equipSword() throws Exception {
        device.play("key center", "tap 104 258", "key center", "tap 20 627", "wait 500");
    }

    @Test
    public void equippedItemLeavesListAndGoesToUnitOnMap() throws Exception {
        // No particles of the East: the menu offers no item of the East.
        device.play("tap 20 627");
        assertTrue(device.shows("Режим выделения"));
        assertFalse(device.shows("Востока"));
        device.play("tap 330 627");
        equipSword();
        Request equip = device.server.last("uit");
        assertNotNull(equip);
        assertTrue(device.shows("Перейти к юниту"));
        assertFalse(device.shows("Меч"));
        device.play("tap 20 627", "wait 500");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertEquals(equip.integer("un", 0), GlobalFactory.getGameState().unitsOnMap.get(0, GlobalFactory.getGameState().castleCoor).get(1).id);
        assertEquals(1, GlobalFactory.getGameState().unitsOnMap.get(0, GlobalFactory.getGameState().castleCoor).get(1).items.length);
    }

    @Test
    public void unequippedItemLeavesUnit() throws Exception {
        equipSword();
        // Отмена, Назад; Меню → Войска → Ваши войска → the second unit → Вещи юнита → Меч → Снять → Подтвердить.
        device.play("tap 330 627", "tap 330 627", "wait 300", "tap 20 627", "tap 178 225", "tap 113 305", "wait 300",
            "key down", "key center", "tap 166 305", "wait 300");
        assertTrue(device.shows("Меч"));
        device.play("key center", "tap 215 305", "tap 20 627", "wait 500");
        assertEquals(device.server.last("uit").raw("it"), device.server.last("uei").raw("it"));
        assertFalse(device.shows("Меч"));
    }

    @Test
    public void filterSendsChosenColoursAndPlaces() throws Exception {
        // Меню → Фильтр: untick the first colour, Подтвердить; untick Голова, Подтвердить.
        device.play("tap 20 627", "tap 187 265", "key center", "tap 20 627", "key center", "tap 20 627", "wait 500");
        Request list = device.server.last("guil");
        assertEquals("1,2,3", list.raw("cofi"));
        assertEquals("1,2,3", list.raw("plfi"));
        assertTrue(device.shows("Сапоги"));
        assertTrue(device.shows("Латы"));
        assertFalse(device.shows("Меч"));
        assertFalse(device.shows("Шлем"));
    }

    @Test
    public void filterWithoutColoursIsRefused() throws Exception {
        // Меню → Фильтр → Выделить все (clears all four) → Подтвердить.
        device.play("tap 20 627", "tap 187 265", "tap 180 627", "tap 20 627");
        assertTrue(device.shows("Не выбраны цвета вещей"));
        assertEquals(29, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }
}

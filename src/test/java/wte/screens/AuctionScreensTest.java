package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.Device;
import fendelix.main.R;
import standin.Request;
import wte.factories.GlobalFactory;
import wte.common.GameState;
import wte.units.Unit;

/**
 * The auction (19, 73, 74) and the scrolls (22) against the stand-in, with the client's refusals.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionScreensTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
        device.play(Device.toGlobalMap("Lots-" + System.nanoTime() % 100000));
        // Меню → Аукцион: the shield for 120 gold, a scroll for 15 crystals.
        device.play("tap 20 627", "tap 248 305", "wait 500");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    @Test
    public void minimalBetIsAcceptedAndPaid() throws Exception {
        // The shield's lot → Мин. ставка: the confirmation names the lot's gold → Подтвердить.
        device.play("key center", "wait 300", "tap 180 627");
        assertTrue(belowLotShows(R.drawable.gold));
        assertFalse(belowLotShows(R.drawable.crystal));
        device.play("tap 20 627", "wait 500");
        assertEquals("132", device.server.last("madb").raw("b"));
        assertTrue(device.shows("Ваша ставка принята"));
        assertEquals(1000 - 132, GlobalFactory.getGameState().gold);
    }

    /** Whether the frame below the lot's rows, where a confirmation stands, shows the image's colour. */
    private boolean belowLotShows(int drawable) {
        Bitmap image = BitmapFactory.decodeResource(device.activity.getResources(), drawable);
        int colour = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        Bitmap frame = device.frame();
        for (int y = 150; y < 600; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ownLotIsCancelledFromHistory() throws Exception {
        // Меню → Ваши вещи → Латы → Выставить на аукцион → Подтвердить; Назад.
        device.play("tap 20 627", "tap 113 345", "wait 500", "key down", "key down", "key down", "key center",
            "tap 255 258", "tap 20 627", "wait 500", "tap 330 627", "wait 500");
        // Меню → История сделок → the lot → Отменить лот → Подтвердить.
        device.play("tap 20 627", "tap 247 265", "wait 500");
        assertTrue(device.shows("Латы"));
        device.play("key center", "wait 300", "tap 20 627", "tap 20 627", "wait 500");
        Request cancel = device.server.last("rad");
        assertEquals("2", cancel.raw("gt"));
        assertFalse(device.shows("Латы"));
        assertEquals(74, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }

    @Test
    public void usedScrollGoesToUnitAndAuctionedScrollLeavesList() throws Exception {
        // Меню → Ваши свитки; the first scroll → Выставить на аукцион → За золото → 40 → Подтвердить.
        device.play("tap 20 627", "tap 180 345", "wait 500", "key center", "tap 195 258", "tap 141 305");
        device.type(0, "40");
        device.play("ok", "tap 20 627", "wait 500");
        Request auction = device.server.last("pota");
        assertEquals("40", auction.raw("pr"));
        assertEquals("1", auction.raw("prt"));
        assertFalse(device.shows("+5"));
        // The next scroll → Использовать → the first unit → Подтвердить, then Перейти к юниту.
        device.play("key center", "tap 108 258", "key center", "tap 20 627", "wait 500");
        Request use = device.server.last("usc");
        assertNotNull(use);
        assertTrue(device.shows("Перейти к юниту"));
        device.play("tap 20 627", "wait 500");
        assertEquals(100, GlobalFactory.getScreensHandler().getCurrentScreenType());
        GameState state = GlobalFactory.getGameState();
        Unit unit = state.unitsOnMap.get(0, state.castleCoor).get(1);
        assertEquals(use.integer("un", 0), unit.id);
        assertEquals(use.integer("id", 0), unit.scroll.id);
    }

    @Test
    public void scrollIsSoldAndAnotherHandedToClanPlayer() throws Exception {
        // Меню → Ваши свитки; the first scroll (+5) → Продать → Подтвердить: its deal value, 7 gold.
        device.play("tap 20 627", "tap 180 345", "wait 500", "tap 60 71", "tap 268 258", "tap 20 627", "wait 500");
        assertNotNull(device.server.last("sot"));
        assertFalse(device.shows("+5"));
        assertEquals(1007, GlobalFactory.getGameState().gold);
        // The next scroll (+20) → Передать игроку → Borislav → Подтвердить.
        device.play("tap 60 71", "tap 108 352", "wait 500", "tap 50 35", "tap 20 627", "wait 500");
        assertEquals("Borislav", device.server.last("tocp").text("n"));
        assertFalse(device.shows("+20"));
        assertTrue(device.shows("+3"));
    }

    @Test
    public void clientRefusesNegativePriceAndLowBet() throws Exception {
        // The shield's lot → Ставка 100, below the minimum of 132.
        device.play("key center", "wait 300", "tap 20 627");
        device.type(0, "100");
        device.play("ok");
        assertTrue(device.shows("Ставка должна быть больше либо равна 132"));
        assertNull(device.server.last("madb"));
        // Назад; Меню → Ваши свитки → the first scroll → Выставить на аукцион → За золото → -5.
        device.play("key center", "tap 330 627", "wait 300", "tap 20 627", "tap 180 345", "wait 500",
            "key center", "tap 195 258", "tap 141 305");
        device.type(0, "-5");
        device.play("ok");
        assertTrue(device.shows("Недопустимое значение"));
        assertNull(device.server.last("pota"));
    }
}

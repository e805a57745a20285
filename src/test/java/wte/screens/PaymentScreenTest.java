package wte.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * The shop of the East and manual payments (25, 95, 94, 62, 63, 64, 65, 66) against the stand-in,
 * for a user with no coins of the East. Keys answer the boxes: "menu" is the left button
 * ("Подтвердить", "Зарегистрировать"), "center" closes a message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentScreenTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("standin.androidPayments");
        device.stop();
    }

    /** Menu2, its first hint closed, "Лавка Востока": gdoi. */
    private void openShop(String nick) throws Exception {
        device.play(Device.toGlobalMap(nick));
        device.play("tap 330 627", "key center", "tap 103 385");
        assertEquals(25, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }

    /** "Зарегистрировать платеж" with a date, the first wallet and a sum, registered (regp). */
    private void registerPayment(String sum) throws Exception {
        device.play("tap 100 151", "tap 100 35", "type 0 01.05.2026 12:00", "ok", "tap 100 55", "tap 100 35");
        device.play("tap 100 75", "type 0 " + sum, "ok", "key menu", "key menu");
    }

    @Test
    public void spendingEndsAtClientCheckAndBlockedPaymentsShowMessage() throws Exception {
        System.setProperty("standin.androidPayments", "false");
        openShop("Tester-42b");
        device.play("tap 100 51", "type 0 NewNick1", "ok");
        assertTrue(device.shows("Изменить ник на NewNick1 за 50"));
        device.key("menu");
        assertTrue(device.shows("Недостаточно монет Востока"));
        assertNull(device.server.last("chni"));
        device.play("key center", "tap 100 111");
        assertTrue(device.shows("Оплата через Android версию заблокирована"));
        assertEquals(25, GlobalFactory.getScreensHandler().getCurrentScreenType());
    }

    @Test
    public void paymentFormChecksThenRegisterAndDeleteFromHistory() throws Exception {
        openShop("Tester-43b");
        device.play("tap 100 151", "key menu");
        assertTrue(device.shows("Не заполнена дата платежа"));
        device.play("key center", "tap 100 35", "type 0 01.05.2026 12:00", "ok", "key menu");
        assertTrue(device.shows("Не выбран кошелёк"));
        // The first wallet takes immediate enrollment.
        device.play("key center", "tap 100 55", "tap 100 35", "key menu");
        assertTrue(device.shows("Не заполнена сумма платежа"));
        // A wrong receiver is refused by the nick form itself; the receiver stays the user's nick.
        device.play("key center", "tap 100 75", "type 0 150", "ok", "tap 100 95", "type 0 Я", "ok");
        assertTrue(device.shows("В нике допустимы только латинские буквы"));
        // "сразу же": 150 is above the trusted sum 100.
        device.play("key center", "tap 100 115", "tap 100 35", "key menu");
        assertTrue(device.shows("Доступная сумма автоплатежа: от 20 до 100 рублей"));
        assertNull(device.server.last("regp"));
        device.play("key center", "tap 100 75", "type 0 80 руб", "ok", "key menu", "key menu");
        assertEquals("80", device.server.last("regp").text("sum"));
        assertEquals("1", device.server.last("regp").raw("ae"));
        assertEquals("R123456789012 WebMoney", device.server.last("regp").text("wn"));
        assertEquals("Tester-43b", device.server.last("regp").text("tar"));
        // "История платежей" (gph), the payment (64), "Удалить", "Подтвердить": depa.
        device.play("key center", "tap 100 171", "tap 100 35", "key menu", "key menu");
        assertEquals("1", device.server.last("depa").raw("id"));
        assertEquals(63, GlobalFactory.getScreensHandler().getCurrentScreenType());
        assertTrue(device.shows("Страница 1 из 0") || !device.shows("Tester-43b"));
    }

    @Test
    public void staffRejectsPaymentAndItShowsRejected() throws Exception {
        openShop("Staff-43b");
        registerPayment("150");
        // "История платежей", the payment, "Меню", "Отклонить", the sum, Ok: rejp.
        device.play("key center", "tap 100 171", "tap 100 35", "key menu", "tap 183 265", "ok");
        assertEquals("1", device.server.last("rejp").raw("id"));
        assertEquals(63, GlobalFactory.getScreensHandler().getCurrentScreenType());
        device.tap(100, 35);
        assertTrue(device.shows("Статус: Отклонён"));
        assertTrue(device.shows("Подтверждение: Staff-43b"));
    }
}

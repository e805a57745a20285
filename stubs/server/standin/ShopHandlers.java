package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: the shop of the East and manual payments
 * (protocol.md §3.H gdoi, chni, chnc, prpr, regp, gph, depa, acpa, rejp). The user has no coins of
 * the East, so spending them is refused; a registered payment is only kept, and a staff user's
 * approval credits nothing. With -Dstandin.androidPayments=false the shop's flag blocks Android
 * payments; with -Dstandin.newestVersion above the client's 95 the shop answers that the client
 * must be updated.
 */
final class ShopHandlers {
    /** Answer types of the client's ServerErrorTextProvider. */
    private static final int NO_RIGHTS = 25;
    private static final int WRONG_PAYMENT_SUM = 55;
    private static final int OLD_CLIENT_VERSION = 13;
    /** The client's own version, sent as ver at login. */
    private static final int CLIENT_VERSION = 95;

    private static final class Payment {
        final int id;
        int status;
        final String sum;
        final String wallet;
        final String date;
        final String target;
        final String creator;
        String admin = "";
        final LocalDateTime registered = LocalDateTime.of(2026, 5, 1, 12, 30, 0);

        Payment(int id, String sum, String wallet, String date, String target, String creator) {
            this.id = id;
            this.sum = sum;
            this.wallet = wallet;
            this.date = date;
            this.target = target;
            this.creator = creator;
        }
    }

    private final List<Payment> payments = new ArrayList<>();
    private int nextPaymentId = 1;

    private ShopHandlers() {
    }

    static void addTo(StandInServer server) {
        ShopHandlers shop = new ShopHandlers();
        server.on("gdoi", (request, session, world) -> donateInfo());
        // Spending coins of the East: the user has none, whatever the client checked.
        server.on("chni", (request, session, world) -> Answer.error(NO_RIGHTS), "n");
        server.on("chnc", (request, session, world) -> Answer.error(NO_RIGHTS));
        server.on("prpr", (request, session, world) -> Answer.error(NO_RIGHTS));
        server.on("regp", shop::register, "sum", "wn", "da", "tar");
        server.on("gph", shop::history);
        server.on("depa", shop::delete);
        server.on("acpa", (request, session, world) -> shop.decide(request, session, 1));
        server.on("rejp", (request, session, world) -> shop.decide(request, session, 2));
    }

    /** A user whose nick starts with "Staff" is staff (user type 2), as StateWriter tells the client. */
    static boolean isStaff(World.User user) {
        return user.userType == 2;
    }

    /** No coins, no premium; two nick costs, two premium offers, the purchase text and two wallets. */
    private static Answer donateInfo() {
        if (Integer.getInteger("standin.newestVersion", CLIENT_VERSION) > CLIENT_VERSION) {
            return Answer.error(OLD_CLIENT_VERSION);
        }
        Answer answer = Answer.ok();
        answer.i16(0).i32(0).u8(50).u8(30);
        answer.shorts(30, 90).shorts(100, 250);
        answer.strs("Больше опыта в боях", "Особый цвет ника в чате");
        answer.strs("Монеты Востока покупаются переводом на один из кошельков.",
                "После перевода зарегистрируйте платеж.");
        answer.i8(2);
        answer.str("R123456789012").str("WebMoney").bool(true);
        answer.str("410011112222").str("YooMoney").bool(false);
        answer.i16(100);
        return answer.bool(!"false".equals(System.getProperty("standin.androidPayments")));
    }

    private Answer register(Request request, Session session, World world) {
        String sum = request.text("sum");
        if (!sum.matches(".*[0-9].*")) {
            return Answer.error(WRONG_PAYMENT_SUM);
        }
        payments.add(0, new Payment(nextPaymentId++, sum, request.text("wn"), request.text("da"),
                request.text("tar"), session.user.nick));
        return Answer.ok();
    }

    private Answer history(Request request, Session session, World world) {
        return page(session.user, request.integer("pl", 0), request.integer("c", 10));
    }

    /** A pending payment is deleted by its creator or by staff; the answer is the page again. */
    private Answer delete(Request request, Session session, World world) {
        int id = request.integer("id", 0);
        payments.removeIf(p -> p.id == id && p.status == 0 && (isStaff(session.user) || p.creator.equals(session.user.nick)));
        return page(session.user, request.integer("pl", 0), request.integer("c", 10));
    }

    /** Staff approve (status 1) or reject (status 2) a pending payment; approval credits 0 coins. */
    private Answer decide(Request request, Session session, int status) {
        if (!isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        int id = request.integer("id", 0);
        for (Payment payment : payments) {
            if (payment.id == id && payment.status == 0) {
                payment.status = status;
                payment.admin = session.user.nick;
            }
        }
        Answer answer = Answer.ok();
        return status == 1 ? answer.i16(0) : answer;
    }

    /** Staff see every payment, others their own (protocol.md §3.H PaymentParser). */
    private Answer page(World.User user, int place, int count) {
        List<Payment> shown = new ArrayList<>();
        for (Payment payment : payments) {
            if (isStaff(user) || payment.creator.equals(user.nick)) {
                shown.add(payment);
            }
        }
        List<Payment> onPage = shown.subList(Math.min(place, shown.size()), Math.min(place + count, shown.size()));
        Answer answer = Answer.ok().i16(shown.size()).i8(onPage.size());
        for (Payment p : onPage) {
            answer.i32(p.id).i8(p.status).str(p.sum).str(p.wallet).str(p.date).i16(0).i16(0);
            answer.str(p.target).str(p.creator).str(p.admin).date(p.registered);
        }
        return answer;
    }
}

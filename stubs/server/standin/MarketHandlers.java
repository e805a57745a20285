package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: the marketplace, the picker of suitable
 * things and the quests (protocol.md §3.D, §3.H). Deals are requests to buy an item of a type, a
 * scroll or crystals; a wanted item carries its type id as its id, which the client sends back.
 * No game rules: a deal made or cancelled leaves the list, the thing given leaves the user's.
 */
final class MarketHandlers {
    private static final int ITEM = 1;
    private static final int SCROLL = 2;
    private static final int MATERIAL = 3;
    private static final int GOLD = 1;
    private static final int CRYSTALS = 2;
    private static final int DEAL_SECONDS = 3 * 86400;

    /** A deal: the thing wanted (an item, a scroll or a crystals count) and its price. */
    static final class Deal {
        final int id;
        final int owner;
        final int currency;
        final Object thing;
        int price;

        Deal(int id, int owner, int price, int currency, Object thing) {
            this.id = id;
            this.owner = owner;
            this.price = price;
            this.currency = currency;
            this.thing = thing;
        }
    }

    /** A quest: bring an item, a scroll or a count of a material, for a reward in gold. */
    record Quest(int id, Object thing, int count, int reward) {
    }

    private final ItemHandlers things;
    private final List<Deal> deals = new ArrayList<>();
    private final List<Quest> quests = new ArrayList<>();
    private int nextId = 80001;

    private MarketHandlers(ItemHandlers things) {
        this.things = things;
        deals.add(new Deal(nextId++, 101, 100, GOLD, wanted(4)));
        deals.add(new Deal(nextId++, 102, 5, CRYSTALS, new ItemHandlers.Scroll(0, 1, 3, 3600)));
        deals.add(new Deal(nextId++, 103, 200, GOLD, 10));
        quests.add(new Quest(nextId++, wanted(10), 1, 150));
        quests.add(new Quest(nextId++, new ItemHandlers.Scroll(0, 4, 5, 3600), 1, 80));
        quests.add(new Quest(nextId++, "Железная руда", 5, 60));
    }

    static void addTo(StandInServer server, ItemHandlers things) {
        MarketHandlers h = new MarketHandlers(things);
        server.on("gmpd", (r, s, w) -> h.dealsPage(r, s));
        server.on("crmpd", (r, s, w) -> h.createDeal(r, s));
        server.on("gitt", (r, s, w) -> h.itemTypes(r));
        server.on("mmpd", (r, s, w) -> h.closeDeal(r, s, true));
        server.on("campd", (r, s, w) -> h.closeDeal(r, s, false));
        server.on("cmdp", (r, s, w) -> h.changePrice(r, s));
        server.on("gsuob", (r, s, w) -> h.suitableThings(r, s));
        server.on("guql", (r, s, w) -> h.questsPage(r));
        server.on("requ", (r, s, w) -> h.closeQuest(r, s, false));
        server.on("fuqu", (r, s, w) -> h.closeQuest(r, s, true));
    }

    private static ItemHandlers.Item wanted(int typeId) {
        return new ItemHandlers.Item(typeId, typeId, 0, 1, 0, 0, 0, 0, 0, 0);
    }

    /** oud: only the user's deals. */
    private Answer dealsPage(Request request, Session session) {
        boolean onlyUser = request.integer("oud", 0) == 1;
        List<Deal> shown = new ArrayList<>();
        for (Deal deal : deals) {
            if (!onlyUser || deal.owner == session.user.id) {
                shown.add(deal);
            }
        }
        Answer answer = ItemHandlers.page(request, shown.size());
        for (Deal deal : ItemHandlers.slice(request, shown)) {
            int type = deal.thing instanceof ItemHandlers.Item ? ITEM : deal.thing instanceof ItemHandlers.Scroll ? SCROLL : MATERIAL;
            answer.i32(deal.id).bool(deal.owner == session.user.id).i32(deal.price).i8(deal.currency).i8(type).i32(DEAL_SECONDS);
            if (deal.thing instanceof ItemHandlers.Item item) {
                item.write(answer);
            } else if (deal.thing instanceof ItemHandlers.Scroll scroll) {
                scroll.write(answer);
            } else {
                answer.i16((Integer) deal.thing);
            }
        }
        return answer;
    }

    /** dt 1 an item type (it), 2 a scroll (scab, scmp, scmd), 3 crystals (crco). */
    private Answer createDeal(Request request, Session session) {
        int type = request.integer("dt", 0);
        Object thing = type == ITEM ? wanted(request.integer("it", 0))
            : type == SCROLL ? new ItemHandlers.Scroll(0, request.integer("scab", 0), request.integer("scmp", 0), request.integer("scmd", 0))
            : Integer.valueOf(request.integer("crco", 0));
        deals.add(0, new Deal(nextId++, session.user.id, request.integer("pr", 0), request.integer("prt", GOLD), thing));
        return dealsPage(request, session);
    }

    /** The client's twelve item types, in the colours asked; the id is the type id. */
    private Answer itemTypes(Request request) {
        List<ItemHandlers.Item> types = new ArrayList<>();
        for (int typeId = 1; typeId <= 12; typeId++) {
            ItemHandlers.Item item = wanted(typeId);
            if (ItemHandlers.contains(request.ints("plfi"), item.place())) {
                types.add(item);
            }
        }
        Answer answer = Answer.ok().i8(0).i8(types.size());
        for (ItemHandlers.Item item : types) {
            item.write(answer);
        }
        return answer;
    }

    /** Made (the user gives oid) or cancelled: the deal leaves the list. */
    private Answer closeDeal(Request request, Session session, boolean made) {
        Deal deal = deal(request.integer("did", 0));
        if (deal == null || made == (deal.owner == session.user.id)) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        deals.remove(deal);
        int[] given = {request.integer("oid", 0)};
        things.itemsOf(session.user).removeIf(item -> ItemHandlers.contains(given, item.id));
        things.scrollsOf(session.user).removeIf(scroll -> ItemHandlers.contains(given, scroll.id()));
        return dealsPage(request, session);
    }

    /** The client does not read the answer. */
    private Answer changePrice(Request request, Session session) {
        Deal deal = deal(request.integer("id", 0));
        if (deal == null || deal.owner != session.user.id) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        deal.price = request.integer("pr", deal.price);
        return Answer.ok();
    }

    /** ity: the user's items of that type; scma, scmp, scmd: the user's scrolls that fit. */
    private Answer suitableThings(Request request, Session session) {
        List<Object> shown = new ArrayList<>();
        if (request.raw("ity") != null) {
            for (ItemHandlers.Item item : things.itemsOf(session.user)) {
                if (item.typeId == request.integer("ity", 0)) {
                    shown.add(item);
                }
            }
        } else {
            shown.addAll(things.scrollsOf(session.user).stream().filter(ItemHandlers.fits(request, "scma", "scmp", "scmd")).toList());
        }
        Answer answer = ItemHandlers.page(request, shown.size());
        for (Object thing : ItemHandlers.slice(request, shown)) {
            if (thing instanceof ItemHandlers.Item item) {
                item.write(answer);
            } else {
                ((ItemHandlers.Scroll) thing).write(answer);
            }
        }
        return answer;
    }

    /** qfi: the object types shown. */
    private Answer questsPage(Request request) {
        int[] types = request.ints("qfi");
        List<Quest> shown = new ArrayList<>();
        for (Quest quest : quests) {
            if (ItemHandlers.contains(types, type(quest))) {
                shown.add(quest);
            }
        }
        Answer answer = ItemHandlers.page(request, shown.size());
        for (Quest quest : ItemHandlers.slice(request, shown)) {
            answer.i32(quest.id()).i8(type(quest)).bool(true).u16(quest.count());
            if (quest.thing() instanceof ItemHandlers.Item item) {
                item.write(answer);
            } else if (quest.thing() instanceof ItemHandlers.Scroll scroll) {
                scroll.write(answer);
            } else {
                answer.str((String) quest.thing());
            }
            answer.i8(GOLD).u16(quest.reward()).u16(quest.reward() / 10);
        }
        return answer;
    }

    /** Fulfilled (the user gives oid) or refused: the quest leaves the list. */
    private Answer closeQuest(Request request, Session session, boolean fulfilled) {
        int id = request.integer("uqid", 0);
        if (!quests.removeIf(quest -> quest.id() == id)) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        int[] given = {fulfilled ? request.integer("oid", 0) : 0};
        things.itemsOf(session.user).removeIf(item -> ItemHandlers.contains(given, item.id));
        things.scrollsOf(session.user).removeIf(scroll -> ItemHandlers.contains(given, scroll.id()));
        return questsPage(request);
    }

    private static int type(Quest quest) {
        return quest.thing() instanceof ItemHandlers.Item ? ITEM : quest.thing() instanceof ItemHandlers.Scroll ? SCROLL : MATERIAL;
    }

    private Deal deal(int id) {
        for (Deal deal : deals) {
            if (deal.id == id) {
                return deal;
            }
        }
        return null;
    }
}

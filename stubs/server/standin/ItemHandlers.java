package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in of the game server for local runs and tests: the user's items and scrolls, the auction
 * and the clan members picker (protocol.md §3.D, gcm of §3.F). Each user gets a few items and
 * scrolls on first asking; the auction holds two lots of others. No game rules: a bid above the
 * current one is taken, things put on the auction become the user's lots; sold scrolls pay their deal
 * value (sot), handed over ones (tocp) only leave the user. Items of the East (giet,
 * cioe) and the Challenge Cup's (crcci) are made for the user's particles of the East.
 */
final class ItemHandlers {
    private static final int ITEM = 1;
    private static final int SCROLL = 2;
    private static final int GOLD = 1;
    private static final int CRYSTALS = 2;
    private static final int SELLING = 1;
    private static final int LOT_SECONDS = 86400;
    /** madb answers. */
    private static final int BET_NOT_BEATEN = 0;
    private static final int BET_ACCEPTED = 2;
    /** Types of items of the East (giet): item type id, base attack, defense and hp. */
    private static final int[][] EAST_TYPES = {{3, 4, 4, 0}, {5, 0, 10, 0}, {9, 0, 4, 16}};
    private static final int YELLOW = 3;
    private static final int CUP_ITEM_COST = 1000;

    /** An item (§2.4) always sent with its id and upgrade levels. */
    static final class Item {
        final int id;
        final int typeId;
        final int color;
        final int level;
        int attack;
        int defense;
        int hp;
        int[] upgrades;

        Item(int id, int typeId, int color, int level, int attack, int defense, int hp, int... upgrades) {
            this.id = id;
            this.typeId = typeId;
            this.color = color;
            this.level = level;
            this.attack = attack;
            this.defense = defense;
            this.hp = hp;
            this.upgrades = upgrades;
        }

        /** The body place of the client's item types: three types a place, from 1 on. */
        int place() {
            return (typeId - 1) / 3;
        }

        void write(Answer answer) {
            answer.i8(3).i32(id).i16(typeId).i8(color).i16(level).i16(attack).i16(defense).i16(hp);
            answer.u8(upgrades[0]).u8(upgrades[1]).u8(upgrades[2]);
        }
    }

    /** A scroll (§2.5), with its id. */
    record Scroll(int id, int abilities, int power, int duration) {
        void write(Answer answer) {
            answer.i8(0).i32(id).u16(abilities).i16(power).i32(duration);
        }

        /** Half the price that the client shows: 30 gold, doubled for each ability past the first, by power / 10 and by days. */
        int dealValue() {
            return (int) Math.floor(30 * Math.pow(2, Integer.bitCount(abilities) - 1) * power * 0.1 * duration / 86400) / 2;
        }
    }

    /** An auction lot: an item or a scroll, its bet and currency. */
    static final class Lot {
        final int id;
        final int seller;
        final int currency;
        final Object thing;
        int bet;
        int bidder;

        Lot(int id, int seller, int currency, int bet, Object thing) {
            this.id = id;
            this.seller = seller;
            this.currency = currency;
            this.bet = bet;
            this.thing = thing;
        }
    }

    private final Map<Integer, List<Item>> items = new HashMap<>();
    private final Map<Integer, List<Scroll>> scrolls = new HashMap<>();
    private final List<Lot> lots = new ArrayList<>();
    /** Items on units, by id. */
    private final Map<Integer, Item> worn = new HashMap<>();
    private int nextId = 70001;

    private ItemHandlers() {
        lots.add(new Lot(nextId++, 101, GOLD, 120, new Item(nextId++, 5, 2, 3, 0, 7, 0, 0, 0, 0)));
        lots.add(new Lot(nextId++, 103, CRYSTALS, 15, new Scroll(nextId++, 2, 8, 86400)));
    }

    static void addTo(StandInServer server) {
        ItemHandlers h = new ItemHandlers();
        server.on("guil", (r, s, w) -> h.itemsPage(r, s));
        server.on("uit", (r, s, w) -> h.equip(r, s));
        server.on("pita", (r, s, w) -> h.itemsToAuction(r, s));
        server.on("ticp", (r, s, w) -> h.takeItems(r, s, r.ints("ids")), "n");
        server.on("situ", (r, s, w) -> h.sellUpgrades(r, s));
        server.on("giup", (r, s, w) -> h.upgrades(h.item(s, r.integer("it", 0))));
        server.on("upit", (r, s, w) -> h.upgrade(r, s));
        server.on("uei", (r, s, w) -> h.unequip(r, s));
        server.on("gusl", (r, s, w) -> h.scrollsPage(r, s));
        server.on("usc", (r, s, w) -> h.takeScrolls(r, s, new int[] {r.integer("id", 0)}));
        server.on("pota", (r, s, w) -> h.scrollsToAuction(r, s));
        server.on("sot", (r, s, w) -> h.sellScrolls(r, s));
        server.on("tocp", (r, s, w) -> h.takeScrolls(r, s, r.ints("ids")), "n");
        server.on("gad", (r, s, w) -> h.lotsPage(r, s));
        server.on("madb", (r, s, w) -> h.bet(r, s));
        server.on("guad", (r, s, w) -> h.userLotsPage(r, s));
        server.on("rad", (r, s, w) -> h.cancelLot(r, s));
        server.on("gcm", ItemHandlers::clanMembers);
        server.on("giet", (r, s, w) -> eastTypes());
        server.on("cioe", (r, s, w) -> h.makeOfEast(r, s));
        server.on("crcci", (r, s, w) -> h.makeCupItem(r, s));
        MarketHandlers.addTo(server, h);
    }

    List<Item> itemsOf(World.User user) {
        return items.computeIfAbsent(user.id, id -> new ArrayList<>(List.of(
            new Item(nextId++, 4, 0, 1, 5, 0, 0, 0, 0, 0),
            new Item(nextId++, 2, 1, 2, 0, 4, 10, 0, 1, 0),
            new Item(nextId++, 10, 2, 1, 0, 2, 5, 0, 0, 0),
            new Item(nextId++, 7, 3, 3, 0, 6, 20, 0, 0, 0))));
    }

    List<Scroll> scrollsOf(World.User user) {
        return scrolls.computeIfAbsent(user.id, id -> new ArrayList<>(List.of(
            new Scroll(nextId++, 1, 5, 86400),
            new Scroll(nextId++, 4, 10, 172800),
            new Scroll(nextId++, 3, 3, 43200))));
    }

    private Item item(Session session, int id) {
        for (Item item : itemsOf(session.user)) {
            if (item.id == id) {
                return item;
            }
        }
        return worn.get(id);
    }

    /** The filtered page the list requests end with: cofi, plfi, pl, c. */
    private Answer itemsPage(Request request, Session session) {
        int[] colors = request.ints("cofi");
        int[] places = request.ints("plfi");
        List<Item> shown = new ArrayList<>();
        for (Item item : itemsOf(session.user)) {
            if (contains(colors, item.color) && contains(places, item.place())) {
                shown.add(item);
            }
        }
        Answer answer = page(request, shown.size());
        for (Item item : slice(request, shown)) {
            item.write(answer);
        }
        return answer;
    }

    /** Equipped or handed over items leave the list. */
    private Answer takeItems(Request request, Session session, int[] ids) {
        itemsOf(session.user).removeIf(item -> contains(ids, item.id));
        return itemsPage(request, session);
    }

    private Answer equip(Request request, Session session) {
        Item item = item(session, request.integer("it", 0));
        if (item == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        worn.put(item.id, item);
        return takeItems(request, session, new int[] {item.id});
    }

    private Answer itemsToAuction(Request request, Session session) {
        for (Item item : itemsOf(session.user)) {
            if (contains(request.ints("ids"), item.id)) {
                lots.add(new Lot(nextId++, session.user.id, GOLD, 1, item));
            }
        }
        return takeItems(request, session, request.ints("ids"));
    }

    /** One particle for each upgrade level sold. */
    private Answer sellUpgrades(Request request, Session session) {
        Item item = item(session, request.integer("id", 0));
        if (item == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        int particles = item.upgrades[0] + item.upgrades[1] + item.upgrades[2];
        item.attack -= item.upgrades[0];
        item.defense -= item.upgrades[1];
        item.hp -= item.upgrades[2];
        item.upgrades = new int[3];
        return Answer.ok().i16(particles);
    }

    /** Attack, defense and hp, each a level up for as many particles as the next level. */
    private Answer upgrades(Item item) {
        return item == null ? Answer.error(StandInServer.INCORRECT_REQUEST) : upgrades(Answer.ok(), item);
    }

    private static Answer upgrades(Answer answer, Item item) {
        answer.i8(3);
        int[] values = {item.attack, item.defense, item.hp};
        for (int type = 1; type <= 3; type++) {
            int level = item.upgrades[type - 1];
            answer.i8(type).i8(level).u8(values[type - 1]).i8(level + 1).u8(values[type - 1] + 1).i32(level + 1);
        }
        return answer;
    }

    private Answer upgrade(Request request, Session session) {
        Item item = item(session, request.integer("id", 0));
        int type = request.integer("ut", 0);
        if (item == null || type < 1 || type > 3) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        item.upgrades[type - 1]++;
        item.attack += type == 1 ? 1 : 0;
        item.defense += type == 2 ? 1 : 0;
        item.hp += type == 3 ? 1 : 0;
        Answer answer = Answer.ok().u8(item.attack).u8(item.defense).u8(item.hp);
        answer.u8(item.upgrades[0]).u8(item.upgrades[1]).u8(item.upgrades[2]);
        return upgrades(answer, item);
    }

    /** The item comes back to the list; the client does not read the answer. */
    private Answer unequip(Request request, Session session) {
        Item item = worn.remove(request.integer("it", 0));
        if (item == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        itemsOf(session.user).add(item);
        return Answer.ok();
    }

    /** abfi (an ability mask), mipfi, midfi, pl, c. */
    private Answer scrollsPage(Request request, Session session) {
        List<Scroll> shown = new ArrayList<>();
        for (Scroll scroll : scrollsOf(session.user)) {
            if (fits(request, "abfi", "mipfi", "midfi").test(scroll)) {
                shown.add(scroll);
            }
        }
        Answer answer = page(request, shown.size());
        for (Scroll scroll : slice(request, shown)) {
            scroll.write(answer);
        }
        return answer;
    }

    private Answer takeScrolls(Request request, Session session, int[] ids) {
        scrollsOf(session.user).removeIf(scroll -> contains(ids, scroll.id()));
        return scrollsPage(request, session);
    }

    /** Sold scrolls pay their deal value into the user's gold. */
    private Answer sellScrolls(Request request, Session session) {
        int[] ids = request.ints("ids");
        for (Scroll scroll : scrollsOf(session.user)) {
            if (contains(ids, scroll.id())) {
                session.user.gold += scroll.dealValue();
            }
        }
        return takeScrolls(request, session, ids);
    }

    private Answer scrollsToAuction(Request request, Session session) {
        for (Scroll scroll : scrollsOf(session.user)) {
            if (contains(request.ints("ids"), scroll.id())) {
                lots.add(new Lot(nextId++, session.user.id, request.integer("prt", GOLD), request.integer("pr", 0), scroll));
            }
        }
        return takeScrolls(request, session, request.ints("ids"));
    }

    /** ft 1 items (cofi, plfi), 2 scrolls (abfi, mipfi, midfi), 3 all; lots of others only. */
    private Answer lotsPage(Request request, Session session) {
        int filterType = request.integer("ft", 3);
        List<Lot> shown = new ArrayList<>();
        for (Lot lot : lots) {
            if (lot.seller == session.user.id) {
                continue;
            }
            if (lot.thing instanceof Item item ? filterType != SCROLL && (filterType != ITEM
                || contains(request.ints("cofi"), item.color) && contains(request.ints("plfi"), item.place()))
                : filterType != ITEM && (filterType != SCROLL || fits(request, "abfi", "mipfi", "midfi").test((Scroll) lot.thing))) {
                shown.add(lot);
            }
        }
        Answer answer = page(request, shown.size());
        for (Lot lot : slice(request, shown)) {
            answer.i32(lot.id).i32(lot.bet).i8(lot.currency).i32(LOT_SECONDS);
            answer.bool(lot.bidder == session.user.id).bool(false).bool(false);
            thing(answer, lot.thing);
        }
        return answer;
    }

    private Answer bet(Request request, Session session) {
        Lot lot = lot(request.integer("id", 0));
        int bet = request.integer("b", 0);
        if (lot == null) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        } else if (bet <= lot.bet) {
            return Answer.ok().i8(BET_NOT_BEATEN).i32(lot.bet);
        }
        lot.bet = bet;
        lot.bidder = session.user.id;
        return Answer.ok().i8(BET_ACCEPTED).i32(bet).i32(LOT_SECONDS);
    }

    /** The user's own lots, all still selling and cancellable. */
    private Answer userLotsPage(Request request, Session session) {
        List<Lot> own = new ArrayList<>();
        for (Lot lot : lots) {
            if (lot.seller == session.user.id) {
                own.add(lot);
            }
        }
        Answer answer = page(request, own.size());
        for (Lot lot : slice(request, own)) {
            answer.i32(lot.id).i8(SELLING).i32(LOT_SECONDS).i32(lot.bet).i8(lot.currency).bool(true);
            thing(answer, lot.thing);
        }
        return answer;
    }

    /** A cancelled lot goes back to its seller's things. */
    private Answer cancelLot(Request request, Session session) {
        Lot lot = lot(request.integer("id", 0));
        if (lot == null || lot.seller != session.user.id) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        lots.remove(lot);
        if (lot.thing instanceof Item item) {
            itemsOf(session.user).add(item);
        } else {
            scrollsOf(session.user).add((Scroll) lot.thing);
        }
        return request.integer("gt", 2) == 2 ? userLotsPage(request, session) : lotsPage(request, session);
    }

    private static Answer eastTypes() {
        Answer answer = Answer.ok().u8(EAST_TYPES.length);
        for (int[] type : EAST_TYPES) {
            answer.u16(type[0]).u8(type[1]).u8(type[2]).u8(type[3]);
        }
        return answer;
    }

    /**
     * An item of the East of the type (itid) and level (l), as the client reckons it: each stat
     * floor(base * (1 + 0.03 * (level - 1)) * 2.5), for 4 * attack + 4 * defense + hp particles.
     */
    private Answer makeOfEast(Request request, Session session) {
        int level = request.integer("l", 1);
        for (int[] type : EAST_TYPES) {
            if (type[0] == request.integer("itid", 0)) {
                int[] stats = new int[3];
                for (int i = 0; i < 3; i++) {
                    stats[i] = (int) Math.floor((type[i + 1] + type[i + 1] * 0.03 * (level - 1)) * 2.5);
                }
                Item item = new Item(nextId++, type[0], YELLOW, level, stats[0], stats[1], stats[2], 0, 0, 0);
                return make(session.user, item, 4 * stats[0] + 4 * stats[1] + stats[2]);
            }
        }
        return Answer.error(StandInServer.INCORRECT_REQUEST);
    }

    /** The cup's item chosen (id), for 1000 particles. */
    private Answer makeCupItem(Request request, Session session) {
        for (Item kind : RoomHandlers.CUP_ITEMS) {
            if (kind.id == request.integer("id", 0)) {
                Item item = new Item(nextId++, kind.typeId, kind.color, kind.level, kind.attack, kind.defense, kind.hp, 0, 0, 0);
                return make(session.user, item, CUP_ITEM_COST);
            }
        }
        return Answer.error(StandInServer.INCORRECT_REQUEST);
    }

    /** The item goes into the user's things for particles of the East; a cost above them is refused. */
    private Answer make(World.User user, Item item, int cost) {
        if (cost > user.particles) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        user.particles -= cost;
        itemsOf(user).add(item);
        return Answer.ok();
    }

    /** The user and the members of the clan of the world's first player. */
    private static Answer clanMembers(Request request, Session session, World world) {
        List<String> names = new ArrayList<>(List.of(session.user.nick));
        for (World.Player player : world.players) {
            if (player.clan.equals(world.players.get(0).clan)) {
                names.add(player.nick);
            }
        }
        return Answer.ok().strs(names.toArray(new String[0]));
    }

    private Lot lot(int id) {
        for (Lot lot : lots) {
            if (lot.id == id) {
                return lot;
            }
        }
        return null;
    }

    /** Scrolls with any of the mask's abilities and at least the power and duration asked. */
    static Predicate<Scroll> fits(Request request, String abilities, String power, String duration) {
        int mask = request.integer(abilities, 63);
        int minPower = request.integer(power, 0);
        int minDuration = request.integer(duration, 0);
        return scroll -> (scroll.abilities() & mask) != 0 && scroll.power() >= minPower && scroll.duration() >= minDuration;
    }

    static void thing(Answer answer, Object thing) {
        if (thing instanceof Item item) {
            answer.i8(ITEM);
            item.write(answer);
        } else {
            answer.i8(SCROLL);
            ((Scroll) thing).write(answer);
        }
    }

    /** i16 total, i8 n: the header of the paged lists. */
    static Answer page(Request request, int total) {
        int count = Math.max(0, Math.min(request.integer("c", total), total - request.integer("pl", 0)));
        return Answer.ok().i16(total).i8(count);
    }

    static <T> List<T> slice(Request request, List<T> all) {
        int from = Math.min(all.size(), Math.max(0, request.integer("pl", 0)));
        return all.subList(from, Math.min(all.size(), from + request.integer("c", all.size())));
    }

    static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}

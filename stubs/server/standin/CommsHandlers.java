/*
 * Keeps one lazily built communication state per World in a weakly keyed map, seeded with fixed
 * chat lines, forum themes and friend entries, and each registered handler reads or changes that
 * state and mostly answers with the refreshed page or list it touched. New messages are put at the
 * front of one shared list, so filtered views come out newest first; forum messages are reversed
 * to read oldest first. Messages and themes draw ids from one shared counter. The header bits come
 * from comparing, for each tracked kind, the newest message id with the id last recorded for that
 * user, and a request that shows a kind records its newest id.
 */
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * Stand-in of the game server for local runs and tests: chat, personal messages and dialogs, the
 * forum, the players, friends and staff lists, and news (protocol.md §3.E). What the user writes
 * is kept and sent back where the client shows it. A user registered under a nick starting with
 * "Admin" is given the admin user type (2), which the client's staff menus ask for; one under a
 * nick starting with "Dialog" the account setting 1024 (personal messages as dialogs). Every
 * answer carries the header's notification bits for what others wrote since the user last looked.
 */
final class CommsHandlers {
    static final int ADMIN = 2;
    private static final int NO_SUCH_NICK = 12;
    private static final int MAIN_CHAT = 1;
    private static final int INBOX = 2;
    private static final int OUTBOX = 3;
    private static final int CLAN_CHAT = 4;
    private static final int NOTICES = 6;
    private static final int DIALOG = 7;
    private static final int DELETED = 8;
    /** The receiver of a personal message every user finds in their inbox. */
    private static final String EVERYONE = "*";
    /** Messages of this kind are news. */
    private static final int NEWS = 9;
    private static final int IN_REQUEST = 1;
    private static final int OUT_REQUEST = 2;
    private static final int CONFIRMED = 4;
    private static final int YOUR_VICE = 8;
    private static final int YOU_ARE_VICE = 16;
    private static final int THEME_CLOSED = 2;
    private static final int DIALOGS_SETTING = 1024;

    private static final Map<World, Comms> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Message {
        final int id;
        final int kind;
        final String author;
        final String receiver;
        final int authorType;
        final int topic;
        final LocalDateTime time = LocalDateTime.of(2026, 12, 17, 12, 0);
        String text;
        boolean deleted;

        Message(int id, int kind, String author, String receiver, int authorType, int topic, String text) {
            this.id = id;
            this.kind = kind;
            this.author = author;
            this.receiver = receiver;
            this.authorType = authorType;
            this.topic = topic;
            this.text = text;
        }
    }

    private static final class Theme {
        final int id;
        final int partition;
        final String author;
        final int authorType;
        String header;
        int state;

        Theme(int id, int partition, String author, int authorType, String header) {
            this.id = id;
            this.partition = partition;
            this.author = author;
            this.authorType = authorType;
            this.header = header;
        }
    }

    /** One user's relation to another: friend status bits and, for a deputy of the user, the limits. */
    private static final class Friend {
        final String nick;
        int status;
        int limits;

        Friend(String nick, int status) {
            this.nick = nick;
            this.status = status;
        }
    }

    /** What this world holds for communication; a user's own lists start from the same fixed lines. */
    private static final class Comms {
        final List<Message> messages = new ArrayList<>();
        final List<Theme> themes = new ArrayList<>();
        final Map<String, List<Friend>> friends = new java.util.HashMap<>();
        final Map<String, List<String>> ignored = new java.util.HashMap<>();
        final Map<Integer, List<String>> byType = new java.util.HashMap<>();
        final List<String> banned = new ArrayList<>(List.of("Hasan"));
        String greeting = "Добро пожаловать, ученик!";
        /** Per user and chat kind, the newest message id the user has been shown. */
        final Map<String, Map<Integer, Integer>> seen = new java.util.HashMap<>();
        int nextId = 1;

        Comms() {
            add(MAIN_CHAT, "Borislav", "", 0, 0, "Всем привет :) кто в клан?");
            add(MAIN_CHAT, "Mirra", "", 0, 0, "Ищу союзников :gold");
            add(0, "Borislav", EVERYONE, 0, 0, "Привет, сосед! :rose");
            add(NOTICES, "Neutral", "", 0, 0, "Ваш замок готов к обороне");
            add(NEWS, "Neutral", "", ADMIN, 0, "Открыт новый сервер :news");
            themes.add(new Theme(nextId++, 1, "Borislav", 0, "Правила турнира"));
            themes.add(new Theme(nextId++, 2, "Mirra", 0, "Как нанять войска?"));
            add(-1, "Borislav", "", 0, themes.get(0).id, "Турнир в субботу :)");
            add(-1, "Mirra", "", 0, themes.get(1).id, "Подскажите, где казарма?");
            byType.put(4, new ArrayList<>(List.of("Borislav")));
        }

        Message add(int kind, String author, String receiver, int authorType, int topic, String text) {
            Message message = new Message(nextId++, kind, author, receiver, authorType, topic, text);
            messages.add(0, message);
            return message;
        }

        List<Friend> friendsOf(String nick) {
            return friends.computeIfAbsent(nick, n -> new ArrayList<>(List.of(
                    new Friend("Borislav", CONFIRMED | YOU_ARE_VICE),
                    new Friend("Mirra", IN_REQUEST),
                    new Friend("Hasan", IN_REQUEST))));
        }

        List<String> ignoredBy(String nick) {
            return ignored.computeIfAbsent(nick, n -> new ArrayList<>());
        }
    }

    private CommsHandlers() {
    }

    static void addTo(StandInServer s) {
        s.on("gme", CommsHandlers::getMessages, "dun");
        s.on("sme", CommsHandlers::sendMessage, "tar", "mes", "dun");
        s.on("dme", CommsHandlers::deleteMessage, "dun");
        s.on("edme", CommsHandlers::editMessage, "mes");
        s.on("eccm", (r, ss, w) -> editMessage(r, ss, w, r.text("t")), "t");
        s.on("dame", CommsHandlers::deleteAll);
        s.on("wp", (r, ss, w) -> Answer.ok(), "us", "re");
        s.on("ban", CommsHandlers::ban, "us", "re");
        s.on("ipl", CommsHandlers::ignore, "tar");
        s.on("gdi", CommsHandlers::dialogs);
        s.on("smgd", CommsHandlers::sendInDialog, "tar", "mes");
        s.on("ddi", CommsHandlers::deleteDialog, "n");
        s.on("gfp", CommsHandlers::partitions);
        s.on("gfpt", CommsHandlers::themes, "se");
        s.on("aft", CommsHandlers::addTheme, "he", "se");
        s.on("cft", (r, ss, w) -> themeState(r, ss, w, THEME_CLOSED), "se");
        s.on("roft", (r, ss, w) -> themeState(r, ss, w, 0), "se");
        s.on("dft", CommsHandlers::deleteTheme, "se");
        s.on("efth", CommsHandlers::renameTheme, "h");
        s.on("gtm", CommsHandlers::themeMessages);
        s.on("atm", CommsHandlers::addThemeMessage, "mes");
        s.on("edtm", CommsHandlers::editMessage, "mes");
        s.on("dtm", CommsHandlers::deleteThemeMessage);
        s.on("gap", CommsHandlers::players, "n");
        s.on("gufl", CommsHandlers::friends);
        s.on("adtf", CommsHandlers::addFriend, "n");
        s.on("acfr", (r, ss, w) -> setFriend(r, ss, w, CONFIRMED), "n");
        s.on("rfr", CommsHandlers::removeFriend, "n");
        s.on("reff", CommsHandlers::removeFriend, "n");
        s.on("mfvl", CommsHandlers::viceLimits, "n");
        s.on("rfv", (r, ss, w) -> setFriend(r, ss, w, CONFIRMED), "n");
        s.on("lav", CommsHandlers::logInAsVice, "n");
        s.on("gil", (r, ss, w) -> users(r, w, comms(w).ignoredBy(ss.user.nick)));
        s.on("rfil", CommsHandlers::unignore, "tar");
        s.on("grl", (r, ss, w) -> users(r, w, List.of("Mirra")));
        s.on("rere", (r, ss, w) -> users(r, w, List.of()), "tar");
        s.on("gbl", (r, ss, w) -> users(r, w, comms(w).banned));
        s.on("unb", CommsHandlers::unban, "tar");
        s.on("gal", (r, ss, w) -> users(r, w, List.of("Hasan")));
        s.on("gutl", (r, ss, w) -> users(r, w, comms(w).byType.computeIfAbsent(r.integer("ut", 0), t -> new ArrayList<>())));
        s.on("chut", CommsHandlers::changeUserType, "tar");
        s.on("gemgr", (r, ss, w) -> Answer.ok().str(comms(w).greeting));
        s.on("chmgr", CommsHandlers::changeGreeting, "t");
        s.on("gne", CommsHandlers::news);
        s.on("adne", CommsHandlers::addNews, "t");
    }

    /** Account settings a user gets: messages as dialogs for a nick of the stand-in's own. */
    static int userSettings(World.User user) {
        return user.nick.startsWith("Dialog") ? DIALOGS_SETTING : 0;
    }

    /**
     * The header's bits: new personal messages, news, notices, general chat lines that others
     * wrote since the user was last shown that list (this request shows it).
     */
    static int notifications(World world, World.User user, Request request) {
        if (user == null) {
            return 0;
        }
        Map<Integer, Integer> seen = comms(world).seen.computeIfAbsent(user.nick, n -> new java.util.HashMap<>());
        String type = request.type();
        int shown = "gme".equals(type) || "sme".equals(type) ? request.integer("rt", 0)
                : "gne".equals(type) || "adne".equals(type) ? NEWS : "gdi".equals(type) ? INBOX : -1;
        int[] kinds = {INBOX, NEWS, NOTICES, MAIN_CHAT};
        int[] bits = {1, 4, 8, 16};
        int notifications = 0;
        for (int i = 0; i < kinds.length; i++) {
            List<Message> list = kinds[i] == NEWS ? newsList(world) : chat(world, user.nick, kinds[i], "");
            int newest = list.isEmpty() ? 0 : list.get(0).id;
            if (kinds[i] == shown || kinds[i] == INBOX && shown == DIALOG) {
                seen.put(kinds[i], newest);
            } else if (newest > seen.getOrDefault(kinds[i], 0) && !list.get(0).author.equals(user.nick)) {
                notifications |= bits[i];
            }
        }
        return notifications;
    }

    private static Comms comms(World world) {
        return ALL.computeIfAbsent(world, w -> new Comms());
    }

    private static boolean exists(World world, String nick) {
        return world.isNickTaken(nick) || "Neutral".equals(nick);
    }

    private static int typeOf(World world, String nick) {
        World.User user = world.user(nick);
        return user == null ? 0 : user.userType;
    }

    /** The messages of a chat kind as this user sees them, newest first. */
    private static List<Message> chat(World world, String me, int kind, String partner) {
        Predicate<Message> shown = switch (kind) {
            case INBOX -> m -> m.kind == 0 && isTo(m, me) && !m.deleted;
            case OUTBOX -> m -> m.kind == 0 && m.author.equals(me) && !m.receiver.isEmpty() && !m.deleted;
            case DIALOG -> m -> m.kind == 0 && !m.deleted && (m.author.equals(me) && m.receiver.equals(partner)
                    || m.author.equals(partner) && isTo(m, me));
            case DELETED -> m -> m.deleted;
            default -> m -> m.kind == kind && !m.deleted;
        };
        List<Message> list = new ArrayList<>();
        for (Message message : comms(world).messages) {
            if (shown.test(message)) {
                list.add(message);
            }
        }
        return list;
    }

    private static boolean isTo(Message message, String nick) {
        return message.receiver.equals(nick) || message.receiver.equals(EVERYONE);
    }

    /** Total, place and one page of messages (place -1: the page of the user's last own message). */
    private static Answer messagePage(Request request, Session session, World world, int kind) {
        List<Message> list = chat(world, session.user.nick, kind, request.text("dun"));
        int count = Math.max(1, request.integer("c", 10));
        int place = request.integer("pl", 0);
        if (place < 0) {
            place = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).author.equals(session.user.nick)) {
                    place = i / count * count;
                    break;
                }
            }
        }
        place = Math.max(0, Math.min(place, list.size() - 1));
        Answer answer = Answer.ok().i32(list.size()).i32(place);
        writeMessages(answer, list, place, count);
        return answer;
    }

    private static void writeMessages(Answer answer, List<Message> list, int place, int count) {
        List<Message> page = list.subList(place, Math.min(list.size(), place + count));
        answer.i8(page.size());
        for (Message message : page) {
            answer.i32(message.id).i8(0).str(message.author).i16(message.authorType).str("").date(message.time).str(message.text);
        }
    }

    private static Answer getMessages(Request request, Session session, World world) {
        return messagePage(request, session, world, request.integer("rt", MAIN_CHAT));
    }

    /** To "Neutral" a chat line of kind rt; to a player a personal message. Answers the page of rt. */
    private static Answer sendMessage(Request request, Session session, World world) {
        String target = request.text("tar");
        String text = request.text("mes");
        World.User me = session.user;
        if ("Neutral".equals(target)) {
            comms(world).add("1".equals(request.raw("cl")) ? CLAN_CHAT : MAIN_CHAT, me.nick, "", me.userType, 0, text);
        } else if (!exists(world, target)) {
            return Answer.error(NO_SUCH_NICK);
        } else {
            comms(world).add(0, me.nick, target, me.userType, 0, text);
        }
        return messagePage(request, session, world, request.integer("rt", MAIN_CHAT));
    }

    private static Message message(World world, int id) {
        for (Message message : comms(world).messages) {
            if (message.id == id) {
                return message;
            }
        }
        throw new IndexOutOfBoundsException("no message " + id);
    }

    private static Answer deleteMessage(Request request, Session session, World world) {
        message(world, request.integer("mid", 0)).deleted = true;
        return messagePage(request, session, world, request.integer("rt", MAIN_CHAT));
    }

    private static Answer editMessage(Request request, Session session, World world) {
        return editMessage(request, session, world, request.text("mes"));
    }

    private static Answer editMessage(Request request, Session session, World world, String text) {
        message(world, request.integer("mid", 0)).text = text;
        return Answer.ok();
    }

    private static Answer deleteAll(Request request, Session session, World world) {
        for (Message message : chat(world, session.user.nick, request.integer("ty", 0), "")) {
            message.deleted = true;
        }
        return Answer.ok();
    }

    /** Players by nick with the list layout the client reads: short total, then the players. */
    private static Answer users(Request request, World world, List<String> nicks) {
        Answer answer = Answer.ok().i16(nicks.size());
        playerRows(answer, world, nicks);
        return answer;
    }

    private static void playerRows(Answer answer, World world, List<String> nicks) {
        answer.u8(nicks.size());
        for (String nick : nicks) {
            answer.str(nick).u16(typeOf(world, nick)).str("").bool(world.user(nick) != null).i32(600);
        }
    }

    private static Answer ban(Request request, Session session, World world) {
        String nick = request.text("us");
        if (!exists(world, nick)) {
            return Answer.error(NO_SUCH_NICK);
        }
        if (!comms(world).banned.contains(nick)) {
            comms(world).banned.add(nick);
        }
        return users(request, world, comms(world).banned);
    }

    private static Answer unban(Request request, Session session, World world) {
        comms(world).banned.remove(request.text("tar"));
        return users(request, world, comms(world).banned);
    }

    private static Answer ignore(Request request, Session session, World world) {
        String nick = request.text("tar");
        if (!exists(world, nick)) {
            return Answer.error(NO_SUCH_NICK);
        }
        List<String> ignored = comms(world).ignoredBy(session.user.nick);
        if (!ignored.contains(nick)) {
            ignored.add(nick);
        }
        return users(request, world, ignored);
    }

    private static Answer unignore(Request request, Session session, World world) {
        List<String> ignored = comms(world).ignoredBy(session.user.nick);
        ignored.remove(request.text("tar"));
        return users(request, world, ignored);
    }

    private static Answer changeUserType(Request request, Session session, World world) {
        String nick = request.text("tar");
        if (!exists(world, nick)) {
            return Answer.error(NO_SUCH_NICK);
        }
        List<String> list = comms(world).byType.computeIfAbsent(request.integer("ut", 0), t -> new ArrayList<>());
        list.remove(nick);
        if ("1".equals(request.raw("add"))) {
            list.add(nick);
        }
        return users(request, world, list);
    }

    private static Answer changeGreeting(Request request, Session session, World world) {
        comms(world).greeting = request.text("t");
        return Answer.ok();
    }

    /** The partners the user has exchanged personal messages with, newest first. */
    private static Answer dialogs(Request request, Session session, World world) {
        String me = session.user.nick;
        List<String> partners = new ArrayList<>();
        for (Message message : comms(world).messages) {
            if (message.kind == 0 && !message.deleted && !message.receiver.isEmpty()
                    && (message.author.equals(me) || isTo(message, me))) {
                String partner = message.author.equals(me) ? message.receiver : message.author;
                if (!partners.contains(partner)) {
                    partners.add(partner);
                }
            }
        }
        Answer answer = Answer.ok().i16(partners.size()).i8(partners.size());
        for (String partner : partners) {
            answer.str(partner).i32(60).bool(false);
        }
        return answer;
    }

    private static Answer sendInDialog(Request request, Session session, World world) {
        String target = request.text("tar");
        if (!exists(world, target)) {
            return Answer.error(NO_SUCH_NICK);
        }
        comms(world).add(0, session.user.nick, target, session.user.userType, 0, request.text("mes"));
        return dialogs(request, session, world);
    }

    private static Answer deleteDialog(Request request, Session session, World world) {
        String partner = request.text("n");
        for (Message message : chat(world, session.user.nick, DIALOG, partner)) {
            message.deleted = true;
        }
        return dialogs(request, session, world);
    }

    private static Answer partitions(Request request, Session session, World world) {
        String[] headers = {"Общий", "Вопросы и ответы"};
        Answer answer = Answer.ok().i8(headers.length + 1);
        for (int id = 1; id <= headers.length + 1; id++) {
            int partition = id > headers.length ? 6 : id;
            long count = comms(world).themes.stream().filter(t -> t.partition == partition).count();
            answer.i8(partition).str(id > headers.length ? "Кланы" : headers[id - 1]).i16((int) count).date(LocalDateTime.of(2026, 12, 17, 12, 0));
        }
        return answer;
    }

    /** A page of the themes of a section, or of all themes whose header holds the search words. */
    private static Answer themes(Request request, Session session, World world) {
        String search = request.text("se");
        int partition = request.integer("pid", 0);
        List<Theme> list = new ArrayList<>();
        for (Theme theme : comms(world).themes) {
            if (search == null || search.isEmpty() ? theme.partition == partition
                    : theme.header.toLowerCase().contains(search.toLowerCase())) {
                list.add(theme);
            }
        }
        int count = Math.max(1, request.integer("c", 10));
        int place = Math.max(0, Math.min(request.integer("pl", 0), list.size() - 1));
        List<Theme> page = list.subList(Math.min(place, list.size()), Math.min(list.size(), place + count));
        Answer answer = Answer.ok().i16(list.size()).i8(page.size());
        for (Theme theme : page) {
            long messages = comms(world).messages.stream().filter(m -> m.kind == -1 && m.topic == theme.id && !m.deleted).count();
            answer.i32(theme.id).str(theme.author).i16(theme.authorType).str("").i8(0).i8(theme.state).str(theme.header);
            answer.date(LocalDateTime.of(2026, 12, 17, 12, 0)).i16((int) messages);
        }
        return answer;
    }

    private static Theme theme(World world, int id) {
        for (Theme theme : comms(world).themes) {
            if (theme.id == id) {
                return theme;
            }
        }
        throw new IndexOutOfBoundsException("no theme " + id);
    }

    private static Answer addTheme(Request request, Session session, World world) {
        World.User me = session.user;
        comms(world).themes.add(0, new Theme(comms(world).nextId++, request.integer("tpid", 1), me.nick, me.userType, request.text("he")));
        return themes(request, session, world);
    }

    private static Answer themeState(Request request, Session session, World world, int state) {
        theme(world, request.integer("tid", 0)).state = state;
        return themes(request, session, world);
    }

    private static Answer deleteTheme(Request request, Session session, World world) {
        comms(world).themes.remove(theme(world, request.integer("tid", 0)));
        return themes(request, session, world);
    }

    private static Answer renameTheme(Request request, Session session, World world) {
        theme(world, request.integer("tid", 0)).header = request.text("h");
        return Answer.ok();
    }

    /** Total, place and a page of a theme's messages, oldest first; place -1 is the last page. */
    private static Answer themeMessages(Request request, Session session, World world) {
        int topic = request.integer("tid", 0);
        List<Message> list = new ArrayList<>();
        for (Message message : comms(world).messages) {
            if (message.kind == -1 && message.topic == topic && !message.deleted) {
                list.add(0, message);
            }
        }
        int count = Math.max(1, request.integer("c", 10));
        int place = request.integer("pl", 0);
        place = Math.max(0, place < 0 ? (list.size() - 1) / count * count : Math.min(place, list.size() - 1));
        Answer answer = Answer.ok().i16(list.size()).i16(place);
        writeMessages(answer, list, place, count);
        return answer;
    }

    private static Answer addThemeMessage(Request request, Session session, World world) {
        World.User me = session.user;
        comms(world).add(-1, me.nick, "", me.userType, theme(world, request.integer("mtid", 0)).id, request.text("mes"));
        return themeMessages(request, session, world);
    }

    private static Answer deleteThemeMessage(Request request, Session session, World world) {
        message(world, request.integer("mid", 0)).deleted = true;
        return themeMessages(request, session, world);
    }

    /** A page of all players; a name searched gives the page it is on, or no such nick. */
    private static Answer players(Request request, Session session, World world) {
        List<String> nicks = new ArrayList<>();
        for (World.Player player : world.players) {
            nicks.add(player.nick);
        }
        String name = request.text("n");
        int count = Math.max(1, request.integer("c", 10));
        int place = Math.max(0, request.integer("pl", 0));
        if (name != null && !name.isEmpty()) {
            if (!nicks.contains(name)) {
                return Answer.error(NO_SUCH_NICK);
            }
            place = nicks.indexOf(name) / count * count;
        }
        place = Math.min(place, Math.max(0, nicks.size() - 1));
        Answer answer = Answer.ok().u16(nicks.size()).u16(place);
        playerRows(answer, world, nicks.subList(place, Math.min(nicks.size(), place + count)));
        return answer;
    }

    private static Answer friends(Request request, Session session, World world) {
        List<Friend> list = comms(world).friendsOf(session.user.nick);
        Answer answer = Answer.ok().i16(list.size()).i8(list.size());
        for (Friend friend : list) {
            answer.bool(world.user(friend.nick) != null).i8(friend.status).str(friend.nick).i16(typeOf(world, friend.nick)).str("").i32(3600);
            if ((friend.status & YOUR_VICE) != 0) {
                answer.i16(friend.limits);
            }
        }
        return answer;
    }

    private static Friend friend(Request request, Session session, World world) {
        String nick = request.text("n");
        for (Friend friend : comms(world).friendsOf(session.user.nick)) {
            if (friend.nick.equals(nick)) {
                return friend;
            }
        }
        throw new IndexOutOfBoundsException("no friend " + nick);
    }

    private static Answer addFriend(Request request, Session session, World world) {
        String nick = request.text("n");
        if (!exists(world, nick)) {
            return Answer.error(NO_SUCH_NICK);
        }
        comms(world).friendsOf(session.user.nick).add(new Friend(nick, OUT_REQUEST));
        return friends(request, session, world);
    }

    private static Answer setFriend(Request request, Session session, World world, int status) {
        friend(request, session, world).status = status;
        return Answer.ok();
    }

    private static Answer removeFriend(Request request, Session session, World world) {
        comms(world).friendsOf(session.user.nick).remove(friend(request, session, world));
        return friends(request, session, world);
    }

    private static Answer viceLimits(Request request, Session session, World world) {
        Friend friend = friend(request, session, world);
        boolean add = "1".equals(request.raw("add"));
        friend.status = add ? CONFIRMED | YOUR_VICE : CONFIRMED;
        friend.limits = add ? request.integer("l", 0) : 0;
        return Answer.ok();
    }

    /** The friend's state, as their deputy: the friend's castle and units on the global map. */
    private static Answer logInAsVice(Request request, Session session, World world) {
        Friend friend = friend(request, session, world);
        World.Player player = world.players.stream().filter(p -> p.nick.equals(friend.nick)).findFirst().orElseThrow();
        World.User owner = player instanceof World.User user ? user : new World.User(player.id, player.nick, "");
        if (owner.castleName.isEmpty()) {
            for (World.Place place : world.places) {
                if (place.owner == owner.id && place.type == World.CASTLE) {
                    owner.castleX = place.x;
                    owner.castleY = place.y;
                    owner.castleName = place.name;
                }
            }
        }
        return StateWriter.userState(world, owner, session.mapSide, owner.castleX, owner.castleY);
    }

    private static List<Message> newsList(World world) {
        List<Message> list = new ArrayList<>();
        for (Message message : comms(world).messages) {
            if (message.kind == NEWS && !message.deleted) {
                list.add(message);
            }
        }
        return list;
    }

    private static Answer news(Request request, Session session, World world) {
        List<Message> list = newsList(world);
        int count = Math.max(1, request.integer("c", 10));
        int place = Math.max(0, Math.min(request.integer("pl", 0), list.size() - 1));
        Answer answer = Answer.ok().i16(list.size());
        writeMessages(answer, list, place, count);
        return answer;
    }

    private static Answer addNews(Request request, Session session, World world) {
        comms(world).add(NEWS, session.user.nick, "", session.user.userType, 0, request.text("t"));
        return news(request, session, world);
    }
}

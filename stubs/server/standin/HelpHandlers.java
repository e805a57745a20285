package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: help sections and their entries
 * (protocol.md §3.H ghp, ghpi, chp, ehph, dhp, ahe, ehe, dhe). Everyone reads them; only staff
 * (ShopHandlers.isStaff) may change them, others get "no rights".
 */
final class HelpHandlers {
    private static final int NO_RIGHTS = 25;

    private static final class Section {
        final int id;
        String name;
        final List<Entry> entries = new ArrayList<>();

        Section(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Entry {
        final int id;
        String text;

        Entry(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    private final List<Section> sections = new ArrayList<>();
    private int nextSectionId = 1;
    private int nextEntryId = 1;

    private HelpHandlers() {
        Section start = addSection("Начало игры");
        start.entries.add(new Entry(nextEntryId++, "Захватите замок в комнате новичка."));
        start.entries.add(new Entry(nextEntryId++, "Нанимайте войска в замке."));
        addSection("Кланы");
    }

    static void addTo(StandInServer server) {
        HelpHandlers help = new HelpHandlers();
        server.on("ghp", (request, session, world) -> help.page(request));
        server.on("ghpi", (request, session, world) -> help.entries(request));
        server.on("chp", help::create, "h");
        server.on("ehph", help::rename, "nh");
        server.on("dhp", help::deleteSection);
        server.on("ahe", help::addEntry, "t");
        server.on("ehe", help::editEntry, "t");
        server.on("dhe", help::deleteEntry);
    }

    private Section addSection(String name) {
        Section section = new Section(nextSectionId++, name);
        sections.add(section);
        return section;
    }

    /** Total and count as bytes, then a byte id and the name of each section on the page. */
    private Answer page(Request request) {
        int place = Math.min(request.integer("pl", 0), sections.size());
        List<Section> onPage = sections.subList(place, Math.min(place + request.integer("c", 10), sections.size()));
        Answer answer = Answer.ok().i8(sections.size()).i8(onPage.size());
        for (Section section : onPage) {
            answer.i8(section.id).str(section.name);
        }
        return answer;
    }

    private Answer entries(Request request) {
        Section section = section(request.integer("pid", 0));
        Answer answer = Answer.ok().i8(section.entries.size());
        for (Entry entry : section.entries) {
            answer.i32(entry.id).str(entry.text);
        }
        return answer;
    }

    private Answer create(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        addSection(request.text("h"));
        return page(request);
    }

    private Answer rename(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        section(request.integer("pid", 0)).name = request.text("nh");
        return Answer.ok();
    }

    private Answer deleteSection(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        sections.remove(section(request.integer("pid", 0)));
        return page(request);
    }

    /** The answer is the new entry's id only. */
    private Answer addEntry(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        Entry entry = new Entry(nextEntryId++, request.text("t"));
        section(request.integer("pid", 0)).entries.add(entry);
        return Answer.ok().i32(entry.id);
    }

    private Answer editEntry(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        entry(request.integer("eid", 0)).text = request.text("t");
        return Answer.ok();
    }

    private Answer deleteEntry(Request request, Session session, World world) {
        if (!ShopHandlers.isStaff(session.user)) {
            return Answer.error(NO_RIGHTS);
        }
        Entry entry = entry(request.integer("eid", 0));
        for (Section section : sections) {
            section.entries.remove(entry);
        }
        return Answer.ok();
    }

    /** Throws IndexOutOfBoundsException (an incorrect request) for an unknown id. */
    private Section section(int id) {
        for (Section section : sections) {
            if (section.id == id) {
                return section;
            }
        }
        throw new IndexOutOfBoundsException("no help section " + id);
    }

    private Entry entry(int id) {
        for (Section section : sections) {
            for (Entry entry : section.entries) {
                if (entry.id == id) {
                    return entry;
                }
            }
        }
        throw new IndexOutOfBoundsException("no help entry " + id);
    }
}

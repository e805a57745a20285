/*
 * Maps player-list codes to display names and back. Two static maps are filled the first time
 * either lookup runs, and all nine CommunicationsDataType codes are registered.
 */
package wte.communications;

import regent3000.core.RHashMap;

public class CommunicationsDataTypeHandler
{
    private static final RHashMap nameToType = new RHashMap();
    private static final RHashMap typeToName = new RHashMap();

    public static short getType(String name) {
        initialize();
        return nameToType.getShort(name);
    }

    public static String getName(short type) {
        initialize();
        return (String) typeToName.get(type);
    }

    private static void initialize() {
        // Checking that the name map is non-empty makes the fill happen once and turns later calls
        // into plain lookups.
        if (!nameToType.isEmpty()) {
            return;
        }
        add(CommunicationsDataType.IGNORED, "Список игнора");
        add(CommunicationsDataType.REFERRALS, "Список рефералов");
        add(CommunicationsDataType.MODERATORS, "Список модераторов");
        add(CommunicationsDataType.BANNED, "Список забаненных");
        add(CommunicationsDataType.MENTORS, "Список менторов");
        add(CommunicationsDataType.APPRENTICES, "Список учеников");
        add(CommunicationsDataType.MAIN_MODERATORS, "Список старших модераторов");
        add(CommunicationsDataType.MAIN_MENTORS, "Список старших менторов");
        add(CommunicationsDataType.MULTIHUNTERS, "Список мультихантеров");
    }

    /**
     * Each pair goes into both maps, so a name found by getName also resolves back through getType
     * to the same code.
     */
    private static void add(short type, String name) {
        typeToName.add(type, name);
        nameToType.add(name, type);
    }
}

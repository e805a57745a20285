/*
 * Maps chat type codes to display names and back, using two static maps filled on the first
 * lookup. Only six types are registered, and DIALOG is not among them.
 */
package wte.communications;

import regent3000.core.RHashMap;

public class ChatDataTypeHandler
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
        // A non-empty name map means the maps are already filled, so each later call returns at
        // once.
        if (!nameToType.isEmpty()) {
            return;
        }
        add(ChatDataType.MAIN_CHAT, "Общий чат");
        add(ChatDataType.INBOX, "Входящие");
        add(ChatDataType.OUTBOX, "Исходящие");
        add(ChatDataType.CLAN_CHAT, "Чат клана");
        add(ChatDataType.NOTICES, "Оповещения");
        add(ChatDataType.DELETED, "Удалённые");
    }

    /**
     * Writing both directions in one place keeps the two maps in step.
     */
    private static void add(short type, String name) {
        typeToName.add(type, name);
        nameToType.add(name, type);
    }
}

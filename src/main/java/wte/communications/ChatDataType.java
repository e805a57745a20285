/*
 * Short codes for chat data types. No code 5 is defined, and DIALOG is given no name in
 * ChatDataTypeHandler.
 */
package wte.communications;

public class ChatDataType
{
    public static final short MAIN_CHAT = 1;
    public static final short INBOX = 2;
    public static final short OUTBOX = 3;
    public static final short CLAN_CHAT = 4;
    public static final short NOTICES = 6;
    public static final short DIALOG = 7;
    public static final short DELETED = 8;
}

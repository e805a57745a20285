/*
 * Short codes 1 to 9 for player lists, such as ignored, referrals, moderators, banned and mentors.
 * CommunicationsDataTypeHandler pairs each code with a display name.
 */
package wte.communications;

public class CommunicationsDataType
{
    public static final short IGNORED = 1;
    public static final short REFERRALS = 2;
    public static final short MODERATORS = 3;
    public static final short BANNED = 4;
    public static final short MENTORS = 5;
    public static final short APPRENTICES = 6;
    public static final short MAIN_MODERATORS = 7;
    public static final short MAIN_MENTORS = 8;
    public static final short MULTIHUNTERS = 9;
}

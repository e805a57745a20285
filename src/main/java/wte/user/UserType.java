/*
 * Codes for user roles. SIMPLE is zero, and every other role is a distinct power of two, with 256
 * left unused.
 */
package wte.user;

public class UserType {

	public static final int SIMPLE = 0;
	public static final int BANNED = 1;
	public static final int ADMIN = 2;
	public static final int MODERATOR = 4;
	public static final int HELPER = 8;
	public static final int CLAN_LEADER = 16;
	public static final int MAIN_MODERATOR = 32;
	public static final int MENTOR = 64;
	public static final int MAIN_MENTOR = 128;
	public static final int MULTIHUNTER = 512;
}

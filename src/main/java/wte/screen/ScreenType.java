/*
 * Numeric codes for screens. ScreensHandler passes them to ScreenProvider.get, stores them in its
 * history and compares them to find earlier entries, so each code must be unique. Every code is
 * positive because ScreensHandler starts at 0 to mean no screen is current: getCurrentScreen
 * returns null and no history entry is pushed while it is 0.
 */
package wte.screen;

public class ScreenType
{
	/**
	 * If two screens shared a code, ScreensHandler would cut history at the first matching entry
	 * and collapse one screen's history into the other's. The codes are also not consecutive, so
	 * numbers such as 20, 23, 26 and 32 are not used by any constant.
	 */
	public static final short LOGIN = 1;
	public static final short ITEM_OF_EAST_CREATION = 2;
	public static final short CASTLE = 3;
	public static final short CASTLE_BUILDING = 4;
	public static final short CHAT = 5;
	public static final short UNITS_LIST = 6;
	/**
	 * From here on the constants are declared as final static, which Java treats the same as
	 * static final.
	 */
	public final static short PLAIN_TEXT = 7;
	public final static short ATTACK_HISTORY = 8;
	public final static short RATING = 9;
	public final static short FORUM = 10;
	public final static short PLAYERS = 11;
	public final static short NEWS = 12;
	public final static short ACCOUNT_SETTINGS = 13;
	public final static short USER_ITEMS = 14;
	public final static short SMITHY = 15;
	public final static short HELP = 16;
	public final static short CLAN = 17;
	public final static short COMMUNICATIONS = 18;
	public final static short AUCTION_LOTS = 19;
	/**
	 * Code 20 is skipped before this one.
	 */
	public final static short MASS_ARENA = 21;
	public final static short SCROLLS = 22;
	public final static short USER_PROFILE = 24;
	public final static short PAYMENT = 25;
	public final static short SMILES = 27;
	public final static short CLAN_LANDS = 28;
	public final static short ITEMS_FILTER = 29;
	public final static short MARKETPLACE = 30;
	public final static short FRIENDS = 31;
	public final static short CLAN_ROOM = 33;
	public final static short SUITABLE_THINGS = 34;
	public final static short QUESTS = 35;
	public final static short SCROLLS_FILTER = 37;
	public final static short CLAN_USERS = 38;
	public final static short DIALOGS = 39;
	public final static short ACHIEVEMENTS = 41;
	public final static short USER_GIFTS = 42;
	public final static short CLAN_PROFILE = 43;
	public final static short BUY_UNITS = 44;
	public final static short REEDUCATION = 47;
	public final static short ARENA_SETTINGS = 48;
	public final static short CLAN_USER_RIGHTS = 49;
	public final static short CHALLENGE_CUP = 52;
	public final static short CC_ATTACKS_HISTORY = 53;
	public final static short FRIEND_VICE_LIMITS = 54;
	public final static short UNIT_CREATION = 55;
	public final static short HELP_ENTRIES = 57;
	public final static short ROOMS_LIST = 58;
	public final static short ROOM_TYPES_LIST = 59;
	public final static short ROOM_INFO = 60;
	public final static short PAYMENT_WALLETS = 62;
	public final static short PAYMENTS_HISTORY = 63;
	public final static short PAYMENT_INFO = 64;
	public final static short REGISTER_PAYMENT = 65;
	public final static short SELECT_FROM_LIST = 66;
	public final static short CLAN_MEMBERS_LIST = 67;
	public final static short CLAN_INVITATIONS = 68;
	public final static short PLAYER_CLAN_INVITATIONS = 69;
	public final static short QUESTS_FILTER = 70;
	public final static short ACHIEVEMENT = 71;
	public final static short ATTACK_HISTORY_ENTRY = 72;
	public final static short AUCTION_LOT_INFO = 73;
	public final static short AUCTION_USER_LOTS_HISTORY = 74;
	public final static short AUCTION_USER_LOTS_HISTORY_ENTRY = 75;
	public final static short CC_DEFENSE_UNITS = 76;
	public final static short APPLICATION_SETTINGS = 77;
	public final static short SMITHY_UNIT_TYPE = 78;
	public final static short FORUM_THEMES = 79;
	public final static short FORUM_THEME_MESSAGES = 80;
	public final static short CLAN_ROOM_UNITS = 81;
	public final static short CLAN_STATE = 82;
	public final static short CLAN_BUILDING = 83;
	public final static short USER_GIFT_INFO = 84;
	public final static short UNIT_ITEMS = 85;
	public final static short ITEM_UPGRADES = 86;
	/**
	 * Codes 87 to 90 are skipped before this one.
	 */
	public final static short ITEMS_FILTER_PLACES = 91;
	public final static short MARKETPLACE_DEAL_INFO = 92;
	public final static short PREMIUM = 94;
	public final static short NICK_COLOR = 95;
	public final static short ACCOUNT_SETTING_INFO = 96;
	public final static short MULTI_SELECT_FROM_LIST = 98;
	/**
	 * Code 99 is skipped; the last three codes are 100 to 102, well within the range of a short.
	 */
	public final static short GLOBAL_MAP = 100;
	public final static short MINIMAP = 101;
	public final static short NOVICE_ROOM_MAP = 102;
}

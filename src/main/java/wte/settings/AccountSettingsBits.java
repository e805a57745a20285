package wte.settings;

// константы, сопоставляющие номера настроек аккаунта со значением бита в битовой маске настроек
public class AccountSettingsBits {

	/**
	 * Each value is a single power of two (4 is bit 2 through 8192 is bit 13). Test one with mask
	 * & value.
	 */
	public static final short SELECTED_UNIT_ANIMATION = 4;
	public static final short MAP_NAVIGATION = 16;
	public static final short MAP_CELL_INFO = 32;
	public static final short SAVING_SELECTED_MENU_ITEM = 64;
	public static final short HINTS = 128;
	public static final short PERSONAL_MESSAGES = 512;
	public static final short DIALOGS = 1024;
	public static final short MENU_VIEW = 2048;
	public static final short CHAT_NOTIFICATION = 4096;
	public static final short HORIZONTAL_SCROLL = 8192;
}

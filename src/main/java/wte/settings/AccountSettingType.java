/*
 * Short type codes for account settings. The numbering has gaps, so they are identifiers rather
 * than indexes into an array.
 */
package wte.settings;

// константы, описывающие типы настроек аккаунта
public class AccountSettingType {

	public static final short PASSWORD = 1;
	public static final short UNIT_ACTION_ANIMATION_TIME = 5;
	public static final short SELECTED_UNIT_ANIMATION = 6;
	public static final short MAP_NAVIGATION = 8;
	public static final short MAP_CELL_INFO = 9;
	public static final short SAVING_SELECTED_MENU_ITEM = 10;
	public static final short HINTS = 12;
	public static final short PERSONAL_MESSAGES = 13;
	public static final short DIALOG_MESSAGES = 14;
	public static final short MENU_VIEW = 15;
	public static final short CHAT_NOTIFICATION = 18;
	public static final short HORIZONTAL_SCROLL = 20;
}

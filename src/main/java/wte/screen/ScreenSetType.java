package wte.screen;

/**
 * Modes passed to MyScreen.set that tell a screen how to open. ScreensHandler.set(short) always
 * uses SHOW.
 */
public class ScreenSetType
{
	public static final short SHOW = 1; // показать
	public static final short RECONNECT = 2; // переконнекчиваемся и показываем скрин
	public static final short SHOW_FOR_USER = 3; // показываем экран для пользователя
	public static final short SHOW_FOR_CLAN = 4; // показываем экран для клана
	public static final short PARSE_RESPONSE_AND_SHOW = 5; // парсим ответ сервера и показываем скрин
	public static final short SHOW_ROOM = 6; // показать комнату
	public static final short LOAD_AND_SHOW = 7; // загрузить и показать
	public static final short SHOW_USER_UNITS = 8; // показать экран со войсками пользователя
	public static final short SHOW_UNITS = 9;
	public static final short SHOW_UNITS_ON_CELL = 10;
	public static final short SHOW_COOR = 11;
	public static final short SHOW_UNIT = 12; // показать конкретную запись нужного типа
}

/*
 * Fixed RGB colors for the interface, map units and forum. getForumThemeColor turns a theme index
 * into one of three colors.
 */
package wte.common;

import regent3000.application.RColor;

public class Colors
{
	public static final RColor BACKGROUND = new RColor(0, 0, 0);

	public static final RColor MENU_TEXT = new RColor(220, 40, 40);

	public static final RColor TEXT = new RColor(200, 200, 200);
	public static final RColor MAIN = new RColor(225, 35, 35);
	public static final RColor SCROLLBAR = new RColor(150, 150, 150);

	public static final RColor POINTER = new RColor(0, 200, 0);
	public static final RColor MAP_BACKGROUND = new RColor(150, 150, 150);

	public static final RColor YOUR_UNITS = new RColor(0, 0, 255);

	public static final RColor ALLIED_UNITS = new RColor(200, 0, 210);
	public static final RColor AGGRESSIVE_UNIT_NAME = new RColor(0, 0, 180);
	public static final RColor SELECTED_ROW = new RColor(200, 10, 230);
	public static final RColor ENEMY_UNITS = new RColor(255, 0, 0);
	public static final RColor NEUTRAL_UNITS = new RColor(200, 200, 0);
	
	public static final RColor FORUM_PARTITION = new RColor(180, 0, 0);
	private static final RColor [] FORUM_THEME = {new RColor(160, 0, 200), new RColor(0, 160, 0), new RColor(180, 0, 0)};
	
	/**
	 * Any index outside 0 to 2, including a negative one, falls back to the first theme color, so
	 * callers never receive null.
	 */
	public static RColor getForumThemeColor(int num)
	{
		return (num >= 0 && num < FORUM_THEME.length) ? FORUM_THEME[num] : FORUM_THEME[0];
	}
}

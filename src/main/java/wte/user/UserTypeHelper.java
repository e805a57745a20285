/*
 * Looks up display data for each user role: an icon, a Russian title and a text color. Each of the
 * three maps is filled on its own first lookup, separately from the others. A role missing from a
 * map gets a fallback: no icon gives null, no name gives an empty string, and no color gives the
 * SIMPLE grey.
 */
package wte.user;

import regent3000.application.RColor;
import regent3000.application.RImage;
import regent3000.core.RHashMap;

import wte.common.Images;

public class UserTypeHelper {

	/**
	 * Holds every UserType code, including those that have no icon or name.
	 */
	private static final int[] allUserTypes = new int[]{UserType.SIMPLE, UserType.BANNED, UserType.ADMIN,
		UserType.MODERATOR, UserType.HELPER, UserType.CLAN_LEADER, UserType.MAIN_MODERATOR, UserType.MENTOR, UserType.MAIN_MENTOR, UserType.MULTIHUNTER};
	
	private static final RHashMap typeToImage = new RHashMap();
	private static final RHashMap typeToName = new RHashMap();
	private static final RHashMap typeToColor = new RHashMap();

	
	public static int[] getAll() {
		// Returns the shared array itself, so callers must not change it.
		return allUserTypes;
	}
	
	public static RImage getImage(int type) {
		initImages();
		
		// Only staff roles have icons, so SIMPLE, BANNED, CLAN_LEADER and MULTIHUNTER return null.
		if (typeToImage.containsKey(type)) {
			return (RImage)typeToImage.get(type);
		}
		return null;
	}
	
	public static String getName(int type) {
		initNames();
		
		// MULTIHUNTER has no name entry, so it gets the empty string.
		if (typeToName.containsKey(type)) {
			return (String)typeToName.get(type);
		}
		return "";
	}
	
	public static RColor getColor(int type) {
		initColors();
		
		if (typeToColor.containsKey(type)) {
			return (RColor)typeToColor.get(type);
		}
		// An unknown code, such as MULTIHUNTER or a combined value like 6 (ADMIN plus MODERATOR),
		// gets the SIMPLE color.
		return (RColor)typeToColor.get(UserType.SIMPLE);
	}
		

	private static void initImages() {
		// An empty map means the icons were not added yet.
		if (!typeToImage.isEmpty()) {
			return;
		}

		typeToImage.add(UserType.ADMIN, Images.userTypeAdmin);
		typeToImage.add(UserType.MODERATOR, Images.userTypeModerator);
		typeToImage.add(UserType.HELPER, Images.userTypeHelper);
		typeToImage.add(UserType.MAIN_MODERATOR, Images.userTypeMainModerator);
		typeToImage.add(UserType.MENTOR, Images.userTypeMentor);
		typeToImage.add(UserType.MAIN_MENTOR, Images.userTypeMainMentor);
	}
	
	private static void initNames() {
		if (!typeToName.isEmpty()) {
			return;
		}
		
		typeToName.add(UserType.SIMPLE, "Игрок");
		typeToName.add(UserType.BANNED, "Забаненный игрок");
		typeToName.add(UserType.ADMIN, "Администратор");
		typeToName.add(UserType.MODERATOR, "Модератор");
		typeToName.add(UserType.HELPER, "Помощник");
		typeToName.add(UserType.MAIN_MODERATOR, "Старший модератор");
		typeToName.add(UserType.CLAN_LEADER, "Глава клана");
		typeToName.add(UserType.MENTOR, "Ментор");
		typeToName.add(UserType.MAIN_MENTOR, "Старший ментор");
	}
	
	private static void initColors() {
		if (!typeToColor.isEmpty()) {
			return;
		}
		
		// SIMPLE must be present here because getColor falls back to it.
		typeToColor.add(UserType.SIMPLE, new RColor(200, 200, 200));
		typeToColor.add(UserType.BANNED, new RColor(150, 150, 150));
		typeToColor.add(UserType.ADMIN, new RColor(190, 0, 0));
		typeToColor.add(UserType.MODERATOR, new RColor(0, 190, 0));
		typeToColor.add(UserType.HELPER, new RColor(160, 0, 200));
		typeToColor.add(UserType.MAIN_MODERATOR, new RColor(0, 110, 0));
		typeToColor.add(UserType.CLAN_LEADER, new RColor(30, 120, 200));
		typeToColor.add(UserType.MENTOR, new RColor(0, 0, 189));
		typeToColor.add(UserType.MAIN_MENTOR, new RColor(0, 0, 107));
	}
}

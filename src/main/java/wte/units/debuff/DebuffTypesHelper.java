/*
 * Lists the debuff type codes and maps each one to its icon, filling the icon map lazily on the
 * first image lookup.
 */
package wte.units.debuff;

import regent3000.application.RImage;
import regent3000.core.RArrayHelper;
import regent3000.core.RHashMap;

import wte.common.Images;

public class DebuffTypesHelper {
	
	private static final int[] ALL_TYPES = new int[]{DebuffType.ATTACK, DebuffType.DEFENSE};
	
	private static final RHashMap typeToImage = new RHashMap();

	
	public static int[] getAll() {
		return RArrayHelper.createCopy(ALL_TYPES);
	}
				
	public static RImage getImage(int type) {
		init();
		return (RImage)typeToImage.get(type);
	}
	
	private static void init() {
		// A non-empty map means the entries were already added, so the map is filled only once.
		if (!typeToImage.isEmpty()) {
			return;
		}
		
		typeToImage.add(DebuffType.ATTACK, Images.attack);
		typeToImage.add(DebuffType.DEFENSE, Images.defense);
	}
}

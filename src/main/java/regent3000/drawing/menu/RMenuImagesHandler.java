package regent3000.drawing.menu;

import regent3000.application.RImage;
import regent3000.core.RHashMap;

/**
 * Provides access to menu elements images.
 * Elements have directly bound images.
 */
public class RMenuImagesHandler
{
	/**
	 * Static, so images registered here apply to every menu by item name.
	 */
	private final static RHashMap nameToImage = new RHashMap();
	
	public static void add(RImage image, String[] elements)
	{
		for (int i = 0; i < elements.length; ++i)
		{
			nameToImage.add(elements[i], image);
		}
	}
	
	/**
	 * Returns image linked to element name or default image if element hasn't one.
	 */
	public static RImage getOrDefault(String elementName, RImage defaultImage)
	{
		return nameToImage.containsKey(elementName) ? (RImage)nameToImage.get(elementName) : defaultImage;
	}
}

/*
 * Holds the fixed settings of a menu: its frame images, item and line limits, colours, cursor and
 * default tile image.
 */
package regent3000.drawing.menu;

import regent3000.application.RColor;
import regent3000.application.RImage;
import regent3000.drawing.RRectangleImages;

public class RMenuConfig
{
	public final RRectangleImages images;
	/**
	 * Names beyond this count are dropped when the list is set.
	 */
	public final int itemsMaxCount;
	/**
	 * Upper bound on grid columns in image mode.
	 */
	public final int itemsInRowMaxCount;
	public final int itemLinesMinCount;
	/**
	 * Cap on caption lines per item; text past the last break stays on the final line.
	 */
	public final int itemLinesMaxCount;
	public final double itemImageWidthPaddingCoef;
	public final RColor itemColor;
	public final RColor selectedItemColor;
	public final RImage cursor;
	/**
	 * When null, the menu is always drawn as a cursor list.
	 */
	public final RImage defaultItemImage;
	
	/**
	 * @param itemImageWidthPaddingCoef extra item width on each side of the image, relative to the image width
	 */
	public RMenuConfig(RRectangleImages images, int itemsMaxCount, int itemsInRowMaxCount, int itemLinesMinCount, int itemLinesMaxCount,
			double itemImageWidthPaddingCoef, RColor itemColor, RColor selectedItemColor, RImage cursor, RImage defaultItemImage)
	{
		this.images = images;
		
		this.itemsMaxCount = itemsMaxCount;
		this.itemsInRowMaxCount = itemsInRowMaxCount;
		this.itemLinesMinCount = itemLinesMinCount;
		this.itemLinesMaxCount = itemLinesMaxCount;
		this.itemImageWidthPaddingCoef = itemImageWidthPaddingCoef;
		
		this.itemColor = itemColor;
		this.selectedItemColor = selectedItemColor;
		
		this.cursor = cursor;
		this.defaultItemImage = defaultItemImage;
	}
}

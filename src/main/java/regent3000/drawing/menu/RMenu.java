/*
 * Lays out and draws a centered menu of names, either as one column with a cursor beside the
 * selected entry or, when a default item image exists and images aren't suppressed, as a grid of
 * image tiles with word-wrapped captions. setMenuList stores the names and flags a pointer check.
 * Each draw recomputes the whole layout through updateMenuView, sizes the framing rectangle,
 * paints, and rebuilds itemsRectangles. handleTouchEvent hit-tests only against the rectangles of
 * the latest draw, while changePointer moves the selection with wrap-around.
 */
package regent3000.drawing.menu;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RTouchEvent;
import regent3000.core.RArrayHelper;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawableRectangle;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;

/**
 * Menu drawer component.
 */
public class RMenu
{
	private String[] items = new String[0];
	private int pointer = 0;
	
	/**
	 * Set by setItems and cleared by the next draw, which resets the pointer to 0 unless that draw
	 * asks to keep it.
	 */
	private boolean needToCheckPointerReset = false;
	
	/**
	 * Hit areas from the last draw, one per item, in item order.
	 */
	private RRectangle[] itemsRectangles;
	
	// Linked
	private boolean withImages;
	/**
	 * Holds one entry per grid row in image mode and one per item in list mode; updateMenuView
	 * rewrites both this and withImages on every draw.
	 */
	private int[] rowsHeights;
	
	// Only for withImages
	private RList[] itemsLines;
	/**
	 * Column widths in pixels, one per column, so its length is the column count.
	 */
	private int[] widths;
	/**
	 * Caption line count of each grid row: the most lines any item in that row wrapped to, but
	 * never below itemLinesMinCount.
	 */
	private int[] rowsLinesCount;
	
	private final RMenuConfig menuConfig;
	private final RDrawableRectangle drawingRectangle;
	
	public RMenu(RMenuConfig menuConfig)
	{
		this.menuConfig = menuConfig;
		drawingRectangle = new RDrawableRectangle(menuConfig.images);
	}
	
	//------------------------------------------------------------------
	
	public void setMenuList(String[] list)
	{
		setItems(list);
	}
	
	public void setMenuList(RList list)
	{
		setItems(list.toStringArray());
	}
	
	public void draw(RGraphics graphics, RDrawingSettings drawingSettings, boolean keepPointer, boolean withoutImages)
	{
		if (items.length == 0) return;
		
		if (needToCheckPointerReset)
		{
			if (!keepPointer)
			{
				pointer = 0;
			}
			
			needToCheckPointerReset = false;
		}
		
		// Layout is rebuilt on every call, so new names, fonts or a changed withoutImages flag
		// take effect at once.
		updateMenuView(graphics, drawingSettings, withoutImages);
		
		itemsRectangles = new RRectangle[items.length];
		
		if (withImages && widths == null) return;
		
		// Centers the frame, e.g. a width of 320 and a 200-wide frame give menuX 60.
		int menuX = (drawingSettings.width - drawingRectangle.getWidth()) / 2;
		int menuY = (drawingSettings.fullHeight - drawingRectangle.getHeight()) / 2;
		
		drawingRectangle.draw(graphics, menuX, menuY);
		
		int x = menuX + drawingRectangle.getInnerOffsetX() + drawingSettings.padding;
		int y = menuY + drawingRectangle.getInnerOffsetY() + drawingSettings.padding;
		
		graphics.setColor(menuConfig.itemColor);
		
		if (withImages)
		{
			int itemsInRowCount = getItemsInRowCount();
			
			graphics.setFont(drawingSettings.menuFont);
			
			for (int i = 0; i < items.length; ++i)
			{
				// xShift
				int width = getItemWidth(i);
				
				int xShift = 0;
				
				// The column is i modulo the column count, and the shift sums the widths of
				// earlier columns, e.g. widths {40, 56, 40} place item 5 (column 2) 96 pixels in.
				int linePosition = i % widths.length;
				
				for (int heightI = 0; heightI < linePosition; ++heightI)
				{
					xShift += getItemWidth(heightI);
				}
				
				// yShift
				int yShift = 0;
				
				// The grid row is i divided by the column count, and the shift sums the heights of
				// the rows above it.
				linePosition = i / itemsInRowCount;
				
				for (int heightI = 0; heightI < linePosition; ++heightI)
				{
					yShift += rowsHeights[heightI];
				}
				
				// An image bound to this name in RMenuImagesHandler wins over the default tile
				// image.
				RImage image = RMenuImagesHandler.getOrDefault(items[i], menuConfig.defaultItemImage);
				
				RList lines = itemsLines[i];
				
				int rowHeight = getWithImagesRowHeight(drawingSettings);
				
				// The hit area is as tall as this item's own image plus one font row per caption
				// line, not as tall as its grid row.
				int height = image.getHeight();
				
				for (int heightI = 0; heightI < lines.size(); ++heightI)
				{
					height += rowHeight;
				}
				
				itemsRectangles[i] = new RRectangle(x + xShift, y + yShift, width, height);
				
				// Draw image
				graphics.drawImage(image, x + xShift + (width - image.getWidth()) / 2, y + yShift);
				
				// Draw name
				int lineY = y + yShift + image.getHeight();
				
				for (int heightI = 0; heightI < lines.size(); ++heightI)
				{
					String string = (String)lines.get(heightI);
					
					// Each caption line is centered in its column, and the lines stack below the
					// image.
					graphics.drawString(string, x + xShift + (width - graphics.getStringWidth(string, drawingSettings.menuFont)) / 2, lineY);
					
					lineY += rowHeight;
				}
			}
			
			// The menu font is only for captions, so the main font is restored for whatever draws
			// next.
			graphics.setFont(drawingSettings.mainFont);
		}
		else
		{
			for (int i = 0; i < items.length; ++i)
			{
				// The selected row gets the cursor and selectedItemColor, and the colour goes back
				// to itemColor right after so later rows aren't tinted.
				if (pointer == i)
				{
					graphics.drawImageRowCenter(menuConfig.cursor, x, y);
					graphics.setColor(menuConfig.selectedItemColor);
				}
				
				graphics.drawString(items[i], menuConfig.cursor.getWidth() + drawingSettings.padding + x, y);
				
				if (pointer == i)
				{
					graphics.setColor(menuConfig.itemColor);
				}
				
				// List rows span the frame's inner width, so a touch anywhere across the row
				// selects it.
				itemsRectangles[i] = new RRectangle(x, y, drawingRectangle.getInnerWidth(), rowsHeights[i]);
				
				y += rowsHeights[i];
			}
		}
	}
	
	//------------------------------------------------------------------
	
	public String getCurrentName()
	{
		// Requires a non-empty list.
		return items[pointer];
	}
	
	public int getCurrentPointer()
	{
		return pointer;
	}
	
	public void changePointer(int delta)
	{
		if (items.length == 0) return;
		
		// Wraps around both ends, e.g. with 3 items, pointer 0 and delta -1 give -1, then 2, and
		// pointer 2 with delta 4 gives 6, then 3, then 0.
		pointer += delta;
		
		while (pointer < 0)
		{
			pointer += items.length;
		}
		
		while (pointer >= items.length)
		{
			pointer -= items.length;
		}
	}
	
	//------------------------------------------------------------------
	
	/**
	 * {@link #draw} method must be called before this one.
	 */
	public boolean handleTouchEvent(RTouchEvent touchEvent)
	{
		if (items.length == 0) return false;
		
		// The first rectangle that contains the point wins.
		for (int i = 0; i < itemsRectangles.length; ++i)
		{
			if (itemsRectangles[i].contains(touchEvent.x, touchEvent.y))
			{
				pointer = i;
				return true;
			}
		}
		
		return false;
	}
	
	//------------------------------------------------------------------
	
	private void setItems(String[] list)
	{
		// Lists within the limit are kept as given; longer ones go into a new array of
		// itemsMaxCount entries filled from the start of list.
		if (list.length <= menuConfig.itemsMaxCount)
		{
			items = list;
		}
		else
		{
			items = new String[menuConfig.itemsMaxCount];
			
			RArrayHelper.copy(list, 0, items, 0, menuConfig.itemsMaxCount);
		}
		
		needToCheckPointerReset = true;
	}
	
	private void updateMenuView(RGraphics graphics, RDrawingSettings drawingSettings, boolean withoutImages)
	{
		// After the list shrinks, a pointer past its end returns to the first item.
		if (pointer > 0)
		{
			if (pointer >= items.length)
			{
				pointer = 0;
			}
		}
		
		// Image mode needs a default tile image and must not be suppressed by the caller.
		withImages = menuConfig.defaultItemImage != null && !withoutImages;
		
		int width;
		int height;
		
		if (withImages)
		{
			// The base column width is the image width widened by the coefficient on both sides,
			// minus the padding, e.g. image 32, coef 0.25 and padding 4 give 48 - 8 = 40; this
			// width is also the caption wrap limit.
			width = RMathHelper.floor(menuConfig.defaultItemImage.getWidth() * (1 + menuConfig.itemImageWidthPaddingCoef * 2)) - drawingSettings.padding * 2;
			
			int rowsCount = getRowsCount();
			
			// Define items lines
			itemsLines = new RList[items.length];
			
			for (int i = 0; i < items.length; ++i)
			{
				itemsLines[i] = new RList();
				
				// Find fitting max line width
				String[] wordsList = RStringHelper.split(items[i], " ");
				
				String line = "";
				
				for (int k = 0; k < wordsList.length; ++k)
				{
					String word = wordsList[k];
					
					if (!line.equals(""))
					{
						String newLine = line + " " + word;
						
						// A line breaks only while fewer than itemLinesMaxCount - 1 lines are
						// stored, so every word left over piles onto the final line even if it
						// overflows, e.g. with a max of 2 everything after the first break joins
						// line two.
						if (graphics.getStringWidth(newLine, drawingSettings.menuFont) > width && itemsLines[i].size() < menuConfig.itemLinesMaxCount - 1)
						{
							itemsLines[i].add(line);
							
							line = word;
						}
						else
						{
							line = newLine;
						}
					}
					else
					{
						line = word;
					}
				}
				
				// Flushes the last line; a name without words yields no caption lines.
				if (!line.equals(""))
				{
					itemsLines[i].add(line);
				}
			}
			
			// Set items width to image width
			int itemsInRowCount = getItemsInRowCount();
			
			widths = new int[itemsInRowCount];
			
			for (int i = 0; i < widths.length; ++i)
			{
				widths[i] = width; 
			}
			
			rowsLinesCount = new int[rowsCount];
			
			for (int i = 0; i < rowsLinesCount.length; ++i)
			{
				rowsLinesCount[i] = menuConfig.itemLinesMinCount; 
			}
			
			// Find real items width
			for (int i = 0; i < itemsLines.length; ++i)
			{
				RList itemLines = itemsLines[i];
				int itemWithName = 0;
				
				for (int k = 0; k < itemLines.size(); ++k)
				{
					String string = (String) itemLines.get(k);
					
					int stringWidth = graphics.getStringWidth(string, drawingSettings.menuFont) + drawingSettings.padding * 2;
					
					if (itemWithName < stringWidth)
					{
						itemWithName = stringWidth;
					}
				}
				
				int lineIndex = i % itemsInRowCount;
				
				// A column widens to fit its widest caption line plus padding on both sides.
				if (widths[lineIndex] < itemWithName)
				{
					widths[lineIndex] = itemWithName;
				}
				
				lineIndex = i / itemsInRowCount;
				
				if (rowsLinesCount[lineIndex] < itemLines.size())
				{
					rowsLinesCount[lineIndex] = itemLines.size();
				}
			}
			
			// Calculate full width
			width = 0;
			
			for (int i = 0; i < widths.length; ++i)
			{
				width += widths[i];
			}
			
			// Set rows heights
			rowsHeights = new int[rowsCount];
			
			int rowHeight = getWithImagesRowHeight(drawingSettings);
			
			height = 0;
			
			for (int i = 0; i < rowsHeights.length; ++i)
			{
				// Every row is sized from the default image height plus its caption rows.
				rowsHeights[i] = menuConfig.defaultItemImage.getHeight() + rowsLinesCount[i] * rowHeight;
				
				height += rowsHeights[i];
			}
		}
		else
		{
			int rowHeight = drawingSettings.rowHeight;
			
			rowsHeights = new int[items.length];
			
			int itemWithImageWidth = 0;
			
			for (int i = 0; i < items.length; ++i)
			{
				int stringWidth = graphics.getStringWidth(items[i]);
				
				if (stringWidth > itemWithImageWidth)
				{
					itemWithImageWidth = stringWidth;
				}
				
				rowsHeights[i] = rowHeight;
			}
			
			width = menuConfig.cursor.getWidth() + drawingSettings.spacePadding + itemWithImageWidth;
			// The last row only needs textHeight, e.g. rowHeight 20, textHeight 14 and 3 items
			// give 60 - 6 = 54.
			height = rowHeight * items.length - (rowHeight - drawingSettings.textHeight);
		}
		
		// Padding is added on all sides before the frame is sized.
		width += drawingSettings.padding * 2;
		height += drawingSettings.padding * 2;
		
		drawingRectangle.set(width, height);
	}
	
	//------------------------------------------------------------------
	
	private int getItemWidth(int itemIndex)
	{
		if (!withImages)
		{
			return drawingRectangle.getWidth();
		}
		
		return widths[itemIndex % widths.length];
	}
	
	private int getItemsInRowCount()
	{
		if (!withImages)
		{
			return 1;
		}
		
		// At most the configured itemsInRowMaxCount columns, fewer when there are fewer items. This
		// is only reached with a non-empty list, so it is never zero here.
		return RMathHelper.min(items.length, menuConfig.itemsInRowMaxCount);
	}
	
	private int getRowsCount()
	{
		int itemsInRowCount = getItemsInRowCount();
		
		int rowCount;
		
		// Ceiling division, e.g. 7 items in 3 columns give 2, and since 2 * 3 != 7 the result
		// becomes 3.
		rowCount = items.length / itemsInRowCount;
		
		if (rowCount * itemsInRowCount != items.length)
		{
			++rowCount;
		}
		
		return rowCount;
	}
	
	private int getWithImagesRowHeight(RDrawingSettings drawingSettings)
	{
		// Layout and drawing both use this one height, so hit areas match the painted captions.
		return drawingSettings.menuFont.getRowHeight();
	}
}

/*
 * Shows a vertically and horizontally scrollable stack of components, each split into rows by an
 * RElementsDrawer, with an optional cursor marking the selected component. draw must run before
 * any event handler, because it stores the drawing rectangle, view size, flattened row list,
 * content extents and fast-scroll strip that the handlers read. Scrolling works on pixel shifts,
 * currentXShift and currentYShift. Vertical moves also reselect the component through
 * setComponentsPointer, so the selection follows the top of the view. Touches select the component
 * whose row was painted under the finger in the last draw.
 */
package regent3000.drawing.scrolling;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.element.RElementsDrawer;
import regent3000.drawing.element.RElementsDrawerSize;

public class DataScroller
{
	private boolean isSelectable;
	
	private RDrawableComponent[] components = new RDrawableComponent[0];
	private ComponentRow[] rows = new ComponentRow[0];
	
	private int rowsActualMaxWidth;
	/**
	 * Sum of all row heights from the last draw.
	 */
	private int rowsTotalHeight;
	
	private RRectangle drawingRect;
	private RRectangle fastVerticalScrollRectangle;
	private int savedDrawWidth;
	private int savedDrawHeight;
	
	private int currentXShift = 0;
	/**
	 * Can reach rowsTotalHeight, beyond the last full view, so the pointer can reach the final
	 * components; draw paints from a clamped copy.
	 */
	private int currentYShift = 0;
	
	private int componentsPointer = 0;
	
	private final RScrollbar scrollbar;
	
	private final RImage cursorImage;
	private final double fastScrollThicknessCoef;
	
	public DataScroller(RScrollbar scrollbar, RImage cursorImage, double fastScrollThicknessCoef)
	{
		this.scrollbar = scrollbar;
		
		this.cursorImage = cursorImage;
		this.fastScrollThicknessCoef = fastScrollThicknessCoef;
	}
	
	//------------------------------------------------------------------
	
	public void set(RDrawableComponent[] components, boolean isSelectable, boolean resetCurrentPosition)
	{
		this.components = components;
		
		this.isSelectable = isSelectable;
		
		if (resetCurrentPosition)
		{
			currentXShift = 0;
			currentYShift = 0;
			componentsPointer = 0;
		}
	}
	
	public void draw(RGraphics g, RDrawingSettings s, RRectangle drawingRect, boolean withHorizontalScrollbar)
	{
		if (components.length == 0) return;
		
		int finalDrawHeight = drawingRect.height;
		
		// Room for the vertical scrollbar is always taken from the width, even when it isn't
		// painted.
		final int scrollbarWidth = scrollbar.getThickness(s);
		
		int availableDrawWidth = drawingRect.width - scrollbarWidth;
		
		int drawHeight = finalDrawHeight;
		int drawWidth = availableDrawWidth;
		
		// Add horizontal scroll bar
		if (withHorizontalScrollbar)
		{
			drawHeight -= scrollbarWidth;
		}
		
		savedDrawWidth = drawWidth;
		savedDrawHeight = drawHeight;
		this.drawingRect = drawingRect;
		
		RElementsDrawer[] drawers  = new RElementsDrawer[components.length];
		
		RElementsDrawerSize[] drawerSizes = new RElementsDrawerSize[components.length];
		
		rowsActualMaxWidth = 0;
		
		// Pass 1
		for (int i = 0; i < components.length; ++i)
		{
			RElementsList list = new RElementsList();
			
			if (isSelectable)
			{
				// In selectable mode each component starts with the cursor image if selected, or
				// padding of the same size if not, so rows line up.
				list.addRowCenterImageOrPadding(cursorImage, componentsPointer == i);
				list.addSmallPadding();
			}
			
			components[i].addElements(list, g, s);
			
			drawers[i]  = new RElementsDrawer(list.get(), g, s);
			
			int rowMaxWidth = 0;
			
			// Fixed-width components, and all components when there is no horizontal scrollbar,
			// are measured against the available width; the others are measured with 0.
			if (!withHorizontalScrollbar || components[i].isFixedWidth())
			{
				rowMaxWidth = availableDrawWidth;
			}
			
			drawerSizes[i] = drawers[i].getSize(rowMaxWidth);
			
			rowsActualMaxWidth = RMathHelper.max(rowsActualMaxWidth, drawerSizes[i].maxWidth);
		}
		
		// Pass 2
		buildRows(drawerSizes, g, s);
		
		rowsTotalHeight = 0;
		
		for (int i = 0; i < rows.length; ++i)
		{
			rowsTotalHeight += rows[i].rowHeight;
		}
		
		// Keeps the horizontal shift inside the content, e.g. content 500, view 300 and shift 250
		// become 200.
		if (currentXShift + drawWidth > rowsActualMaxWidth)
		{
			currentXShift = RMathHelper.max(0, rowsActualMaxWidth - drawWidth);
		}
		
		if (currentYShift > rowsTotalHeight)
		{
			currentYShift = rowsTotalHeight;
		}
		
		int savedYPosition = currentYShift;
		
		// The painted start is held so the view never runs past the end, e.g. total 1000, view 300
		// and shift 900 paint from 700.
		if (drawHeight + savedYPosition > rowsTotalHeight)
		{
			savedYPosition = rowsTotalHeight - drawHeight;
			
			if (savedYPosition < 0)
			{
				savedYPosition = 0;
			}
		}
		
		int absoluteCurrentY = drawingRect.y;
		int componentRowCurrentYPosition = 0;
		
		for (int i = 0; i < rows.length; ++i)
		{
			ComponentRow row = rows[i];
			
			RDrawableComponent component = components[row.componentIndex];
			
			// Not In Draw Bounds
			if (componentRowCurrentYPosition + row.rowHeight > drawHeight + savedYPosition) break;
			
			// A row cut by the top edge isn't drawn, but its visible part is skipped, e.g. start
			// 50 with a row at 40 of height 20 moves the next row down 10.
			if (componentRowCurrentYPosition < savedYPosition && componentRowCurrentYPosition + row.rowHeight > savedYPosition)
			{
				absoluteCurrentY += row.rowHeight + componentRowCurrentYPosition - savedYPosition;
			}
			
			if (componentRowCurrentYPosition >= savedYPosition)
			{
				int absoluteCurrentX = drawingRect.x;
				
				// Records the screen y for touch hit-testing; rows are rebuilt each draw, so
				// undrawn rows keep -1.
				row.drawY = absoluteCurrentY;
				
				RElementsDrawer drawer = drawers[row.componentIndex];
				
				if (withHorizontalScrollbar && !component.isFixedWidth())
				{
					drawer.drawScrollableRow(row.rowIndex, currentXShift, availableDrawWidth, absoluteCurrentX, absoluteCurrentY);
				}
				else
				{
					drawer.drawFixedWidthRow(row.rowIndex, availableDrawWidth, absoluteCurrentX, absoluteCurrentY);					
				}
				
				absoluteCurrentY += row.rowHeight;
			}
			
			componentRowCurrentYPosition += row.rowHeight;
		}
		
		// Draw fast scroll bar
		fastVerticalScrollRectangle = new RRectangle(drawingRect.x + drawWidth - RMathHelper.floor((fastScrollThicknessCoef - 1.0d) * scrollbarWidth), drawingRect.y, RMathHelper.floor(fastScrollThicknessCoef * scrollbarWidth), drawHeight);
		
		scrollbar.drawVertical(g, s, drawingRect.x + drawWidth, drawingRect.y, savedYPosition, drawHeight, rowsTotalHeight);
		scrollbar.drawHorizontal(g, s, drawingRect.x, drawingRect.y + drawHeight, currentXShift, drawWidth, rowsActualMaxWidth);
	}
	
	//------------------------------------------------------------------
	
	public void changePointer(int delta)
	{
		if (components.length == 0) return;
		
		// Moves by whole rows from the row under currentYShift: forward adds the heights of the
		// rows being passed, and backward subtracts those of the rows above, stopping at either
		// end.
		int componentRow = getCurrentRowIndex();
		
		if (delta > 0)
		{
			for (int i = 0; i < delta; ++i)
			{
				final int finalRowIndex = componentRow + i;
				
				if (finalRowIndex >= rows.length) break;
				
				currentYShift += rows[finalRowIndex].rowHeight;
			}
		}
		else
		{
			for (int i = 0; i < -delta; ++i)
			{
				final int finalRowIndex = componentRow - i;
				
				if (finalRowIndex <= 0) break;
				
				currentYShift -= rows[finalRowIndex - 1].rowHeight;
			}
		}
		
		setComponentsPointer();
	}
	
	//------------------------------------------------------------------
	
	public boolean moveLeft()
	{
		if (currentXShift > 0)
		{
			// Steps half a view left, but never past 0.
			currentXShift -= RMathHelper.min(savedDrawWidth / 2, currentXShift);
			
			return true;
		}
		
		return false;
	}
	
	public boolean moveRight()
	{
		if (currentXShift + savedDrawWidth < rowsActualMaxWidth)
		{
			// Steps half a view right, up to the last full view, e.g. view 300, content 800 and
			// shift 0 move by min(150, 500) = 150.
			currentXShift += RMathHelper.min(savedDrawWidth / 2, rowsActualMaxWidth - savedDrawWidth - currentXShift);
			
			return true;
		}
		
		return false;
	}
	
	//------------------------------------------------------------------
	
	public boolean handleDragEvent(RDragEvent dragEvent)
	{
		if (components.length == 0 || !drawingRect.contains(dragEvent.x, dragEvent.y)) return false;
		
		// Horizontal
		if (rowsActualMaxWidth > savedDrawWidth && RMathHelper.abs(dragEvent.xChange) > RMathHelper.abs(dragEvent.yChange))
		{
			// A drag is left unconsumed when the content is already at the edge in that direction.
			if ((currentXShift == 0 && dragEvent.xChange > 0) || (currentXShift == rowsActualMaxWidth - savedDrawWidth && dragEvent.xChange < 0)) return false;
			
			// Content follows the finger, so dragging right lowers the shift.
			currentXShift -= dragEvent.xChange;
			
			if (currentXShift < 0)
			{
				currentXShift = 0;
			}
			else
			{
				if (currentXShift + savedDrawWidth > rowsActualMaxWidth)
				{
					currentXShift = rowsActualMaxWidth - savedDrawWidth;
				}
			}
			
			return true;
		}
		// Vertical
		else if (RMathHelper.abs(dragEvent.yChange) > RMathHelper.abs(dragEvent.xChange))
		{
			if (fastVerticalScrollRectangle.contains(dragEvent.x, dragEvent.y))
			{
				// In the fast strip the finger moves the view in its own direction, scaled by
				// content-to-view height, e.g. 3000 over 300 turns a 5-pixel drag into 50.
				currentYShift += RMathHelper.floor(dragEvent.yChange * (((double)rowsTotalHeight) / ((double)savedDrawHeight)));
			}
			else
			{
				currentYShift -= dragEvent.yChange;
			}
			
			if (currentYShift < 0)
			{
				currentYShift = 0;
			}
			else
			{
				if (currentYShift > rowsTotalHeight)
				{
					currentYShift = rowsTotalHeight;
				}
			}
			
			setComponentsPointer();
			
			return true;
		}
		
		// Drags with equal x and y change fall through here and stay unconsumed; so do mostly
		// horizontal drags when the content fits the width.
		return false;
	}
	
	/**
	 * {@link #draw} method must be called before this one.
	 */
	public boolean handleTouchEvent(RTouchEvent touchEvent)
	{
		if (components.length == 0 || !isSelectable || !drawingRect.contains(touchEvent.x, touchEvent.y)) return false;
		
		for (int i = 0; i < rows.length; ++i)
		{
			ComponentRow row = rows[i];
			
			// Only rows painted in the last draw can be hit, and only their y span is tested.
			if (row.drawY != -1 && row.drawY <= touchEvent.y && row.drawY + row.rowHeight > touchEvent.y)
			{
				componentsPointer = row.componentIndex;
				
				return true;
			}
		}
		
		return false;
	}
	
	//------------------------------------------------------------------
	
	public int getSelectedComponentIndex()
	{
		return componentsPointer;
	}
	
	public void setToBorder(boolean top)
	{
		// The bottom border sets the shift to the full height; draw then paints the last full
		// view.
		currentYShift = top ? 0 : rowsTotalHeight;
		
		setComponentsPointer();
	}
	
	//------------------------------------------------------------------
	
	private void buildRows(RElementsDrawerSize[] drawerInfo, RGraphics g, RDrawingSettings s)
	{
		RList rowsList = new RList();
		
		for (int i = 0; i < components.length; ++i)
		{
			// Adds one entry per drawer row, in component order, each with its component's row
			// height.
			int rowsCount = drawerInfo[i].rowsCount;
			
			int rowHeight = components[i].getRowHeight(g, s);
			
			for (int k = 0; k < rowsCount; ++k)
			{
				rowsList.add(new ComponentRow(i, k, rowHeight));
			}
		}
		
		rows = new ComponentRow[rowsList.size()];
		
		for (int i = 0; i < rows.length; ++i)
		{
			rows[i] = (ComponentRow)rowsList.get(i);
		}
	}
	
	private void setComponentsPointer()
	{
		if (components.length == 0 || rows.length == 0)
		{
			componentsPointer = 0;
		}
		else
		{
			// Find row
			int componentRow = rows.length - 1;
			int countedHeight = 0;
			
			// Finds the first row whose top is at or below the shift, or the last row if none is.
			for (int i = 0; i < rows.length; ++i)
			{
				if (currentYShift <= countedHeight)
				{
					componentRow = i;
					
					break;
				}
				
				countedHeight += rows[i].rowHeight;
			}
			
			int componentIndex = rows[componentRow].componentIndex;
			
			// Check if is row starts new record
			for (int i = componentRow; i < rows.length; ++i)
			{
				if (rows[i].rowIndex == 0)
				{
					componentIndex = rows[i].componentIndex;
					
					break;
				}
			}
			
			componentsPointer = componentIndex;
		}
	}
	
	private int getCurrentRowIndex()
	{
		int countedHeight = 0;
		
		for (int i = 0; i < rows.length; ++i)
		{
			countedHeight += rows[i].rowHeight;
			
			// Returns the row that contains the shift, e.g. heights 20 and 20 with a shift of 25
			// give row 1; a shift past the end gives the last row.
			if (currentYShift < countedHeight) return i;
		}
		
		return rows.length - 1; 
	}
	
	/**
	 * One painted row: its component, its row index within that component's drawer, its height,
	 * and its screen y from the last draw.
	 */
	private class ComponentRow
	{
		public final int componentIndex;
		public final int rowIndex;
		
		public final int rowHeight;
		public int drawY = -1;
		
		public ComponentRow(int componentIndex, int rowIndex, int rowHeight)
		{
			this.componentIndex = componentIndex;
			this.rowIndex = rowIndex;
			
			this.rowHeight = rowHeight;
		}
	}
}

/*
 * Represents one quest filter option: a type code sent with requests and a label. The label is
 * drawn with a confirm icon when the item is selected, or matching padding when it is not.
 */
package wte.quests;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class QuestsFilterItem extends RDrawableComponent
{
	/**
	 * New items start selected, so a fresh filter includes every type.
	 */
	public boolean isSelected = true;
	public final int type;
	private final String name;
	
	public QuestsFilterItem(int type, String name)
	{
		this.type = type;
		this.name = name;
	}
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		list.addRowCenterImageOrPadding(Images.confirm, isSelected);
		list.addSmallPadding();
		list.addString(name);
	}
}

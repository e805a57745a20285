/*
 * Draws a debuff as one row: the debuff icon, its power after a minus sign, an icon for each type
 * present in the debuff, and then the charge count. The type icons are gathered before any text is
 * drawn.
 */
package wte.units.debuff;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class UnitDebuffComponent extends RDrawableComponent {

	private final UnitDebuff debuff;
	
	public UnitDebuffComponent(UnitDebuff debuff) {
		this.debuff = debuff;
	}
	
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings drawingSettings) {
		list.addRowCenterImage(Images.debuff);
		list.addSmallPadding();
		
		// The icons are collected first so they can be placed after the power text.
		RList images = new RList();
		int[] allTypes = DebuffTypesHelper.getAll();
		for (int i = 0; i < allTypes.length; i++) {
			int type = allTypes[i];
			// Both type codes are checked in order, so when both are present the attack icon comes
			// before the defense icon.
			if (RMathHelper.has(debuff.types, type)) {
				images.add(DebuffTypesHelper.getImage(type));
			}
		}
		
		list.addString("-" + debuff.power);
		
		for (int i = 0; i < images.size(); i++) {
			RImage image = (RImage)images.get(i);
			list.addSmallPadding();
			list.addRowCenterImage(image);
		}
		
		list.addSpacePadding();
		// The singular, few and many forms of the word for charge are passed so the helper can
		// pick one by count.
		list.addString(RStringHelper.getWithNumberCase(debuff.charges, "заряд", "заряда", "зарядов"));
	}
}

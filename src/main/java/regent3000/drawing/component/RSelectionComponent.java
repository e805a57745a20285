/*
 * Puts a selection marker in front of another component and passes the rest to it. The marker is
 * the selected image, else the not-selected image if one was given, else padding of the selected
 * image's width. This keeps the base content at the same position whether or not the item is
 * selected. Row height and name come from the base component.
 */
package regent3000.drawing.component;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;

public class RSelectionComponent extends RDrawableComponent {
	public boolean isSelected = false;
	public final RDrawableComponent baseComponent;
	private final RImage imageSelected;
	private final RImage imageNotSelected;

	public RSelectionComponent(RImage imageSelected, RImage imageNotSelected, RDrawableComponent baseComponent) {
		this.imageSelected = imageSelected;
		this.imageNotSelected = imageNotSelected;
		this.baseComponent = baseComponent;
	}

	public RSelectionComponent(RImage imageSelected, RDrawableComponent baseComponent) {
		// The not-selected image is left null, so an unselected item shows only padding before its
		// content.
		this(imageSelected, null, baseComponent);
	}

	public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings settings) {
		if (isSelected) {
			elementsList.addRowCenterImage(imageSelected);
		} else if (imageNotSelected != null) {
			elementsList.addRowCenterImage(imageNotSelected);
		} else {
			elementsList.addPadding(imageSelected.getWidth());
		}
		elementsList.addSpacePadding();
		baseComponent.addElements(elementsList, graphics, settings);
	}

	public int getRowHeight(RGraphics graphics, RDrawingSettings settings) {
		return baseComponent.getRowHeight(graphics, settings);
	}

	public String getName() {
		return baseComponent.getName();
	}

	public void toggleSelected() {
		isSelected = !isSelected;
	}
}

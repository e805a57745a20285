/*
 * Describes one purchasable gift as a drawable row: the gift image, a space, the fixed price and
 * the coin icon. The image is looked up once in the constructor from the 1-based type through
 * GiftsHelper, and the row grows to fit that image.
 */
package wte.user_profile;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class Gift extends RDrawableComponent {

	/**
	 * Every gift has this same price, which is both drawn in the row and returned by getCost.
	 */
	private static final short COINS_OF_EAST_COST = 5;
	private static final double IMAGE_PADDING_COEF = 0.1;

	private final int type;
	private final RImage image;

	public Gift(int type) {
		this.type = type;
		this.image = GiftsHelper.getImage(type);
	}

	@Override
	public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {

		list.addImage(image);
		list.addSpacePadding();
		list.addInt(COINS_OF_EAST_COST);
		list.addRowCenterImage(Images.coinOfEast);
	}

	@Override
	public int getRowHeight(RGraphics g, RDrawingSettings settings) {
		// padding above and below the image
		int height = RMathHelper.floor(image.getHeight() * (1 + 2 * IMAGE_PADDING_COEF));
		// The row never shrinks below the configured row height; for example, a 50-pixel image
		// gives floor(50 * 1.2) = 60, used only if it exceeds settings.rowHeight.
		return settings.rowHeight > height ? settings.rowHeight : height;
	}

	public int getType() {
		return type;
	}

	public int getCost() {
		return COINS_OF_EAST_COST;
	}
}

/*
 * Holds a received gift's id, image, sender-and-date info and message, all assigned directly by
 * the parser. It draws only the image and info, sizing the row to the image.
 */
package wte.user_profile;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;

public class UserGift extends RDrawableComponent {

	private static final double IMAGE_PADDING_COEF = 0.1;

	public int id;
	public RImage image;
	public String info;
	public RTextComponent message;

	@Override
	public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {

		// Image must be set before drawing, since it is used here and in getRowHeight.
		list.addImage(image);
		list.addSpacePadding();
		list.addString(info);
	}

	@Override
	public int getRowHeight(RGraphics g, RDrawingSettings settings) {
		// padding above and below the image
		int height = RMathHelper.floor(image.getHeight() * (1 + 2 * IMAGE_PADDING_COEF));
		// With a 40-pixel image the padded height is 48, so the row is the larger of 48 and
		// settings.rowHeight.
		return settings.rowHeight > height ? settings.rowHeight : height;
	}

}

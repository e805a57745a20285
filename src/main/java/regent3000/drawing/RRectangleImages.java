/*
 * Groups the corner, edge and background images that RDrawableRectangle needs, so a whole frame
 * style is passed around as one value.
 */
package regent3000.drawing;

import regent3000.application.RImage;

public class RRectangleImages {
	public final RImage horizontalImage;
	public final RImage verticalImage;
	public final RImage cornerImage;
	public final RImage backgroundImage;

	public RRectangleImages(RImage horizontalImage, RImage verticalImage, RImage cornerImage, RImage backgroundImage) {
		this.horizontalImage = horizontalImage;
		this.verticalImage = verticalImage;
		this.cornerImage = cornerImage;
		this.backgroundImage = backgroundImage;
	}
}

/*
 * Builds a framed rectangle around an inner area of a given size from one corner image, two edge
 * images and a background image. set stores the size and bakes the four corners and the right and
 * bottom edges as sprites into a new RLayerManager. draw paints that manager at a position, then
 * fills the background, the left edge and the top edge directly. Until set is called with a size
 * other than the initial 0 by 0, layers stays null and draw shows nothing.
 */
package regent3000.drawing;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RLayerManager;
import regent3000.application.RSprite;
import regent3000.application.RSpriteTransformation;

// Класс "запекает" рамку внутри себя в RLayerManager.
public class RDrawableRectangle {
	private RLayerManager layers = null;
	private int innerWidth = 0;
	private int innerHeight = 0;
	private final RImage horizontalImage;
	private final RImage verticalImage;
	private final RImage cornerImage;
	private final RImage backgroundImage;
	/**
	 * The frame thickness comes from the corner image: its width on the left and right sides, its
	 * height on the top and bottom.
	 */
	private final int innerOffsetX;
	private final int innerOffsetY;

	public RDrawableRectangle(RRectangleImages images) {
		horizontalImage = images.horizontalImage;
		verticalImage = images.verticalImage;
		cornerImage = images.cornerImage;
		backgroundImage = images.backgroundImage;
		innerOffsetX = cornerImage.getWidth();
		innerOffsetY = cornerImage.getHeight();
	}

	/**
	 * An unchanged size returns early, so callers can call set before every draw without
	 * rebuilding the sprites each time.
	 */
	public void set(int innerWidth, int innerHeight) {
		if (this.innerWidth == innerWidth && this.innerHeight == innerHeight)
			return;
		this.innerWidth = innerWidth;
		this.innerHeight = innerHeight;

		int rightOffset = this.innerWidth + innerOffsetX;
		int bottomOffset = this.innerHeight + innerOffsetY;

		layers = new RLayerManager();
		addSprite(cornerImage, RSpriteTransformation.NONE, 0, 0);
		addSprite(cornerImage, RSpriteTransformation.ROT90, rightOffset, 0);
		addSprite(cornerImage, RSpriteTransformation.ROT180, rightOffset, bottomOffset);
		addSprite(cornerImage, RSpriteTransformation.ROT270, 0, bottomOffset);

		int width = horizontalImage.getWidth();
		// The bottom edge is tiled from the left corner, and the loop stops before a tile would
		// run into the right corner. The extra tile after the loop is placed flush against that
		// corner and overlaps the previous tile when the width is not a multiple of the tile
		// width. With an 8 pixel corner, 8 pixel tiles and an inner width of 30, tiles go at 8, 16
		// and 24, then at 30.
		for (int x = innerOffsetX; x < rightOffset - width; x += width) {
			addSprite(horizontalImage, RSpriteTransformation.ROT180, x, bottomOffset);
		}
		addSprite(horizontalImage, RSpriteTransformation.ROT180, rightOffset - width, bottomOffset);

		int height = verticalImage.getHeight();
		for (int y = innerOffsetY; y < bottomOffset - height; y += height) {
			addSprite(verticalImage, RSpriteTransformation.ROT180, rightOffset, y);
		}
		addSprite(verticalImage, RSpriteTransformation.ROT180, rightOffset, bottomOffset - height);

		layers.setViewWindow(0, 0, getWidth(), getHeight());
	}

	public void setInnerHeight(int newHeight) {
		set(innerWidth, newHeight);
	}

	public int getWidth() {
		return innerWidth + innerOffsetX * 2;
	}

	public int getHeight() {
		return getHeight(innerHeight);
	}

	public int getHeight(int innerHeight) {
		return innerHeight + innerOffsetY * 2;
	}

	public int getInnerOffsetX() {
		return innerOffsetX;
	}

	public int getInnerOffsetY() {
		return innerOffsetY;
	}

	public int getInnerWidth() {
		return innerWidth;
	}

	/**
	 * The baked layers hold only the corners and the right and bottom edges. The background, left
	 * edge and top edge are filled on every call from the current inner size.
	 */
	public void draw(RGraphics graphics, int x, int y) {
		if (layers == null)
			return;

		graphics.drawLayerManager(layers, x, y);

		int innerXOffset = x + innerOffsetX;
		int innerYOffset = y + innerOffsetY;
		// Посередине закрашиваем фоновым изображением.
		graphics.fillAreaWithImage(backgroundImage, innerXOffset, innerYOffset, innerWidth, innerHeight);
		// Закрашиваем левую линию
		graphics.fillAreaWithImage(verticalImage, x, innerYOffset, verticalImage.getWidth(), innerHeight);
		// Закрашиваем верхнюю линию
		graphics.fillAreaWithImage(horizontalImage, innerXOffset, y, innerWidth, horizontalImage.getHeight());
	}

	/**
	 * Needs layers to be non-null, which holds because only set calls it, after creating the
	 * manager.
	 */
	private void addSprite(RImage image, short transformation, int x, int y) {
		RSprite sprite = new RSprite(image);
		sprite.setTransformation(transformation);
		sprite.setPosition(x, y);
		layers.append(sprite);
	}
}

/*
 * Lays out up to three text buttons along the bottom of the drawing area and maps key presses and
 * touches to the button they hit. Button rectangles are rebuilt from the current texts and
 * settings on each draw or getHeight call, and touches are tested against the most recent layout.
 * The touch area and the reported height use each button's height scaled by heightCoef.
 */
package regent3000.drawing.button;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.RRectangleImages;

public class RBottomButtons {
	/**
	 * These stay null until the first draw or getHeight call; buttonIsTouched treats a null
	 * rectangle as not touched.
	 */
	private RRectangle centralButtonRectangle;
	private RRectangle leftButtonRectangle;
	private RRectangle rightButtonRectangle;

	private final RButton leftButton;
	private final RButton centralButton;
	private final RButton rightButton;
	private final double heightCoef;

	public RBottomButtons(RRectangleImages rectImages, RColor textColor, double heightCoef) {
		leftButton = new RButton(rectImages, textColor);
		centralButton = new RButton(rectImages, textColor);
		rightButton = new RButton(rectImages, textColor);
		this.heightCoef = heightCoef;
	}

	public void draw(RGraphics graphics, RDrawingSettings settings) {
		setRectangles(graphics, settings);

		leftButton.draw(graphics, settings, leftButtonRectangle.x, leftButtonRectangle.y);
		centralButton.draw(graphics, settings, centralButtonRectangle.x, centralButtonRectangle.y);
		rightButton.draw(graphics, settings, rightButtonRectangle.x, rightButtonRectangle.y);
	}

	public void setTexts(RBottomButtonTexts texts) {
		leftButton.setText(texts.left);
		centralButton.setText(texts.central);
		rightButton.setText(texts.right);
	}

	public short handleKeyboardEvent(RKeyboardEvent event) {
		// Only a button with non-empty text responds. Keys 9, 11 and 10 select left, central and
		// right, and any other key, or a key for an empty button, gives NONE.
		if (leftButton.isClickable() && event.key == 9) {
			return RBottomButtonType.LEFT;
		} else if (centralButton.isClickable() && event.key == 11) {
			return RBottomButtonType.CENTRAL;
		} else if (rightButton.isClickable() && event.key == 10) {
			return RBottomButtonType.RIGHT;
		} else {
			return RBottomButtonType.NONE;
		}
	}

	public short handleTouchEvent(RTouchEvent event) {
		// Buttons are tested left, then central, then right, so where rectangles overlap the
		// earlier button wins.
		if (leftButton.isClickable() && buttonIsTouched(leftButtonRectangle, event)) {
			return RBottomButtonType.LEFT;
		} else if (centralButton.isClickable() && buttonIsTouched(centralButtonRectangle, event)) {
			return RBottomButtonType.CENTRAL;
		} else if (rightButton.isClickable() && buttonIsTouched(rightButtonRectangle, event)) {
			return RBottomButtonType.RIGHT;
		} else {
			return RBottomButtonType.NONE;
		}
	}

	/**
	 * Returns the tallest scaled height: heights 30, 0 and 30 with heightCoef 1.5 give 45. An
	 * empty button has height 0 and contributes 0.
	 */
	public int getHeight(RGraphics graphics, RDrawingSettings settings) {
		setRectangles(graphics, settings);

		RRectangle[] rectangles = {leftButtonRectangle, centralButtonRectangle, rightButtonRectangle};
		int[] heights = new int[rectangles.length];
		for (int i = 0; i < rectangles.length; i++) {
			heights[i] = RMathHelper.floor(rectangles[i].height * heightCoef);
		}

		return RMathHelper.max(heights);
	}

	/**
	 * Each button sits on the bottom of fullHeight: the left one at x 0, the central one centred
	 * in settings.width, and the right one flush with the right edge. A button with empty text
	 * gets a zero-size rectangle.
	 */
	private void setRectangles(RGraphics graphics, RDrawingSettings settings) {
		int width = settings.width;
		int height = settings.fullHeight;

		int w = leftButton.getWidth(graphics, settings);
		int h = leftButton.getHeight(graphics, settings);
		leftButtonRectangle = new RRectangle(0, height - h, w, h);

		w = centralButton.getWidth(graphics, settings);
		h = centralButton.getHeight(graphics, settings);
		centralButtonRectangle = new RRectangle((width - w) / 2, height - h, w, h);

		w = rightButton.getWidth(graphics, settings);
		h = rightButton.getHeight(graphics, settings);
		rightButtonRectangle = new RRectangle(width - w, height - h, w, h);
	}

	private boolean buttonIsTouched(RRectangle rect, RTouchEvent event) {
		if (rect == null)
			return false;

		// Касание проверяем с учётом коэффициента.
		int height = RMathHelper.floor(rect.height * heightCoef);
		// The bottom of the touch area stays on the button's bottom while its top moves: a 30
		// pixel button with coefficient 1.5 is hit from 15 pixels above its top down to its
		// bottom.
		int y = rect.y - (height - rect.height);
		return event.x >= rect.x && event.x < rect.x + rect.width &&
				event.y >= y && event.y < y + height;
	}
}

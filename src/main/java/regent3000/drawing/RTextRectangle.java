/*
 * Draws one line of text inside a frame sized to fit it, using the measured string width and the
 * row height. The frame is resized before every draw and size query. Empty text draws nothing and
 * reports zero width and height, and text must not be null because equals is called on it.
 */
package regent3000.drawing;

import regent3000.application.RColor;
import regent3000.application.RGraphics;

public class RTextRectangle {
	protected String text = "";

	private final RColor textColor;
	private final RDrawableRectangle drawableRectangle;

	public RTextRectangle(RRectangleImages images, RColor textColor) {
		this.textColor = textColor;
		drawableRectangle = new RDrawableRectangle(images);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void draw(RGraphics graphics, RDrawingSettings settings, int x, int y) {
		if (text.equals(""))
			return;

		setRectangleSize(graphics, settings);
		drawableRectangle.draw(graphics, x, y);

		// The inner width equals the string width, so this centring puts the text at the frame's
		// inner left edge: with an 8 pixel corner it starts at x + 8.
		int textX = x + (drawableRectangle.getWidth() - graphics.getStringWidth(text)) / 2;
		int textY = y + drawableRectangle.getInnerOffsetY() + (settings.rowHeight - settings.textHeight) / 2;
		graphics.setColor(textColor);
		graphics.drawString(text, textX, textY);
	}

	public int getWidth(RGraphics graphics, RDrawingSettings settings) {
		if (text.equals(""))
			return 0;
		setRectangleSize(graphics, settings);
		return drawableRectangle.getWidth();
	}

	public int getHeight(RGraphics graphics, RDrawingSettings settings) {
		if (text.equals(""))
			return 0;
		setRectangleSize(graphics, settings);
		return drawableRectangle.getHeight();
	}

	private void setRectangleSize(RGraphics graphics, RDrawingSettings settings) {
		drawableRectangle.set(graphics.getStringWidth(text), settings.rowHeight);
	}
}

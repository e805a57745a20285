/*
 * A text rectangle that counts as clickable only when its text is non-empty, the same cases in
 * which it is drawn and has a size.
 */
package regent3000.drawing.button;

import regent3000.application.RColor;
import regent3000.drawing.RRectangleImages;
import regent3000.drawing.RTextRectangle;

public class RButton extends RTextRectangle {
	public RButton(RRectangleImages rectImages, RColor textColor) {
		super(rectImages, textColor);
	}

	public boolean isClickable() {
		return !text.equals("");
	}
}

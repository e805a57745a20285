package regent3000.drawing;

import regent3000.application.RFont;

public class RDrawingSettings {
	// Размеры области рисования
	public int width;
	public int height;
	/**
	 * RBottomButtons anchors buttons to the bottom of this height, not height.
	 */
	public int fullHeight;

	// Высоты строк
	public int rowHeight;
	public int textHeight;

	// Шрифты
	public RFont mainFont;
	public RFont menuFont;

	// Внутренние отступы и отступы на месте пробелов
	public int padding;
	public int spacePadding;
}

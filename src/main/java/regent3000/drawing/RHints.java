package regent3000.drawing;

import regent3000.core.RHashSet;
import regent3000.drawing.lightbox.RLightbox;

/**
 * Класс, показывающий подсказки на экране.
 */
public class RHints {
	/**
	 * Texts already shown. Each text reaches the lightbox at most once per instance.
	 */
	private final RHashSet shownTexts = new RHashSet();
	private final RLightbox lightbox;

	public RHints(RLightbox lightbox) {
		this.lightbox = lightbox;
	}

	/**
	 * Показывает подсказку на экране в том случае, если она ещё не была показана.
	 * @param text текст подсказки
	 * @return true, если подсказка только что была показана на экране
	 */
	public boolean show(String text) {
		if (shownTexts.contains(text))
			return false;

		shownTexts.add(text);
		lightbox.setInfo(text);
		return true;
	}
}

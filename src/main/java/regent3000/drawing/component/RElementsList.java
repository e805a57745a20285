/*
 * Collects drawable elements in order and turns strings, numbers, images, colours and spacing into
 * elements. Strings become words separated by space padding elements rather than space characters.
 * get copies the contents into a new typed array on each call.
 */
package regent3000.drawing.component;

import regent3000.application.RColor;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RStringHelper;
import regent3000.drawing.element.RColorElement;
import regent3000.drawing.element.RCustomPaddingElement;
import regent3000.drawing.element.RDrawableElement;
import regent3000.drawing.element.RImageElement;
import regent3000.drawing.element.RNewLineElement;
import regent3000.drawing.element.RPaddingElement;
import regent3000.drawing.element.RSpacePaddingElement;
import regent3000.drawing.element.RStringElement;

public class RElementsList {
	private final RList elements = new RList();

	public void add(RDrawableElement element) {
		elements.add(element);
	}

	public void addAll(RElementsList list) {
		elements.addAll(list.elements);
	}

	public RDrawableElement[] get() {
		RDrawableElement[] array = new RDrawableElement[elements.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = (RDrawableElement)elements.get(i);
		}
		return array;
	}

	public void addString(String value) {
		// "Gold coins" becomes a string element "Gold", a space padding element, then a string
		// element "coins".
		String[] words = RStringHelper.split(value, " ");

		if (words.length > 0) {
			add(new RStringElement(words[0]));

			for (int i = 1; i < words.length; i++) {
				addSpacePadding();
				add(new RStringElement(words[i]));
			}
		}
	}

	public void addInt(int value) {
		add(new RStringElement("" + value));
	}

	public void addRowCenterImage(RImage image) {
		add(new RImageElement(image, true));
	}

	public void addImage(RImage image) {
		add(new RImageElement(image, false));
	}

	/**
	 * When no image is wanted, padding of the image's width is added instead, so later elements
	 * keep their horizontal position; the image must be non-null in that case.
	 */
	public void addRowCenterImageOrPadding(RImage image, boolean addsImage) {
		if (addsImage)
			add(new RImageElement(image, true));
		else
			add(new RCustomPaddingElement(image.getWidth()));
	}

	public void addPadding(int padding) {
		add(new RCustomPaddingElement(padding));
	}

	public void addSpacePadding() {
		add(new RSpacePaddingElement());
	}

	public void addColor(RColor color) {
		add(new RColorElement(color));
	}

	public void addNewLine() {
		add(new RNewLineElement());
	}

	public void addSmallPadding() {
		add(new RPaddingElement());
	}

	/**
	 * Name "Gold" and value "10" give "Gold:", a space padding, then "10". Both parts go through
	 * addString, so spaces inside them also become padding.
	 */
	public void addLabeledString(String name, String value) {
		addString(name + ":");
		addSpacePadding();
		addString(value);
	}

	public void addLabeledInt(String name, int value) {
		addLabeledString(name, "" + value);
	}
}

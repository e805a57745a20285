/*
 * Holds user-adjustable display and timing numbers and converts them to and from one
 * delimiter-joined string of eleven integers. pack writes the fields in a fixed order and unpack
 * reads them back by the same positions, so the two lists must change together. Missing or
 * unparsable entries keep the current values, so a shorter string still loads.
 */
package wte.storage;

import regent3000.core.RNumberParser;
import regent3000.core.RStringHelper;

public class ApplicationSettings {

	public int mainFontSizeCoef = 100;
	public int menuFontSizeCoef = 100;
	public int rowHeightPaddingCoef = 30;
	public int clicksDelay = 300;
	public int fps = 20;
	public int paddingCoef = 20;
	public int spacePaddingCoef = 40;
	public int elementsPerPageCount = 10;
	public int messagesPerPageCount = 10;
	public int mapSide = 17;	
	public int maxMapShift = 3;

	/**
	 * Separator between the packed numbers, given by the caller.
	 */
	private final String delimiter;

	public ApplicationSettings(String delimiter) {
		this.delimiter = delimiter;
	}

	public String pack() {
		final int[] list = new int[] { this.mainFontSizeCoef, this.menuFontSizeCoef, this.rowHeightPaddingCoef,
				this.clicksDelay, this.fps, this.paddingCoef, this.spacePaddingCoef,
				this.elementsPerPageCount, this.messagesPerPageCount, this.mapSide, this.maxMapShift };
		return RStringHelper.join(this.delimiter, list);
	}

	/**
	 * Null or empty input leaves every field at its current value.
	 */
	public void unpack(String packed) {
		if (RStringHelper.isNullOrEmpty(packed))
			return;
		
		String[] list = RStringHelper.split(packed, this.delimiter);
		
		this.mainFontSizeCoef = unpackInt(list, 0, this.mainFontSizeCoef);
		this.menuFontSizeCoef = unpackInt(list, 1, this.menuFontSizeCoef);
		this.rowHeightPaddingCoef = unpackInt(list, 2, this.rowHeightPaddingCoef);
		this.clicksDelay = unpackInt(list, 3, this.clicksDelay);
		this.fps = unpackInt(list, 4, this.fps);
		this.paddingCoef = unpackInt(list, 5, this.paddingCoef);
		this.spacePaddingCoef = unpackInt(list, 6, this.spacePaddingCoef);
		this.elementsPerPageCount = unpackInt(list, 7, this.elementsPerPageCount);
		this.messagesPerPageCount = unpackInt(list, 8, this.messagesPerPageCount);
		this.mapSide = unpackInt(list, 9, this.mapSide);
		this.maxMapShift = unpackInt(list, 10, this.maxMapShift);
	}

	/**
	 * Returns defaultValue when index i is past the end; otherwise parsing goes to
	 * RNumberParser.parseInt with the same fallback. E.g. a 9-entry string leaves mapSide and
	 * maxMapShift unchanged.
	 */
	private static int unpackInt(String[] list, int i, int defaultValue) {
		if (i < list.length)
			return RNumberParser.parseInt(list[i], defaultValue);
		return defaultValue;
	}
}

/*
 * Maps 1-based gift types to images and builds one Gift per available image.
 */
package wte.user_profile;

import regent3000.application.RImage;

import wte.common.Images;

public class GiftsHelper {

	public static RImage getImage(int value) {
		// Zero, negative or too-large types fall back to the first image instead of throwing.
		if (value <= 0 || value > Images.gifts.length)
			return Images.gifts[0];

		return Images.gifts[value - 1];
	}

	public static Gift[] getAll() {
		Gift[] result = new Gift[Images.gifts.length];
		for (int i = 0; i < result.length; ++i) {
			// Types start at 1 so that getImage(i + 1) returns image i.
			result[i] = new Gift(i + 1);
		}
		return result;
	}

}

/*
 * Converts zero-based list offsets into one-based page numbers and display strings for paged
 * lists.
 */
package wte.screen;

import regent3000.core.RMathHelper;

public class PagesHelper
{
	public static String getListPlaceHeader(int place, int count, int listSize)
	{
		// Shows a one-based range; place 0, count 10 and size 25 give "1 - 10 из 25".
		return (place + 1) + " - " + (place + count) + " из " + listSize;
	}


	public static String getPageString(int place, int placesOnPage, int listSize)
	{
		return "Страница "
			+ getCurrentPage(place, placesOnPage)
			+ " из "
			+ getPagesCount(listSize, placesOnPage);
	}


	public static int getCurrentPage(int place, int placesOnPage)
	{
		return RMathHelper.floor(place * 1.0 / placesOnPage) + 1;
	}


	public static int getPagesCount(int listSize, int placesOnPage)
	{
		// Rounds up: size 25 with 10 per page floors to 2, and 20 != 25, so the result is 3; size
		// 0 gives 0.
		int result = RMathHelper.floor(listSize * 1.0 / placesOnPage);
		if (placesOnPage * result != listSize) result++;
		return result;
	}


	public static int getPlaceFromPage(int page, int placesOnPage)
	{
		return (page - 1) * placesOnPage;
	}
}

package wte.common;

import regent3000.core.RDateTime;

public class RDateTimeFormatter
{
	/**
	 * "dd.mm.yyyy hh:mm[:ss]"; a year of 0 (not sent) is left out. The date and the time are
	 * separate words, so a text row may wrap between them.
	 */
	public static String format(RDateTime dateTime, boolean withTime, boolean withSeconds)
	{
		String result = twoDigits(dateTime.day) + "." + twoDigits(dateTime.month);
		if(dateTime.year != 0)
			result += "." + dateTime.year;

		if(withTime)
		{
			result += " " + twoDigits(dateTime.hours) + ":" + twoDigits(dateTime.minutes);
			if(withSeconds)
				result += ":" + twoDigits(dateTime.seconds);
		}

		return result;
	}

	private static String twoDigits(int value)
	{
		return (value < 10) ? "0" + value : "" + value;
	}
}

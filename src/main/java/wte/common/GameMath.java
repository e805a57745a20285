package wte.common;

import regent3000.core.RRandomHelper;

public class GameMath
{
	private static final String ROMAN_DIGITS[] = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
	private static final int ROMAN_VALUES[] = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

	/**
	 * Two lower-case digits for 0..255; request packing cannot carry upper case.
	 */
	public static String toHex(int value)
	{
		String hex = Integer.toHexString(value);
		return (hex.length() < 2) ? "0" + hex : hex;
	}

	/**
	 * Either case is accepted.
	 */
	public static int fromHex(String hex)
	{
		return Integer.parseInt(hex, 16);
	}

	/**
	 * The value of one ASCII hex digit; either case is accepted.
	 */
	public static int fromHex(int digit)
	{
		return Character.digit((char) digit, 16);
	}

	/**
	 * Lower case; a negative value keeps its "-" sign.
	 */
	public static String toHex36(int value)
	{
		return Integer.toString(value, 36);
	}

	public static char getRandomHex36Symbol()
	{
		return Character.forDigit(RRandomHelper.getInt(35), 36);
	}

	public static String toRoman(int value)
	{
		String roman = "";

		for(int i=0; i<ROMAN_VALUES.length; i++)
			while(value >= ROMAN_VALUES[i])
			{
				roman += ROMAN_DIGITS[i];
				value -= ROMAN_VALUES[i];
			}

		return roman;
	}
}

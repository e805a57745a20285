/*
 * Maps currency codes to an icon, a text tag and a display name. Each method tests the codes in a
 * chain of conditional expressions.
 */
package wte.common;

import regent3000.application.RImage;

public class CurrencyHelper
{
	public static RImage getImage(short currencyType)
	{
		// Item particles, particles of the East and any unknown code give null, so callers must
		// check for it.
		return currencyType==Currency.GOLD  ? Images.gold   :
			   currencyType==Currency.CRYSTALS      ? Images.crystal : 
			   currencyType==Currency.COINS_OF_EAST ? Images.coinOfEast  : null;
	}
	
	public static String getImageString(short currencyType)
	{
		// Codes without an icon give "" rather than null.
		return currencyType==Currency.GOLD  ? ":gold" :
			   currencyType==Currency.CRYSTALS      ? ":crystal" : 
			   currencyType==Currency.COINS_OF_EAST ? ":east" :   "";
	}
	
	public static String getName(short currencyType)
	{
		// Only the two particle codes have a name but no icon. Unknown codes give "".
		return currencyType==Currency.GOLD  ? "золото" :
			   currencyType==Currency.CRYSTALS      ? "Кристаллы" : 
			   currencyType==Currency.COINS_OF_EAST ? "Монеты Востока" :  
			   currencyType==Currency.ITEM_PARTICLES   ? "Частицы вещей" :
			   currencyType==Currency.PARTICLES_OF_EAST    ? "Частицы Востока" : "";
	}
	
}

/*
 * Holds one payment and draws it as a single row. The row shows a status icon or blank space, then
 * the rubles and coins amounts, then the target name and a date. The sum string, wallet, creator
 * and admin names are kept but not drawn.
 */
package wte.payment;

import regent3000.application.RGraphics;
import regent3000.core.RDateTime;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.common.RDateTimeFormatter;

public class Payment extends RDrawableComponent
{
	public int id;
	public int status;
	public String date;
	public RDateTime dateTime;
	public String sumString;
	public int rubles;
	public int coins;
	public String walletName;
	public String targetName;
	public String creatorName = "";
	public String adminName = "";
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		if (status == PaymentStatus.ACCEPTED)
		{
			list.addRowCenterImage(Images.confirm);
		}
		else
		{
			if (status == PaymentStatus.DECLINED)
			{
				list.addRowCenterImage(Images.cancel);
			}
			else
			{
				// Statuses other than accepted or declined reserve the confirm icon's width, so
				// the amounts line up with rows that show an icon.
				list.addPadding(Images.confirm.getWidth());
			}
		}
		
		list.addSmallPadding();
		
		list.addString(rubles + "руб.");
		list.addSpacePadding();
		list.addInt(coins);
		list.addRowCenterImage(Images.coinOfEast);
		list.addSpacePadding();
		
		list.addString(targetName);
		list.addSpacePadding();
		// The raw date string is used when it is non-empty; otherwise the parsed dateTime is
		// formatted.
		list.addString((date.length() != 0) ? date : RDateTimeFormatter.format(dateTime, true, false));
	}
}

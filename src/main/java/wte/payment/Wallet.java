/*
 * Holds a wallet's number, type and auto-payment flag. It draws the number and type separated by a
 * space; the flag is not drawn.
 */
package wte.payment;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

public class Wallet extends RDrawableComponent
{
	public String number;
	public String type;
	public boolean autoPayment;
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		list.addString(number);
		
		list.addSpacePadding();
		
		list.addString(type);
	}
}

/*
 * Holds a screen type, a ScreenSetType code and string parameters; ScreensHandler.set(config)
 * applies them without pushing the current screen onto history.
 */
package wte.screen;

import regent3000.core.RList;

public class ConfirmScreenConfig
{
	public final short screenType;
	public final short screenSetType;
	public final RList<String> parameters;
	
	
	public ConfirmScreenConfig(short screenType, short screenSetType, RList<String> parameters)
	{
		this.screenType = screenType;
		this.screenSetType = screenSetType;
		this.parameters = parameters;
	}
	
	
	public ConfirmScreenConfig(short screenType, short screenSetType)
	{
		this(screenType, screenSetType, new RList<String>());
	}
}

/*
 * Lists the units that smithy upgrades are offered for, built from a "gsu" server reply, and opens
 * a per-unit screen when one is chosen. Entering at place 1 sends the request. The answer fills
 * smithyUnits, which backs the scrollable list, so select indexes into the same array that
 * setComponents received.
 */
package wte.screens;

import regent3000.core.RList;

import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.ResponseData;
import wte.smithy.SmithyUnit;
import wte.smithy.SmithyUpgrade;
import wte.smithy.SmithyUpgradeParser;

public class SmithyScreen extends ScrollableScreen
{
	
	public SmithyScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}
	
	@Override
	public void set(short place, RList parameters)
	{
		// Only place 1 triggers a fetch; entering at other places keeps whatever list was last
		// parsed.
		if (place == 1)
			serverConnection.sendRequest("gsu");
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String action)
	{
		if (action == "gsu")
			parseSmithyInfo(responseData);
	}
	
	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Кузница", true);
	}
	
	@Override
	protected void select(int id, String menuCommand)
	{
		RList parameters = new RList(1);
		// The list index maps straight into smithyUnits because that same array was passed to
		// setComponents.
		parameters.add(smithyUnits[id]);
		// 78: smithy unit type screen
		screensHandler.set((short) 78, (short) 1, parameters, true);
	}
	
	private void parseSmithyInfo(ResponseData responseData)
	{
		// Reply layout: a unit count byte, then for each unit an unsigned type byte, an upgrade
		// count byte and that many upgrades.
		smithyUnits = new SmithyUnit[responseData.getByte()];
		
		for (int i=0; i<smithyUnits.length; i++)
		{
			short unitType = responseData.getUnsignedByte();
			
			SmithyUpgrade[] upgrades = new SmithyUpgrade[responseData.getByte()];
			
			// buildings[5] is the smithy level
			for (int j=0; j<upgrades.length; j++)
				upgrades[j] = SmithyUpgradeParser.parse(responseData, j, gameState.buildings[5]);
			
			smithyUnits[i] = new SmithyUnit(unitType, upgrades);
		}
		
		setComponents(smithyUnits);
	}
	
	/**
	 * Starts as an empty array so the field is not null before the first reply arrives.
	 */
	private SmithyUnit[] smithyUnits = new SmithyUnit[0];
	
}

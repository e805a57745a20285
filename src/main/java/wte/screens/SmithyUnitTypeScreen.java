/*
 * Shows the upgrades of one smithy unit handed over by the unit list, checks whether the chosen
 * upgrade can be bought, and sends a "uus" request once the player confirms. selectedUpgrade is
 * shared by select, actionConfirmed and parseUpgradeInfo, so the reply is applied to whichever
 * upgrade was selected last.
 */
package wte.screens;

import regent3000.core.RList;

import wte.common.Consts;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.smithy.SmithyUnit;
import wte.smithy.SmithyUpgrade;

public class SmithyUnitTypeScreen extends ScrollableScreen
{
	
	public SmithyUnitTypeScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}
	
	@Override
	public void set(short place, RList parameters)
	{
		if (place == 1) {
			// Index 0 must hold a SmithyUnit, as SmithyScreen.select supplies; getHeaderConfig
			// reads smithyUnit and so depends on this having run.
			smithyUnit = (SmithyUnit) parameters.get(0);
			setComponents(smithyUnit.upgrades);
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String action)
	{
		if (action == "uus")
			parseUpgradeInfo(responseData);
	}
	
	@Override
	public void actionConfirmed(short actionId)
	{
		if (actionId == UPGRADE_UNIT_SMITHY_ACTION_TYPE) {
			RequestParams requestParams = new RequestParams("uus");
			requestParams.add("uty", smithyUnit.unitType);
			requestParams.add("sty", selectedUpgrade.type);
			serverConnection.sendRequest(requestParams);
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig(smithyUnit.unitName, true);
	}
	
	@Override
	protected void select(int id, String menuCommand)
	{
		// The checks run in order, so a player short on both smithy level and gold sees only the
		// level message. Example: smithy level 2 and upgrade level 2 gives 2 <= 2, so the message
		// asks for level 3.
		selectedUpgrade = smithyUnit.upgrades[id];
		
		// building 5 is the smithy; its level limits the upgrade level
		if (gameState.buildings[5] <= selectedUpgrade.level)
			infoBox.setInfo("Необходимо: " + Consts.buildingsName[5] + " " + (selectedUpgrade.level+1) + "ур.");
		else if (gameState.gold < selectedUpgrade.nextLevelCost)
			infoBox.setInfo("Недостаточно золота");
		else
			infoBox.setConfirmation("Улучшить", UPGRADE_UNIT_SMITHY_ACTION_TYPE);
	}
	
	private void parseUpgradeInfo(ResponseData responseData)
	{
		// Applies the purchase locally: the level rises and the old nextLevelCost is deducted
		// before it is overwritten, so this order must be kept. The reply then supplies the new
		// cost as an int and the new next value as an unsigned byte.
		selectedUpgrade.level++;
		gameState.gold -= selectedUpgrade.nextLevelCost;
		selectedUpgrade.nextLevelCost = responseData.getInt();
		selectedUpgrade.value = selectedUpgrade.nextLevelValue;
		selectedUpgrade.nextLevelValue = responseData.getUnsignedByte();
	}
	
	/**
	 * Action id given to setConfirmation and matched again in actionConfirmed.
	 */
	private static final short UPGRADE_UNIT_SMITHY_ACTION_TYPE = 1;
	
	private SmithyUnit smithyUnit;
	private SmithyUpgrade selectedUpgrade;
	
}

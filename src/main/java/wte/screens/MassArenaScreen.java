/*
 * Offers two mass arena actions: sending chosen units there for a crystal fee, or going straight
 * to the arena. Sending opens a unit selection screen whose picked units come back through set and
 * are sent as ids. The answer to either request is parsed into the user's units and the map before
 * the map screen opens.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RStringComponent;

import wte.common.Coordinates;
import wte.common.CoordinatesParser;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class MassArenaScreen extends ScrollableScreen
{
	
	/**
	 * Checked before unit selection opens and subtracted locally only once the send answer
	 * arrives.
	 */
	private static final short TELEPORT_CRYSTALS_COST = 1;
	
	private static final short SELECT_UNITS_SCREEN_SET_TYPE = -1;
	
	public MassArenaScreen(ScreenContext context)
	{
		super(context);
	}
	
	/**
	 * Set type 1 builds the two-entry list; the selection screen returns one Unit per parameter.
	 */
	public void set(short setType, RList setParameters)
	{
		if (setType == 1) {
			setComponents();
		}
		else if (setType == SELECT_UNITS_SCREEN_SET_TYPE) {
			int[] unitsIds = new int[setParameters.size()];
			for (int i = 0;i <setParameters.size();i++) {
				unitsIds[i] = ((Unit) setParameters.get(i)).id;
			}
			
			RequestParams requestParams = new RequestParams("tuma");
			requestParams.add("un", unitsIds);
			serverConnection.sendRequest(requestParams);
		}
	}
	
	public void gotServerAnswer(ResponseData responseData, String requestCode)
	{
		if (requestCode == "tuma" || requestCode == "shma") {
			if (requestCode == "tuma") {
				// Only sending units costs crystals; going to the arena is free.
				gameState.crystals -= TELEPORT_CRYSTALS_COST;
			}
			parseMassArenaInfo(responseData);
		}
	}
	
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Массовая арена", true);
	}
	
	protected void select(int componentIndex, String componentName)
	{
		if (componentName.equals("Отправить юнитов")) {
			if (gameState.crystals < TELEPORT_CRYSTALS_COST) {
				infoBox.setInfo("Недостаточно кристаллов");
				return;
			}
			
			RList params = new RList(4);
			params.add(21);
			params.add((int) SELECT_UNITS_SCREEN_SET_TYPE);
			params.add(null);
			
			SelectUnitsLimits unitsLimits = new SelectUnitsLimits(5, 0, 0, true);
			params.add(unitsLimits);
			screensHandler.set((short) 46, (short) 8, params, true);
		}
		else if (componentName.equals("Перейти к арене")) {
			serverConnection.sendRequest("shma");
		}
	}
	
	private void setComponents()
	{
		RList listComponents = new RList();
		listComponents.add(new RStringComponent("Перейти к арене"));
		
		RElementsList elementsList = new RElementsList();
		elementsList.addString("Отправить юнитов");
		elementsList.addSpacePadding();
		elementsList.addInt(TELEPORT_CRYSTALS_COST);
		elementsList.addRowCenterImage(Images.crystal);
		
		listComponents.add(new RCustomComponent("Отправить юнитов", elementsList));
		
		setComponents(listComponents);
	}
	
	/**
	 * Reads the response in order: coordinates, mana byte, user units, then the map, which needs
	 * the coordinates read first.
	 */
	private void parseMassArenaInfo(ResponseData responseData)
	{
		gameState.roomId = -1;
		
		Coordinates coordinates = CoordinatesParser.parse(responseData);
		
		// The previous mana is kept in manaBackup before the arena's value replaces it.
		gameState.manaBackup = gameState.mana;
		gameState.mana = responseData.getByte();
		gameStateParser.parseUserUnits(responseData);
		gameStateParser.parseMap(responseData, coordinates);
		
		RList params = new RList(1);
		params.add(coordinates);
		
		screensHandler.set((short) 100, (short) 11, params, false);
	}
	
}

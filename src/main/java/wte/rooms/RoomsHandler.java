/*
 * Routes room responses for one room class to screens and opens unit selection with limits taken
 * from that class. Each response begins with an answer type byte that picks the path. A room list
 * or a single created room is handed on as raw data, while a started room is parsed at once into
 * the game state. The place and element count stored here go into list requests.
 */
package wte.rooms;

import regent3000.core.RList;

import wte.common.Coordinates;
import wte.common.GameStateParser;
import wte.screen.ScreensHandler;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;

public class RoomsHandler
{	
	private final static short CREATED_ROOMS_LIST_ANSWER_TYPE = 0;
	private final static short CREATED_ROOM_ANSWER_TYPE = 1;
	private final static short STARTED_ROOM_ANSWER_TYPE = 2;	
	/**
	 * Indexed by room class, so roomClass must be 0 to 7; classes 3, 4 and 7 allow 10 units and
	 * the rest allow 0.
	 */
	private final static short[] ROOM_CLASSES_UNITS_MAX_COUNT = {0, 0, 0, 10, 10, 0, 0, 10};                                                         

	private int place;
	private final ScreensHandler screensHandler;
	private final GameStateParser gameStateParser;
	public final short roomClass;
	private final int elementsCount;
	
	public RoomsHandler(ScreensHandler screensHandler, GameStateParser gameStateParser, short roomClass, int elementsCount)
	{
		this.screensHandler = screensHandler;
		this.gameStateParser = gameStateParser;
		this.roomClass = roomClass; 
		this.elementsCount = elementsCount;
	}	
	
	public void setPlace(int place)
	{
		this.place = place;
	}
	
	public void packListRequestParams(RequestParams requestParams)
	{
		requestParams.add("pl", place);
		requestParams.add("c", elementsCount);
	}
	
	public void handleResponse(ResponseData data)
	{
		// Any other answer type is ignored and no screen changes.
		short answerType = data.getByte();
		if (answerType == CREATED_ROOMS_LIST_ANSWER_TYPE)
		{
			RList screenData = new RList(1);
			screenData.add(data);
			screensHandler.set((short) 58, (short) 5, screenData, false);
		}
		else if (answerType == CREATED_ROOM_ANSWER_TYPE)
		{
			RList screenData = new RList(2);
			screenData.add(data);			
			// The handler itself is passed on along with the data.
			screenData.add(this);
			screensHandler.set((short) 60, (short) 5, screenData, false);
		}
		else if (answerType == STARTED_ROOM_ANSWER_TYPE)
		{
			parseStartedRoomInfo(data, true);						
		}		
	}
	
	public void parseStartedRoomInfo(ResponseData data, boolean warriorPlacementAllowed)
	{
		Coordinates roomCoor = gameStateParser.parseStartedRoomInfo(data, warriorPlacementAllowed, true);						
		RList screenData = new RList(2);
		screenData.add(roomClass); 
		screenData.add(roomCoor);				
		screensHandler.set((short) 100, (short) 13, screenData, false);
	}
	
	public void selectUnits(short unitTypeId, int unitLvl)
	{
		// For room class 3 this gives a limit of 10, and for class 0 a limit of 0.
		final short unitsMaxCount = ROOM_CLASSES_UNITS_MAX_COUNT[roomClass]; 
		selectUnits(unitTypeId, unitLvl, new SelectUnitsLimits(unitsMaxCount, 0, 0, true));		
	}
	
	public void selectUnits(short unitTypeId, int unitLvl, SelectUnitsLimits limits)
	{
		RList screenData = new RList(4);
		screenData.add(unitTypeId);
		screenData.add(unitLvl);
		screenData.add(null);
		screenData.add(limits);
		screensHandler.set((short) 46, (short) 8, screenData, true);
	}
}

/*
 * Lets the player choose an aggressiveness for each unit before starting a new challenge cup
 * defense. set with action 1 takes a Unit array from slot 0 of the data, wraps each unit at
 * aggressiveness 0 and shows the list. Selecting a row flips that unit's value. Bottom button 1
 * asks for confirmation, and confirming sends "snccd" with matching arrays of ids and
 * aggressiveness values. The answer is parsed as room info, and the resulting coordinate is passed
 * to the next screen.
 */
package wte.screens;

import regent3000.core.RList;

import wte.challenge_cup.ChallengeCupDefenseUnit;
import wte.common.Coordinates;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;

public class CCDefenseUnitsScreen extends ScrollableScreen {

	private static final short CREATE_NEW_DEFENSE_ACTION_TYPE = 1;

	private ChallengeCupDefenseUnit[] defenseUnits;

	public CCDefenseUnitsScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	public void set(short actionType, RList data) {
		if (actionType == CREATE_NEW_DEFENSE_ACTION_TYPE) {
			// The data must hold a Unit array at index 0; any other type fails the cast.
			Unit[] units = (Unit[]) data.get(0);

			this.defenseUnits = new ChallengeCupDefenseUnit[units.length];

			for (int i = 0; i < this.defenseUnits.length; i++) {
				// Every unit starts at aggressiveness 0.
				this.defenseUnits[i] = new ChallengeCupDefenseUnit(units[i], 0);
			}

			setComponents(this.defenseUnits);
		}
	}

	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if (requestAction == "snccd") {
			parseStartNewDefense(responseData);
		}
	}

	public void bottomButtonsHandler(short buttonType) {
		if (buttonType == 1) {
			this.infoBox.setConfirmation("Начать расстановку", CREATE_NEW_DEFENSE_ACTION_TYPE);
		} else if (buttonType == 2) {
			this.screensHandler.goBack();
		}
	}

	public void actionConfirmed(short actionType) {
		if (actionType == CREATE_NEW_DEFENSE_ACTION_TYPE) {
			// Both arrays follow the order of defenseUnits, so position i in each describes the
			// same unit.
			int[] ids = new int[this.defenseUnits.length];
			int[] aggressivenesses = new int[this.defenseUnits.length];

			for (int i = 0; i < this.defenseUnits.length; i++) {
				ids[i] = this.defenseUnits[i].unit.id;
				aggressivenesses[i] = this.defenseUnits[i].aggressiveness;
			}

			RequestParams requestParams = new RequestParams("snccd");

			requestParams.add("ids", ids);
			requestParams.add("ag", aggressivenesses);

			this.serverConnection.sendRequest(requestParams);
		}
	}

	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Агрессивность юнитов", true);
	}

	/**
	 * Since every value starts at 0, flipping keeps each one at 0 or 1; index must be within
	 * defenseUnits.
	 */
	protected void select(int index, String key) {
		// toggles the lowest bit of the aggressiveness
		this.defenseUnits[index].aggressiveness ^= 1;
	}

	private void parseStartNewDefense(ResponseData responseData) {
		Coordinates coor = this.gameStateParser.parseStartedRoomInfo(responseData, false, true);
		// The next screen receives a two-element list: the value 8, then the parsed coordinate.
		RList userLocationData = new RList(2);

		userLocationData.add(8);
		userLocationData.add(coor);
		this.screensHandler.set((short) 100, (short) 13, userLocationData, false);
	}
}

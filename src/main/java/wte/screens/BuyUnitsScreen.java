/*
 * Lists the units the player can hire and runs the hiring flow. On set with action 1 it asks the
 * server for the hire list. parseBuyUnits turns the answer into two arrays that share an index:
 * unit choices for the base list and per-unit hire requirements, both addressed by pointer.
 * Confirming a hire checks gold, barracks level and unit limits on the client, then sends "bu"
 * with the unit type. parseBuyUnit applies the purchase locally and offers a jump to the new unit,
 * which actionConfirmed opens through the screens handler.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Consts;
import wte.common.Coordinates;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.items.Item;
import wte.map.state.MapStateUnitHelper;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitChoice;
import wte.units.UnitParser;
import wte.units.UnitType;
import wte.units.UnitTypeHelper;
import wte.units.UnitsHelper;

public class BuyUnitsScreen extends UnitsScreen {

	/**
	 * Confirmation id that select passes to setConfirmation, and the only action that set responds
	 * to; actionConfirmed uses it to run the hire checks and send "bu".
	 */
	private static final short BUY_UNIT_ACTION_TYPE = 1;

	/**
	 * Confirmation id set by parseBuyUnit after a purchase; confirming it opens another screen
	 * with boughtUnit.
	 */
	private static final short SHOW_UNIT_ACTION_TYPE = 2;

	/**
	 * Entry i holds the barracks level and gold cost of unit choice i, so pointer picks both. It
	 * starts empty so getBottomButtonTexts can skip its lookup until the list arrives.
	 */
	private BuyUnitDetails[] buyUnitsDetails;
	/**
	 * Set by parseBuyUnit and handed on when the show-unit confirmation is accepted.
	 */
	private Unit boughtUnit;

	public BuyUnitsScreen(ScreenContext screenContext) {
		super(screenContext);

		buyUnitsDetails = new BuyUnitDetails[0];
	}

	public void set(short actionType, RList data) {
		if (actionType == BUY_UNIT_ACTION_TYPE) {
			// The owner is set to the current player before the list is requested.
			this.owner = gameState.userName;

			serverConnection.sendRequest("gbu");
		}
	}

	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if (requestAction == "gbu") {
			parseBuyUnits(responseData);
		} else if (requestAction == "bu") {
			parseBuyUnit(responseData);
		}
	}

	public void actionConfirmed(short actionType) {
		if (actionType == BUY_UNIT_ACTION_TYPE) {
			// parseBuyUnit reads the entry at pointer again when the answer arrives, so the gold
			// deducted is the cost of the choice under pointer at that moment.
			BuyUnitDetails buyUnitDetails = this.buyUnitsDetails[this.pointer];

			if (this.gameState.gold < buyUnitDetails.goldCost) {
				this.infoBox.setInfo("Недостаточно золота");
				return;
			}

			// building index 1 is the barracks
			if (this.gameState.buildings[1] < buyUnitDetails.barracksLevel) {
				String info = "Требуется уровень казарм: " + buyUnitDetails.barracksLevel;

				this.infoBox.setInfo(info);
				return;
			}

			// Counts the alive units (hp above 0) and how many of them stand on the castle tile;
			// units at 0 hp count toward neither limit.
			RList userUnits = gameState.getUserUnits(0);
			int aliveUnitsCount = 0;
			int aliveCastleUnitsCount = 0;

			for (int i = 0; i < userUnits.size(); i++) {
				Unit unit = (Unit) userUnits.get(i);

				if (unit.hp > 0) {
					aliveUnitsCount++;

					if (unit.coor.equals(gameState.castleCoor))
						aliveCastleUnitsCount++;
				}
			}

			if (aliveUnitsCount >= gameState.aliveUnitsMaxCount) {
				String text = "Максимальное количество живых юнитов на аккаунте - " + gameState.aliveUnitsMaxCount;

				this.infoBox.setInfo(text);

				return;
			}

			// The castle check is a fixed limit: with 5 alive units on the castle tile, a sixth
			// hire is refused.
			if (aliveCastleUnitsCount >= 5) {
				this.infoBox.setInfo("Максимальное кол-во юнитов в замке");

				return;
			}

			// This limit uses totalUnitsCount, which parseBuyUnit raises by one per hire, not the
			// alive count from the loop.
			if (this.gameState.totalUnitsCount >= this.gameState.maxBarracksUnits) {
				this.infoBox.setInfo("Максимальное количество юнитов в казармах");

				return;
			}

			RequestParams requestParams = new RequestParams("bu");

			requestParams.add("ty", this.currentUnitChoice.unit.typeId);

			serverConnection.sendRequest(requestParams);
		} else if (actionType == SHOW_UNIT_ACTION_TYPE) {
			RList data = new RList(1);

			data.add(boughtUnit);

			// The bought unit goes in a one-element list as the screen's data.
			screensHandler.set((short) 100, (short) 12, data, false);
		}
	}

	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();

		// The hire label appears only after the list has loaded and only if the barracks level
		// meets the requirement. The back label is always set.
		if (this.buyUnitsDetails.length > 0) {
			BuyUnitDetails buyUnitDetails = this.buyUnitsDetails[this.pointer];

			if (gameState.buildings[1] >= buyUnitDetails.barracksLevel) {
				bottomButtonTexts.left = "Нанять";
			}
		}

		bottomButtonTexts.right = "Назад";

		return bottomButtonTexts;
	}

	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Наем войск", true);
	}

	protected void select() {
		// Selecting only opens a confirmation; the limit checks run in actionConfirmed.
		this.infoBox.setConfirmation("Нанять", BUY_UNIT_ACTION_TYPE);
	}

	protected void addCurrentUnitAdditionalInfo(RList components) {
		BuyUnitDetails buyUnitDetails = this.buyUnitsDetails[this.pointer];

		// The requirement row appears only while the barracks level is too low. The cost row
		// follows in every case.
		if (gameState.buildings[1] < buyUnitDetails.barracksLevel) {
			RElementsList elementsList = new RElementsList();

			elementsList.addLabeledString("Необходимо", Consts.buildingsName[1]);
			elementsList.addSpacePadding();
			elementsList.addInt(buyUnitDetails.barracksLevel);
			elementsList.addRowCenterImage(Images.level);

			components.add(new RCustomComponent("", elementsList));
		}

		RElementsList elementsList = new RElementsList();

		elementsList.addLabeledInt("Стоимость", buyUnitDetails.goldCost);
		elementsList.addRowCenterImage(Images.gold);
		components.add(new RCustomComponent("", elementsList));
	}

	private class BuyUnitDetails {
		public final short barracksLevel;
		public final int goldCost;

		public BuyUnitDetails(short barracksLevel, int goldCost) {
			this.barracksLevel = barracksLevel;
			this.goldCost = goldCost;
		}
	}

	/**
	 * Each record is read in this order: byte barracks level, short gold cost, unsigned byte type
	 * id, short level, short attack, short defense, unsigned short hp. The count is a signed byte.
	 */
	private void parseBuyUnits(ResponseData responseData) {
		byte count = responseData.getByte();
		UnitChoice[] buyUnits = new UnitChoice[count];

		buyUnitsDetails = new BuyUnitDetails[count];

		for (int i = 0; i < count; i++) {
			// Java evaluates arguments left to right, so the level byte is read before the cost
			// short, matching the record order.
			buyUnitsDetails[i] = new BuyUnitDetails(responseData.getByte(), responseData.getShort());

			Unit unit = new Unit();

			// Units offered for hire have no map position.
			unit.coor = Coordinates.EMPTY;

			short typeId = responseData.getUnsignedByte();

			UnitType unitType = UnitTypeHelper.get(typeId);

			unit.typeId = typeId;
			unit.lvl = responseData.getShort();
			// Experience is set to the threshold for the unit's level. Mana comes from the type's
			// default, hp starts at its maximum, and the unit has no items.
			unit.exp = UnitsHelper.getLevelExp(unit.lvl);
			unit.attack = responseData.getShort();
			unit.defense = responseData.getShort();
			unit.hp = responseData.getUnsignedShort();
			unit.maxHp = unit.hp;
			unit.mana = unitType.mana;
			unit.items = new Item[0];

			buyUnits[i] = new UnitChoice(unit);
		}

		initializeUnitsList(buyUnits);
	}

	private void parseBuyUnit(ResponseData responseData) {
		BuyUnitDetails buyUnitDetails = this.buyUnitsDetails[this.pointer];

		// The cost is deducted on the client from the stored details rather than read from the
		// answer.
		gameState.gold -= buyUnitDetails.goldCost;

		this.boughtUnit = UnitParser.parse(responseData);

		// The answer holds the unit first and then map data, so UnitParser must consume its part
		// before parseMap reads the map around the castle.
		MapStateUnitHelper.add(gameState, this.boughtUnit);

		this.gameState.totalUnitsCount += 1;

		this.gameStateParser.parseMap(responseData, gameState.castleCoor);

		infoBox.setConfirmation("Перейти к юниту", SHOW_UNIT_ACTION_TYPE);
	}
}

/*
 * Shows one castle building's upgrade status and description, and runs its upgrade. set with
 * action 1 stores the building and builds the description from its type. canUpgrade requires a
 * next level (non-negative nextLevelX and a positive cost), a castle at or east of nextLevelX, and
 * enough gold. Drawing, keys, touch, buttons and select all depend on it. Confirming sends "upb"
 * with the type, and parseUpgradeBuilding applies the result to the building, the game state and
 * the castle's map object.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.element.RElementsDrawer;

import wte.castle.CastleBuilding;
import wte.common.Colors;
import wte.common.Consts;
import wte.common.GameHintsHandler;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class CastleBuildingScreen extends MyScreen {

	private static final short UPGRADE_BUILDING_ACTION_TYPE = 1;

	private final GameHintsHandler gameHintsHandler;

	private CastleBuilding building;

	/**
	 * Built once in set from the building type and drawn under the status rows.
	 */
	private RTextComponent description;

	/**
	 * Rebuilt on each draw while an upgrade is possible; touchHandler uses it as the tap area.
	 */
	private RRectangle upgradeRectangle;

	public CastleBuildingScreen(ScreenContext screenContext, GameHintsHandler gameHintsHandler) {
		super(screenContext);

		this.gameHintsHandler = gameHintsHandler;
	}

	public void set(short actionType, RList data) {
		if (actionType == 1) {
			this.building = (CastleBuilding) data.get(0);
			this.description = new RTextComponent(Consts.buildingsDescription[this.building.type]);
		}
	}

	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if (requestAction == "upb") {
			parseUpgradeBuilding(responseData);
		}
	}

	public void draw(RGraphics g, RDrawingSettings settings, int top) {
		g.setColor(Colors.TEXT);

		// Each drawing call returns the x just past what it drew, so x moves along the row.
		int x = settings.padding;
		int y = top;

		if (this.canUpgrade()) {
			x = g.drawImageRowCenter(Images.listCursor, x, y);
			x += settings.padding;

			x = g.drawString("Улучшить до " + (this.building.level + 1), x, y);

			x = g.drawImageRowCenter(Images.level, x, y);
			x += settings.spacePadding;

			x = g.drawInt(this.building.nextLevelCost, x, y);

			x = g.drawImageRowCenter(Images.gold, x, y);
			// The tap area runs from the left padding to the end of the gold icon and is one row
			// high.
			this.upgradeRectangle = new RRectangle(settings.padding, y, x - settings.padding,
					settings.rowHeight);

			y += settings.rowHeight;

			// The second row is indented past the cursor image so it lines up with the text above.
			x = settings.padding * 2 + Images.listCursor.getWidth();

			RElementsList elementsList = new RElementsList();

			// Shows current value, an arrow, then the next value; the boolean selects the
			// next-level value.
			this.building.addValueElements(elementsList, false);
			elementsList.addSpacePadding();
			elementsList.addString("->");
			elementsList.addSpacePadding();
			this.building.addValueElements(elementsList, true);

			RElementsDrawer elementsDrawer = new RElementsDrawer(elementsList.get(), g, settings);

			y = elementsDrawer.drawFixedWidth(x, y, settings.width - x, building.getRowHeight(g, settings));
		} else {
			// With a next level present, the position requirement is shown first. For example,
			// with nextLevelX 10 and the castle at x 7, only that message appears. The gold
			// requirement appears only once the position is met.
			if (this.building.nextLevelX >= 0 && this.building.nextLevelCost > 0) {
				if (this.gameState.castleCoor.x < this.building.nextLevelX) {
					g.drawString("Для улучшения необходимо:", x, y);
					y += settings.rowHeight;

					g.drawString("Замок на Х" + this.building.nextLevelX + " или восточнее", x, y);
					y += settings.rowHeight;
				} else if (this.gameState.gold < this.building.nextLevelCost) {
					g.drawString("Для улучшения необходимо:", x, y);
					y += settings.rowHeight;

					x = g.drawInt(this.building.nextLevelCost, x, y);
					g.drawImageRowCenter(Images.gold, x, y);
					y += settings.rowHeight;
				}
			} else {
				// A negative nextLevelX or a zero cost marks the top level.
				g.drawString("Достигнут макс. уровень", x, y);
				y += settings.rowHeight;
			}
		}

		// A blank row separates the status from the description.
		y += settings.rowHeight;
		this.description.drawFixedWidth(g, settings, settings.padding, y, settings.width - settings.padding);
	}

	public void keyboardHandler(RKeyboardEvent event) {
		// Key 0 acts the same as bottom button 1.
		if (event.key == 0) {
			select();
		}
	}

	public void bottomButtonsHandler(short buttonType) {
		if (buttonType == 1) {
			select();
		} else if (buttonType == 2) {
			screensHandler.goBack();
		}
	}

	public void touchHandler(RTouchEvent event) {
		// canUpgrade is checked first, so the tap area is only read when draw would have rebuilt
		// it.
		if (this.canUpgrade() && this.upgradeRectangle.contains(event.x, event.y)) {
			select();
		}
	}

	public void actionConfirmed(short actionType) {
		if (actionType == UPGRADE_BUILDING_ACTION_TYPE) {
			RequestParams requestParams = new RequestParams("upb");

			requestParams.add("ty", this.building.type);

			serverConnection.sendRequest(requestParams);
		}
	}

	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();

		if (this.canUpgrade())
			bottomButtonTexts.left = "Выбрать";

		bottomButtonTexts.right = "Назад";

		return bottomButtonTexts;
	}

	public HeaderConfig getHeaderConfig() {
		RElementsList elementsList = new RElementsList();

		elementsList.addString(this.building.name);
		elementsList.addSpacePadding();
		elementsList.addInt(this.building.level);
		elementsList.addRowCenterImage(Images.level);

		return new HeaderConfig(elementsList, true);
	}

	private void select() {
		if (this.canUpgrade()) {
			this.infoBox.setConfirmation("Улучшить", UPGRADE_BUILDING_ACTION_TYPE);
		}
	}

	private boolean canUpgrade() {
		return this.building.nextLevelX >= 0 && this.building.nextLevelCost > 0
				&& this.gameState.castleCoor.x >= this.building.nextLevelX
				&& this.gameState.gold >= this.building.nextLevelCost;
	}

	private void parseUpgradeBuilding(ResponseData responseData) {
		// Gold and value use the stored next-level fields, so they must be applied before those
		// fields are overwritten from the answer below.
		gameState.gold -= building.nextLevelCost;

		building.value = building.nextLevelValue;

		// building type 1 is the barracks
		if (building.type == 1) {
			// Upgrading building type 1 also raises the barracks cap that BuyUnitsScreen checks
			// before hiring.
			gameState.maxBarracksUnits = building.nextLevelValue;
		}

		building.level++;
		// The buildings array, indexed by type, tracks the level alongside the building object;
		// BuyUnitsScreen reads index 1.
		this.gameState.buildings[this.building.type] += 1;

		// The answer holds, in order: short next value, short next x, int next cost, then a byte
		// map level.
		building.nextLevelValue = responseData.getShort();
		building.nextLevelX = responseData.getShort();
		building.nextLevelCost = responseData.getInt();

		short newLevel = responseData.getByte();
		// The castle's map object gets the new level only if one exists in the current room at the
		// castle coordinate.
		if (this.gameState.objectsOnMap.contains(this.gameState.roomId, this.gameState.castleCoor)) {
			this.gameState.objectsOnMap.get(this.gameState.roomId, this.gameState.castleCoor).level = newLevel;
		}

		String hint = "Для дальнейшего улучшения здания захватывайте замки восточнее (правее), с координатой Х не меньше требуемой";
		gameHintsHandler.show(hint);
	}
}

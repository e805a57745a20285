/*
 * Castle building row showing name, level and a value whose format depends on the building type.
 * Barracks and tower values are shown against totals read live from the shared GameState.
 * addValueElements can render either the current or the next level's value, so the same formatting
 * serves both.
 */
package wte.castle;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Consts;
import wte.common.GameState;
import wte.common.Images;

public class CastleBuilding extends RDrawableComponent {

	/**
	 * Shared game state, read at draw time, so unit and mana totals reflect the moment of drawing.
	 */
	private final GameState gameState;

	public final int type;

	public int level;

	public int value;

	public int nextLevelValue;

	public int nextLevelX;

	public int nextLevelCost;

	public final String name;

	public CastleBuilding(GameState gameState, int type, int level, int value, int nextLevelValue, int nextLevelX, int nextLevelCost) {
		this.gameState = gameState;
		this.type = type;
		this.level = level;
		this.value = value;
		this.nextLevelValue = nextLevelValue;
		this.nextLevelX = nextLevelX;
		this.nextLevelCost = nextLevelCost;
		// type must be a valid index into Consts.buildingsName, or construction throws.
		name = Consts.buildingsName[type];
	}

	@Override
	public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
		elements.addString(name);
		elements.addSpacePadding();
		elements.addInt(level);
		elements.addRowCenterImage(Images.level);
		elements.addSpacePadding();
		addValueElements(elements, false);
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Wall shows a percentage; barracks and tower show the current total over the value, e.g. mana
	 * 40 and value 100 give "40/100"; city hall shows gold and smithy a level. The armory value is
	 * passed through CastleBuildingsHelper, so it must be 0 to 11. Unknown types add nothing.
	 */
	public void addValueElements(RElementsList elements, boolean nextLevel) {
		int val = nextLevel ? nextLevelValue : value;
		if (type == CastleBuildingType.WALL) {
			elements.addString(val + "%");
			elements.addRowCenterImage(Images.resistance);
		} else if (type == CastleBuildingType.BARRACKS) {
			elements.addString(gameState.totalUnitsCount + "/" + val);
			elements.addSpacePadding();
			elements.addString("юнитов");
		} else if (type == CastleBuildingType.CITYHALL) {
			elements.addInt(val);
			elements.addRowCenterImage(Images.gold);
		} else if (type == CastleBuildingType.TOWER) {
			elements.addString(gameState.mana + "/" + val);
			elements.addRowCenterImage(Images.mana);
		} else if (type == CastleBuildingType.ARMORY) {
			elements.addString("вещи");
			elements.addSpacePadding();
			elements.addInt(CastleBuildingsHelper.getMaxAllowedItemLevel(val));
			elements.addImage(Images.level);
		} else if (type == CastleBuildingType.SMITHY) {
			elements.addString("улучш.");
			elements.addSpacePadding();
			elements.addInt(val);
			elements.addRowCenterImage(Images.level);
		}
	}
}

/*
 * Draws the info panel for one map cell upward from the given y: an optional coordinates row, an
 * object row and two unit rows, each painted over a button-background strip sized to its contents.
 * All data comes from gameState for the current room, and setting 32 hides names and extra
 * details. Positions are chained, with each draw call returning the x where the next item starts.
 */
package wte.map;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

import wte.common.Colors;
import wte.common.Coordinates;
import wte.common.GameState;
import wte.common.Images;
import wte.units.Unit;
import wte.units.UnitAbilityHelper;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;

public class MapCoorInfoDrawer {

	/**
	 * Icons for the second unit row, in the same order as statsStr: attack, defense, hp.
	 */
	private static final RImage[] UNIT_STATS_IMAGES = new RImage[] { Images.attack, Images.defense, Images.hp };

	public static void draw(RGraphics graph, RDrawingSettings drawingSettings, Coordinates coor, int y,
			GameState gameState, Unit selUnit) {
		// Настройка 32 скрывает текст на карте
		boolean showText = !gameState.hasSetting(32);
		boolean hasUnit = gameState.unitsOnMap.contains(gameState.roomId, coor);
		boolean hasObj = gameState.objectsOnMap.contains(gameState.roomId, coor);
		int x = drawingSettings.padding;

		// y is moved up by the number of rows to draw so the last row ends at the passed y; for
		// example, with text shown, an object and a unit, y drops by 1 + 1 + 2 = 4 rows.
		if (showText || !hasUnit && !hasObj) y -= drawingSettings.rowHeight;
		if (hasUnit) y -= 2 * drawingSettings.rowHeight;
		if (hasObj) y -= drawingSettings.rowHeight;

		graph.setColor(Colors.MAIN);

		// Строчка с координатами
		if (showText || !hasUnit && !hasObj) {
			String str = "X:" + coor.x + " Y:" + coor.y;
			graph.fillAreaWithImage(Images.buttonBackground, x, y, graph.getStringWidth(str), drawingSettings.textHeight);
			graph.drawString(str, x, y);
			y += drawingSettings.rowHeight;
		}

		// Строчка с информацией об объекте
		if (hasObj) {
			MapObject obj = gameState.objectsOnMap.get(gameState.roomId, coor);
			String str = "";
			if (showText) str = obj.getName();

			// Objects of type 4 show only their gold income, with no owner.
			if (obj.type == 4) str += " " + obj.goldIncome;
			else {
				// The else belongs to the inner showText check: a foreign owner gets name and clan
				// with text shown, or only the name with text hidden; neutral and own objects get
				// neither.
				if (!obj.owner.equals("Neutral") && !obj.owner.equals(gameState.userName)) if (showText)
					str += " " + obj.owner + " " + obj.clan;
				else str += " " + obj.owner;

				if (obj.goldIncome > 0) str += " +" + obj.goldIncome;
			}

			int wx = graph.getStringWidth(str);
			// The gold icon width is added in the same cases in which the icon is drawn below.
			if (obj.goldIncome > 0 || obj.type == 4) wx += Images.gold.getWidth();
			graph.fillAreaWithImage(Images.buttonBackground, x, y, wx, drawingSettings.textHeight);

			int x1 = graph.drawString(str, x, y);
			int x2 = x1;
			if (obj.goldIncome > 0 || obj.type == 4) x2 = graph.drawImageRowCenter(
					Images.gold, x1, y);

			// The level is drawn after the gold icon, or right after the text when there is no
			// icon, on its own background strip.
			if (obj.level > 0) {
				wx = drawingSettings.spacePadding + graph.getIntWidth(obj.level) + Images.level.getWidth();
				graph.fillAreaWithImage(Images.buttonBackground, x2, y, wx, drawingSettings.textHeight);

				x1 = x2 + drawingSettings.spacePadding;
				int x3 = graph.drawInt(obj.level, x1, y);
				graph.drawImageRowCenter(Images.level, x3, y);
			}

			y += drawingSettings.rowHeight;
		}

		// Две строчки с информацией о юните
		if (hasUnit) {
			UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
			String str;
			String ownerStr = "";
			int playerId = unitsOnCoor.getOwnerId();
			Unit unit = selUnit;
			// The selected unit is described only when it stands on this cell; otherwise the first
			// unit of the stack is described.
			if (unit == null || !coor.equals(selUnit.coor)) unit = unitsOnCoor.get(0);
			if (showText) str = UnitsHelper.getName(unit);
			else str = "";

			// 11 - нейтральный владелец
			if (playerId != 11 && playerId != gameState.userId) {
				// Owner text appears only for players other than the user and the neutral owner;
				// the clan is added only with text shown and a non-empty clan name.
				MapPlayer enemyPlayer = gameState.playersOnMap.get(playerId);
				if (showText && !enemyPlayer.clanName.equals("")) ownerStr = " " + enemyPlayer.name + " "
						+ enemyPlayer.clanName;
				else ownerStr = " " + enemyPlayer.name;
			}

			// The background covers the level digits, the level icon, its padding, the name and
			// the owner text in one strip.
			int wh = graph.getStringWidth(str + ownerStr + (int) unit.lvl) + Images.level.getWidth()
					+ drawingSettings.spacePadding;
			graph.fillAreaWithImage(Images.buttonBackground, x, y, wh, drawingSettings.textHeight);
			int x1 = graph.drawInt(unit.lvl, x, y);
			int x2 = graph.drawImageRowCenter(Images.level, x1, y) + drawingSettings.spacePadding;
			int unitAbilities = UnitsHelper.getFullAbilities(unit);
			int x3 = graph.drawString(str, x2, y);
			int x4 = graph.drawString(ownerStr, x3, y) + drawingSettings.padding;

			// Scroll, buff and debuff icons appear only for active effects and only when setting
			// 32 is off.
			if (!gameState.hasSetting(32)) {
				RList buffsList = new RList();
				if (unit.scroll != null && unit.scroll.isActive()) buffsList.add(Images.scroll);
				if (unit.buff != null && unit.buff.isActive()) buffsList.add(Images.buff);
				if (unit.debuff != null && unit.debuff.isActive()) buffsList.add(Images.debuff);

				if (!buffsList.isEmpty()) {
					int buffsWidth = 0;
					for (int i = 0; i < buffsList.size(); i++)
						buffsWidth += ((RImage) buffsList.get(i)).getWidth() + drawingSettings.padding;
					graph.fillAreaWithImage(Images.buttonBackground, x4, y, buffsWidth, drawingSettings.textHeight);

					for (int i = 0; i < buffsList.size(); i++)
						x4 = graph.drawImageRowCenter((RImage) buffsList.get(i), x4, y) + drawingSettings.padding;
				}
			}

			// Ability icons show with setting 32 off, or for neutral units even with it on; only
			// abilities whose bits are set are listed, in getAll order.
			if (unitAbilities != 0 && (!gameState.hasSetting(32) || playerId == 11)) {
				RList abilityImgs = new RList();
				int[] allAbilities = UnitAbilityHelper.getAll();
				for (int i = 0; i < allAbilities.length; i++) {
					int ability = allAbilities[i];
					if (RMathHelper.has(unitAbilities, ability)) abilityImgs.add(UnitAbilityHelper.getImage(ability));
				}

				if (!abilityImgs.isEmpty()) {
					int abilitiesWidth = 0;
					for (int i = 0; i < abilityImgs.size(); i++)
						abilitiesWidth += ((RImage) abilityImgs.get(i)).getWidth() + drawingSettings.padding;

					if (!gameState.hasSetting(32)) x4 += drawingSettings.padding;

					graph.fillAreaWithImage(Images.buttonBackground, x4, y, abilitiesWidth, drawingSettings.textHeight);

					for (int i = 0; i < abilityImgs.size(); i++)
						x4 = graph.drawImageRowCenter((RImage) abilityImgs.get(i), x4, y) + drawingSettings.padding;
				}
			}

			x = drawingSettings.padding;
			y += drawingSettings.rowHeight;

			// Second row: attack, defense, and hp as current/max.
			String[] statsStr = { "" + (int) unit.attack, "" + (int) unit.defense, unit.hp + "/" + unit.maxHp };
			for (int i = 0; i < UNIT_STATS_IMAGES.length; i++) {
				wh = graph.getStringWidth(statsStr[i]) + UNIT_STATS_IMAGES[i].getWidth();
				graph.fillAreaWithImage(Images.buttonBackground, x, y, wh, drawingSettings.textHeight);

				x1 = graph.drawImageRowCenter(UNIT_STATS_IMAGES[i], x, y);
				x = graph.drawString(statsStr[i], x1, y) + drawingSettings.spacePadding;
			}
		}
	}

}

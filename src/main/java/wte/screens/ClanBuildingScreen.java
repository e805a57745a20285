/*
 * Shows one clan building: the clan treasury, the upgrade price or a max-level note, the
 * building's current and next-level effect, and its description. Key 0, the left bottom button and
 * a touch on the upgrade row all lead to select, which checks rights and funds and then opens a
 * confirmation or, for the totem building, a build or totem menu. A confirmed action sends a
 * request, and gotServerAnswer applies the reply to the ClanState and ClanBuilding that set
 * received. The chosen totem type stays in savedTotemType from the menu pick until the server
 * reply.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.menu.RMenu;

import wte.clan.ClanBuilding;
import wte.clan.ClanState;
import wte.common.Colors;
import wte.common.Consts;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanBuildingScreen extends MyScreen
{
	/**
	 * actionConfirmed tells the actions apart only by these codes, so they must stay distinct.
	 */
	private static final short BUILD_TOTEM_ACTION_TYPE = 2;
	private static final short CHANGE_TOTEM_TYPE_ACTION_TYPE = 3;
	private static final short UPGRADE_BUILDING_ACTION_TYPE = 1;

	private ClanBuilding building;
	private ClanState clanState;
	/**
	 * Set to null at the start of each draw and rebuilt only when the upgrade row is drawn as
	 * selectable, so touches do nothing for users without rights or at max level.
	 */
	private RRectangle upgradeRectangle;
	/**
	 * Set in menuSelect (1 attack, 2 defense, 3 hp, going by the menu texts), sent by
	 * actionConfirmed and copied into clanState.totemType by the parse methods; -1 means the item
	 * text matched no type.
	 */
	private short savedTotemType;

	private RTextComponent buildingDescription;

	private final RMenu buildTotemMenu = menuHandler.createMenu(new String[]
	{
		"Тотем на атаку",
		"Тотем на защиту",
		"Тотем на хп"
	});

	private final RMenu totemMenu = menuHandler.createMenu();

	public ClanBuildingScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}

	@Override
	public void set(short screenMode, RList params)
	{
		// Mode 1 expects the ClanState at index 0 and the ClanBuilding at index 1; building.type
		// also indexes the description table, so it must lie within its bounds.
		if (screenMode == 1)
		{
			clanState = (ClanState)params.get(0);
			building = (ClanBuilding)params.get(1);
			buildingDescription = new RTextComponent(Consts.clanBuildingsDescription[building.type]);
		}
	}

	@Override
	public void gotServerAnswer(ResponseData responseData, String requestType)
	{
		if (requestType == "upcb")
			parseUpgradedBuildingInfo(responseData);
		else if (requestType == "bclt")
			parseBuildTotem(responseData);	
		else if (requestType == "cctt")
			parseChangeTotemType(responseData);
	}

	@Override
	public void draw(RGraphics graphics, RDrawingSettings drawingSettings, int y)
	{
		graphics.setColor(Colors.TEXT);

		// Total width of the centered treasury row: the label, both amounts, two icons measured
		// with the gold icon's width and two gaps; e.g. a width of 240 and a total of 100 give a
		// start x of 70.
		int textWidth = graphics.getStringWidth("Казна") +
						graphics.getIntWidth(clanState.treasuryGold) + 
						graphics.getIntWidth(clanState.treasuryCrystals) + 
						Images.gold.getWidth() * 2 + 
						drawingSettings.spacePadding * 2;

		int x = (drawingSettings.width - textWidth) / 2;
		x = graphics.drawString("Казна", x, y);
		x += drawingSettings.spacePadding;
		x = graphics.drawInt(clanState.treasuryGold, x, y);
		x = graphics.drawImageRowCenter(Images.gold, x, y);
		x += drawingSettings.spacePadding;
		x = graphics.drawInt(clanState.treasuryCrystals, x, y);
		x = graphics.drawImageRowCenter(Images.crystal, x, y);
		y += drawingSettings.rowHeight;
		x = drawingSettings.padding;
		
		upgradeRectangle = null;

		// Without rights the next level and price are still drawn, only without cursor, highlight
		// and touch area.
		if (!building.canBeUpgraded())
			x = graphics.drawString("Достигнут макс. уровень", x, y);
		else
		{
			// Only users allowed to upgrade see the selectable upgrade row
			if (gameState.hasUserType(16)
				|| RMathHelper.has(gameState.rightsInClan, 64))
			{
				x = graphics.drawImageRowCenter(Images.listCursor, x, y) + drawingSettings.padding;
				graphics.setColor(Colors.SELECTED_ROW);
				x = graphics.drawString("Улучшить до", x, y) + drawingSettings.spacePadding;
				graphics.setColor(Colors.TEXT);
				upgradeRectangle = new RRectangle(0, y, drawingSettings.width, drawingSettings.rowHeight);
			}

			x = graphics.drawInt(building.level + 1, x, y);
			x = graphics.drawImageRowCenter(Images.level, x, y) + drawingSettings.spacePadding;
			x = graphics.drawInt(building.nextLevelCost, x, y);

			// costType 1 means gold and 2 crystals; any other value leaves the price without an
			// icon.
			if (building.costType == 1)
				x = graphics.drawImageRowCenter(Images.gold, x, y);
			else if (building.costType == 2)
				x = graphics.drawImageRowCenter(Images.crystal, x, y);
		}
		y += drawingSettings.rowHeight;
		x = drawingSettings.padding;

		x = drawCurrentBuildingValue(graphics, drawingSettings, x, y, building.currentValue);
		x += drawingSettings.spacePadding;

		// The arrow and the next value appear only while another level exists.
		if (building.canBeUpgraded())
		{
			x = graphics.drawString("->", x, y);
			x += drawingSettings.spacePadding;
			x = drawCurrentBuildingValue(graphics, drawingSettings, x, y, building.nextLevelValue);
		}

		// Leaves one empty row before the description.
		y += 2 * drawingSettings.rowHeight;
		x = drawingSettings.padding;
		buildingDescription.drawFixedWidth(graphics, drawingSettings, x, y, drawingSettings.width - x);
	}

	@Override
	public void keyboardHandler(RKeyboardEvent keysFlags)
	{
		if (keysFlags.key == 0)
			select();
	}

	@Override
	public void bottomButtonsHandler(short buttonType)
	{
		if (buttonType == 1)
			select();
		else if (buttonType == 2)
			screensHandler.goBack();
	}

	@Override
	public void touchHandler(RTouchEvent touchEvent)
	{
		if (upgradeRectangle != null && upgradeRectangle.contains(touchEvent.x, touchEvent.y))
			select();
	}

	@Override
	public void actionConfirmed(short actionType)
	{
		if (actionType == UPGRADE_BUILDING_ACTION_TYPE)
		{
			RequestParams requestParams = new RequestParams("upcb");
			requestParams.add("ty", building.type);
			serverConnection.sendRequest(requestParams);
		}
		else if (actionType == BUILD_TOTEM_ACTION_TYPE)
		{
			RequestParams requestParams = new RequestParams("bclt");
			requestParams.add("ty", savedTotemType);
			serverConnection.sendRequest(requestParams);
		}
		else if (actionType == CHANGE_TOTEM_TYPE_ACTION_TYPE)
		{
			// Changing the totem type is always paid in crystals, checked here at confirmation
			// time; select checked funds only in the currency given by costType.
			if (building.nextLevelCost > clanState.treasuryCrystals)
			{
				infoBox.setInfo("Недостаточно кристаллов");
				return;
			}
			RequestParams requestParams = new RequestParams("cctt");
			requestParams.add("ty", savedTotemType);
			serverConnection.sendRequest(requestParams);
		}
	}

	@Override
	public void menuSelect(RMenu menu, String itemText)
	{
		if (menu == buildTotemMenu)
		{
			// Reset before matching so an unmatched item opens no confirmation and leaves no stale
			// type behind.
			savedTotemType = -1;

			if (itemText.equals("Тотем на атаку"))
				savedTotemType = 1;
			else if (itemText.equals("Тотем на защиту"))
				savedTotemType = 2;
			else if (itemText.equals("Тотем на хп"))
				savedTotemType = 3;

			if (savedTotemType > 0)
				infoBox.setConfirmation("Построить " + itemText, BUILD_TOTEM_ACTION_TYPE);
		}
		else if (menu == totemMenu)
		{
			if (itemText.equals("Улучшить тотем"))
				infoBox.setConfirmation("Улучшить", UPGRADE_BUILDING_ACTION_TYPE);
			else
			{
				savedTotemType = -1;

				if (itemText.equals("Сменить на атаку"))
					savedTotemType = 1;
				else if (itemText.equals("Сменить на защиту"))
					savedTotemType = 2;
				else if (itemText.equals("Сменить на хп"))
					savedTotemType = 3;

				if (savedTotemType > 0)
					infoBox.setConfirmation(itemText + " за " + building.nextLevelCost + " :crystal ", CHANGE_TOTEM_TYPE_ACTION_TYPE);
			}
		}
	}

	@Override
	public RBottomButtonTexts getBottomButtonTexts()
	{
		RBottomButtonTexts bottomButtonsTexts = new RBottomButtonTexts();

		// The left label appears only when select would act; without it the button still calls
		// select, which then returns at once.
		if (canUpgrade())
			bottomButtonsTexts.left = "Выбрать";

		bottomButtonsTexts.right = "Назад";
		return bottomButtonsTexts;
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		RElementsList elementList = new RElementsList();
		elementList.addString(building.getName());
		elementList.addSpacePadding();
		elementList.addInt(building.level);
		elementList.addRowCenterImage(Images.level);
		return new HeaderConfig(elementList, false);
	}

	private void select()
	{
		// Checks run in order: rights and a remaining level, then funds in the costType currency,
		// so a short treasury is reported before any menu opens.
		if (!canUpgrade())
			return;

		if (building.costType == 1 && clanState.treasuryGold < building.nextLevelCost)
		{
			infoBox.setInfo("Недостаточно золота");
			return;
		}

		if (building.costType == 2 && clanState.treasuryCrystals < building.nextLevelCost)
		{
			infoBox.setInfo("Недостаточно кристаллов");
			return;
		}

		// Totem building: build it first, then upgrade or change its type
		if (building.type == 5)
		{
			// Level 0 means the totem has not been built yet, so only the build menu is offered.
			if (building.level == 0)
				menuHandler.setMenu(buildTotemMenu);
			else
			{
				// Upgrade always comes first, then only the types other than the current one; e.g.
				// totemType 2 gives upgrade, attack and hp.
				RList totemTypes = new RList(3);
				totemTypes.add("Улучшить тотем");

				if (clanState.totemType != 1)
					totemTypes.add("Сменить на атаку");

				if (clanState.totemType != 2)
					totemTypes.add("Сменить на защиту");

				if (clanState.totemType != 3)
					totemTypes.add("Сменить на хп");

				totemMenu.setMenuList(totemTypes);
				menuHandler.setMenu(totemMenu);
			}
		}
		else
			infoBox.setConfirmation("Улучшить", UPGRADE_BUILDING_ACTION_TYPE);
	}

	/**
	 * Draws the effect value in the form its building type uses and returns the x after it; an
	 * unknown type draws nothing and returns startX.
	 */
	private int drawCurrentBuildingValue(RGraphics graphics, RDrawingSettings drawingSettings, int startX, int y, int value)
	{
		int x = startX;

		if (building.type == 1)
			x = graphics.drawString(value + " чел. в клане", x, y);
		else if (building.type == 2)
			x = graphics.drawString(value / 60 + "мин.", x, y);
		else if (building.type == 3)
		{
			x = graphics.drawInt(value, x, y);
			x = graphics.drawImageRowCenter(Images.level, x, y) + drawingSettings.spacePadding;
			x = graphics.drawString("разведки", x, y);
		}
		else if (building.type == 4)
			x = graphics.drawString("+" + value + "% опыта", x, y);
		else if (building.type == 5)
		{
			x = graphics.drawString("+" + value, x, y);

			RImage image = null;

			// With totemType outside 1 to 3 the bonus is drawn without an icon.
			if (clanState.totemType == 1)
				image = Images.attack;
			else if (clanState.totemType == 2)
				image = Images.defense;
			else if (clanState.totemType == 3)
				image = Images.hp;

			if (image != null)
				x = graphics.drawImageRowCenter(image, x, y);
		}

		return x;
	}

	/**
	 * Same rights test as the selectable row in draw, plus the need for another level.
	 */
	private boolean canUpgrade()
	{
		return (gameState.hasUserType(16) 
			|| RMathHelper.has(gameState.rightsInClan, 64))
			&& building.canBeUpgraded();
	}

	private void parseUpgradedBuildingInfo(ResponseData responseData)
	{
		// The cost must be taken before nextLevelCost is replaced by the reply, or the new level's
		// price would be charged.
		payNextLevelCost();

		building.level++;

		// The old next-level value becomes current; the reply then supplies the new cost and value
		// as two ints, in that order.
		building.currentValue = building.nextLevelValue;
		building.nextLevelCost = responseData.getInt();
		building.nextLevelValue = responseData.getInt();
	}

	private void parseBuildTotem(ResponseData responseData)
	{
		clanState.totemType = savedTotemType;
		payNextLevelCost();
		building.level = 1;
		// The build reply carries the cost as an unsigned short and the value as an unsigned byte,
		// unlike the ints of the upgrade reply, so the read widths and order must match that
		// reply.
		building.nextLevelCost = responseData.getUnsignedShort();
		building.nextLevelValue = responseData.getUnsignedByte();
	}

	/**
	 * Takes the cost shown before the request from the treasury, in gold or crystals by costType.
	 */
	private void payNextLevelCost()
	{
		if (building.costType == 1)
			clanState.treasuryGold -= building.nextLevelCost;
		else if (building.costType == 2)
			clanState.treasuryCrystals -= building.nextLevelCost;
	}

	private void parseChangeTotemType(ResponseData responseData)
	{
		clanState.totemType = savedTotemType;
		// Charges the unchanged nextLevelCost, the same figure shown in the confirmation and
		// checked in actionConfirmed; the reply then gives the current and next values as shorts.
		clanState.treasuryCrystals -= building.nextLevelCost;
		building.currentValue = responseData.getShort();
		building.nextLevelValue = responseData.getShort();
		infoBox.setInfo("Успешно сделано");
	}
}

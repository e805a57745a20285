/*
 * Builds the clan menu and dispatches the clan actions picked from it. setComponents builds one of
 * two item lists, depending on whether gameState.userClanName is empty. A player with no clan gets
 * creation and invitation entries; a member gets entries filtered by leader status and by bits of
 * gameState.rightsInClan. select routes each item name to another screen, a form or a
 * confirmation, while acceptForm and actionConfirmed send the matching server commands.
 * gotServerAnswer updates gameState and rebuilds the list, so the menu and header follow the new
 * membership; item labels in setComponents and select must stay identical because they are matched
 * as strings.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RStringComponent;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanScreen extends ScrollableScreen
{
	private static final short CLAN_CREATION_CRYSTALS_COST = 10;
	private static final short CLAN_CREATION_GOLD_COST = 500;
	private static final short DISBAND_CLAN_ACTION_TYPE = 1;
	private static final short LEAVE_CLAN_ACTION_TYPE = 2;

	/**
	 * Holds the name typed into the creation form from the "crcl" request until its answer,
	 * because the answer handler copies this value into gameState instead of reading a name from
	 * the response.
	 */
	private String savedClanName;
	/**
	 * Both forms have a single field, read as field 0 in acceptForm, which tells them apart by
	 * reference.
	 */
	private final RTextForm clanNameForm = new RTextForm(15, "Название клана"),
			clanDeliveryForm = new RTextForm(400, "Текст");

	public ClanScreen(ScreenContext context)
	{
		super(context);
	}

	@Override
	public void set(short setType, RList params)
	{
		// Only set type 1 rebuilds the list; any other set type keeps the current components.
		if (setType == 1)
			setComponents();
	}

	@Override
	public void gotServerAnswer(ResponseData response, String command)
	{
		// A successful broadcast only shows a confirmation and changes no local state.
		if (command == "sme" || command == "acdm")
		{
			infoBox.setInfo("Успешно сделано");
			return;
		}

		if (command == "crcl")
		{
			gameState.userClanName = savedClanName;
			// user type flag 16 marks the clan leader
			gameState.userType |= 16;
			// The creation cost is charged locally only after the server accepts, mirroring the
			// checks select made before opening the form; for example, 600 gold and 12 crystals
			// become 100 and 2.
			gameState.gold -= CLAN_CREATION_GOLD_COST;
			gameState.crystals -= CLAN_CREATION_CRYSTALS_COST;

			// Rebuilding switches to the member layout, and getHeaderConfig now shows the clan
			// name.
			setComponents();

			infoBox.setInfo("Успешно сделано");

			return;
		}

		if (command == "lcl" || command == "dcl")
		{
			// Leaving and disbanding both clear the clan name, which sends setComponents and
			// getHeaderConfig to their clanless branches.
			gameState.userClanName = "";

			// Only disbanding drops the leader flag; the disband item is built only for players
			// who have that flag.
			if (command == "dcl")
				gameState.userType -= 16;

			setComponents();

			infoBox.setInfo("Успешно сделано");

			return;
		}
	}

	@Override
	public void acceptForm(RTextForm form)
	{
		if (form == clanNameForm)
		{
			savedClanName = clanNameForm.getFieldText(0);

			RequestParams params = new RequestParams("crcl");
			params.encodeAndAdd("n", savedClanName);

			serverConnection.sendRequest(params);
		}
		else if (form == clanDeliveryForm)
		{
			String text = clanDeliveryForm.getFieldText(0);

			// An empty broadcast text is dropped silently, with no request and no message.
			if (!text.equals(""))
			{
				RequestParams params = new RequestParams("acdm");
				params.encodeAndAdd("mes", text);

				serverConnection.sendRequest(params);
			}
		}
	}

	@Override
	public void actionConfirmed(short actionType)
	{
		// The action types are the ones registered with setConfirmation in select, so each
		// confirmed dialog sends exactly one command.
		if (actionType == DISBAND_CLAN_ACTION_TYPE)
			serverConnection.sendRequest("dcl");

		if (actionType == LEAVE_CLAN_ACTION_TYPE)
			serverConnection.sendRequest("lcl");
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		// Falls back to the generic title while the player has no clan.
		String clanName = gameState.userClanName.equals("")
				? "Клан" : gameState.userClanName;
		return new HeaderConfig(clanName, true);
	}

	@Override
	protected void select(int selectionIndex, String selectedName)
	{
		if (selectedName.equals("Чат клана"))
		{
			RList params = new RList(1);
			params.add(4);
			screensHandler.set((short) 5, (short) 1, params, true);
		}
		else if (selectedName.equals("Участники клана"))
			screensHandler.set((short) 67);
		else if (selectedName.equals("Состояние клана"))
			screensHandler.set((short) 82);
		else if (selectedName.equals("Клановые земли"))
			screensHandler.set((short) 28);
		else if (selectedName.equals("Клановая комната"))
			screensHandler.set((short) 33);

		else if (selectedName.equals("Профиль клана"))
		{
			RList params = new RList();
			params.add(gameState.userClanName);
			screensHandler.set((short) 43, (short) 1, params, true);
		}
		else if (selectedName.equals("Рассылка клану"))
			formsHandler.setForm(clanDeliveryForm);

		else if (selectedName.equals("Распустить клан"))
			infoBox.setConfirmation(selectedName, DISBAND_CLAN_ACTION_TYPE);
		else if (selectedName.equals("Выйти из клана"))
			infoBox.setConfirmation(selectedName, LEAVE_CLAN_ACTION_TYPE);

		else if (selectedName.equals("Ваши права в клане"))
			screensHandler.set((short) 49, (short) -1, null, true);
		else if (selectedName.equals("История нападений клана"))
			screensHandler.set((short) 8, (short) 4, null, true);
		else if (selectedName.equals("Создать клан"))
		{
			// Gold is checked before crystals, so a player short of both sees only the gold
			// message; nothing is charged here.
			if (gameState.gold < CLAN_CREATION_GOLD_COST)
			{
				infoBox.setInfo("Недостаточно золота");
				return;
			}

			if (gameState.crystals < CLAN_CREATION_CRYSTALS_COST)
			{
				infoBox.setInfo("Недостаточно кристаллов");
				return;
			}

			formsHandler.setForm(clanNameForm);
		}
		else if (selectedName.equals("Приглашения в клан"))
		{
			// This item appears in both layouts and opens screen 69 for a player without a clan
			// and screen 68 for a member.
			if (gameState.userClanName.equals(""))
				screensHandler.set((short) 69);
			else
				screensHandler.set((short) 68);
		}
	}

	private void setComponents()
	{
		RList components = new RList();

		if (gameState.userClanName.equals(""))
		{
			RElementsList goldCostElementsList = new RElementsList();
			goldCostElementsList.addLabeledInt("Создать клан", CLAN_CREATION_GOLD_COST);
			goldCostElementsList.addRowCenterImage(Images.gold);
			goldCostElementsList.addSpacePadding();
			goldCostElementsList.addInt(CLAN_CREATION_CRYSTALS_COST);
			goldCostElementsList.addRowCenterImage(Images.crystal);

			components.add(new RCustomComponent("Создать клан",
					goldCostElementsList));
			components.add(new RStringComponent("Приглашения в клан"));
		}
		else
		{
			components.add(new RStringComponent("Участники клана"));
			components.add(new RStringComponent("Состояние клана"));
			components.add(new RStringComponent("Чат клана"));
			// Land and room entries are offered only while the shown map level is the player's own
			// level.
			if (gameState.shownMapLevel == gameState.mapLevel)
			{
				components.add(new RStringComponent("Клановые земли"));
				components.add(new RStringComponent("Клановая комната"));
			}
			components.add(new RStringComponent("Профиль клана"));

			// A leader gets every optional entry whatever rightsInClan holds; other members need
			// bit 16 for attack history, bit 1 for invitations and bit 4 for broadcasts, the same
			// values ClanUserRightsScreen lists for those rights.
			boolean userIsClanLeader = gameState.hasUserType(16);

			if (userIsClanLeader
				|| RMathHelper.has(gameState.rightsInClan, 16))
				components.add(new RStringComponent("История нападений клана"));

			if (userIsClanLeader
				|| RMathHelper.has(gameState.rightsInClan, 1))
				components.add(new RStringComponent("Приглашения в клан"));

			if (userIsClanLeader
				|| RMathHelper.has(gameState.rightsInClan, 4))
				components.add(new RStringComponent("Рассылка клану"));

			// Exactly one of leave or disband is added, chosen by leader status.
			if (!userIsClanLeader)
				components.add(new RStringComponent("Ваши права в клане"));

			if (userIsClanLeader)
				components.add(new RStringComponent("Распустить клан"));
			else
				components.add(new RStringComponent("Выйти из клана"));
		}

		setComponents(components);
	}
}

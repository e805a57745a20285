/*
 * Lets the player pick a clan member for an action that another screen has prepared. Set type 1
 * takes a ConfirmScreenConfig, a prompt text and a flag saying whether to list the player, then
 * requests "gcm". The answer's count byte and names fill clanMembersNames and the drawn list in
 * the same order. Picking a name asks for confirmation with the prompt followed by that name; once
 * confirmed, the name is appended to the config's parameters and that screen is opened.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RStringComponent;

import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.ResponseData;

public class ClanUsersScreen extends ScrollableScreen
{
	private static final short CHOOSE_ACTION_TYPE = 1;

	private ConfirmScreenConfig confirmScreenConfig;
	/**
	 * Index-aligned with the drawn components, so select can map a selection index straight to a
	 * name.
	 */
	private String[] clanMembersNames = new String[0];
	private String confirmationText, selectedName;
	private boolean showYourself;

	public ClanUsersScreen(ScreenContext context)
	{
		super(context);
	}

	@Override
	public void set(short setType, RList params)
	{
		if (setType == CHOOSE_ACTION_TYPE)
		{
			confirmScreenConfig = (ConfirmScreenConfig)params.get(0);
			confirmationText = (String)params.get(1);
			showYourself = params.getBoolean(2);
			serverConnection.sendRequest("gcm");
		}
	}

	@Override
	public void gotServerAnswer(ResponseData response, String command)
	{
		if (command == "gcm")
			parseClanMembers(response);
	}

	@Override
	public void actionConfirmed(short actionType)
	{
		if (actionType == CHOOSE_ACTION_TYPE)
		{
			confirmScreenConfig.parameters.add(selectedName);
			screensHandler.set(confirmScreenConfig);
		}
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Выберите игрока", false);
	}

	@Override
	protected void select(int selectionIndex, String selectedName)
	{
		this.selectedName = clanMembersNames[selectionIndex];
		infoBox.setConfirmation(confirmationText + " " + this.selectedName, CHOOSE_ACTION_TYPE);
	}

	private void parseClanMembers(ResponseData response)
	{
		short rawNamesCount = response.getUnsignedByte();
		// When the player is hidden, one slot fewer is allocated, on the premise that the player's
		// own name is among the received names; for example, 5 names give 4 entries.
		int visibleNamesCount = showYourself ? rawNamesCount : rawNamesCount - 1;

		clanMembersNames = new String[visibleNamesCount];

		RDrawableComponent[] components = new RDrawableComponent[visibleNamesCount];

		// A separate write cursor, since skipping the player's name makes the kept entries fall
		// behind the read index.
		int addedVisibleNamesCount = 0;

		for (int i = 0; i < rawNamesCount; i++)
		{
			String clanLeaderName = response.getString();

			if (showYourself || !clanLeaderName.equals(gameState.userName))
			{
				clanMembersNames[addedVisibleNamesCount] = clanLeaderName;
				components[addedVisibleNamesCount] = new RStringComponent(clanLeaderName);
				addedVisibleNamesCount++;
			}
		}

		setComponents(components);
	}
}

/*
 * Shows the clan treasury and building levels and lets the player donate gold. Set type 1 requests
 * "gcls", and its answer is parsed into clanState; setComponents and select both read clanState,
 * so they depend on that answer having arrived. Choosing the treasury opens a numeric form, whose
 * value is validated, kept in donateGold and sent as "dct". The "dct" answer moves that amount
 * from the player's gold into the treasury locally. Choosing a building passes clanState and that
 * building to screen 83.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;

import wte.clan.ClanBuilding;
import wte.clan.ClanState;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanStateScreen extends ScrollableScreen
{
	private ClanState clanState;
	/**
	 * Keeps the amount from the request until its answer, so the "dct" handler applies the same
	 * number the player typed.
	 */
	private int donateGold;
	private final RTextForm treasuryTransferForm = new RTextForm(6, "Пополнить золото казны");

	public ClanStateScreen(ScreenContext context)
	{
		super(context);
	}

	@Override
	public void set(short setType, RList params)
	{
		if (setType == 1)
			serverConnection.sendRequest("gcls");
	}

	@Override
	public void historyBack()
	{
		// Returning to this screen redraws from the cached clanState without asking the server
		// again.
		setComponents();
	}

	@Override
	public void gotServerAnswer(ResponseData response, String command)
	{
		if (command == "dct")
		{
			// For example, donating 200 with 500 gold and a treasury of 1000 leaves the player 300
			// and the treasury 1200.
			gameState.gold -= donateGold;
			clanState.treasuryGold += donateGold;

			setComponents();

			infoBox.setInfo("Успешно сделано");
		}
		else if (command == "gcls")
		{
			clanState = ClanState.parse(response);
			setComponents();
		}
	}

	@Override
	public void acceptForm(RTextForm form)
	{
		if (form == treasuryTransferForm)
		{
			donateGold = treasuryTransferForm.getFieldInt(0);

			// Zero and negative amounts are rejected before gold is compared.
			if (donateGold <= 0)
			{
				infoBox.setInfo("Недопустимое значение");
				return;
			}

			if (gameState.gold < donateGold)
			{
				infoBox.setInfo("Недостаточно золота");
				return;
			}

			RequestParams params = new RequestParams("dct");
			params.add("gc", donateGold);
			serverConnection.sendRequest(params);
		}
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Состояние клана", true);
	}

	@Override
	protected void select(int selectionIndex, String selectedName)
	{
		if (selectedName.equals("Казна"))
		{
			formsHandler.setForm(treasuryTransferForm);
			return;
		}

		ClanBuilding selectedClanBuilding = null;

		// Buildings are matched by display name and the first match wins; a name matching no
		// building does nothing.
		for (int i = 0; i < clanState.buildings.length; i++)
		{
			ClanBuilding current = clanState.buildings[i];

			if (current.getName().equals(selectedName))
			{
				selectedClanBuilding = current;
				break;
			}
		}

		if (selectedClanBuilding != null)
		{
			RList params = new RList(2);
			params.add(clanState);
			params.add(selectedClanBuilding);
			screensHandler.set((short) 83,
					(short) 1, params, true);
		}
	}

	private void setComponents()
	{
		RList components = new RList();

		RElementsList treasuryElementsList = new RElementsList();
		treasuryElementsList.addLabeledInt("Казна", clanState.treasuryGold);
		treasuryElementsList.addRowCenterImage(Images.gold);
		treasuryElementsList.addSpacePadding();
		treasuryElementsList.addInt(clanState.treasuryCrystals);
		treasuryElementsList.addRowCenterImage(Images.crystal);
		components.add(new RCustomComponent("Казна", treasuryElementsList));

		for (int i = 0; i < clanState.buildings.length; i++)
		{
			ClanBuilding building = clanState.buildings[i];
			RElementsList buildingElementsList = new RElementsList();
			buildingElementsList.addLabeledInt(building.getName(), building.level);
			buildingElementsList.addRowCenterImage(Images.level);
			components.add(new RCustomComponent(building.getName(), buildingElementsList));
		}

		setComponents(components);
	}
}

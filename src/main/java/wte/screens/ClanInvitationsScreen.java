/*
 * Lists the clan's pending invitations page by page on top of ScrollablePagesScreen, with a menu
 * to cancel an invitation or open the invited player's profile and a navigation item that opens a
 * form to invite a player by name. Loading a page, cancelling and inviting send requests whose
 * replies share one layout, so all three go through parseClanInvitations. Each request stores its
 * target position in savedNewPlace, and only the parser moves place there, so the position changes
 * only once a reply arrives.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.clan.ClanInvitation;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanInvitationsScreen extends ScrollablePagesScreen
{
	private static final short CANCEL_INVITATION_ACTION_TYPE = 1;

	private ClanInvitation[] invitations;
	private ClanInvitation selectedInvitation;
	private final RMenu invitationMenu = menuHandler.createMenu(new String[]
	{
		"Отменить",
		"Профиль игрока"
	});

	public ClanInvitationsScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}

	@Override
	public void set(short screenMode, RList params)
	{
		if (screenMode == 1)
		{
			// Page numbers are hidden before the first page is requested.
			pagesScreenParams.showPages = false;
			super.loadFirstPage();
		}
	}

	@Override
	public void gotServerAnswer(ResponseData responseData, String requestType)
	{
		if (requestType == "gci" || requestType == "cci" || requestType == "inpc")
			parseClanInvitations(responseData);
	}

	@Override
	public void acceptForm(RTextForm form)
	{
		if (commonForms.is(form, (short)1))
		{
			// Inviting jumps back to position 0, while cancelling keeps the current place.
			savedNewPlace = 0;
			RequestParams requestParams = new RequestParams("inpc");
			requestParams.encodeAndAdd("n", form.getFieldText(0));
			requestParams.add("pl", savedNewPlace);
			requestParams.add("c", pagesScreenParams.pageElementsCount);
			serverConnection.sendRequest(requestParams);
		}
		else
			super.acceptForm(form);
	}

	@Override
	public void actionConfirmed(short actionType)
	{
		if (actionType == CANCEL_INVITATION_ACTION_TYPE)
		{
			savedNewPlace = place;
			RequestParams requestParams = new RequestParams("cci");
			requestParams.encodeAndAdd("n", selectedInvitation.playerName);
			requestParams.add("pl", savedNewPlace);
			requestParams.add("c", pagesScreenParams.pageElementsCount);
			serverConnection.sendRequest(requestParams);
		}
	}

	@Override
	public void menuSelect(RMenu menu, String itemText)
	{
		if (menu == invitationMenu)
		{
			if (itemText.equals("Отменить"))
				infoBox.setConfirmation(itemText, CANCEL_INVITATION_ACTION_TYPE);
			else if (itemText.equals("Профиль игрока"))
			{
				RList params = new RList(1);
				params.add(selectedInvitation.playerName);
				screensHandler.set((short)24, (short)1, params, true);
			}
		}
		else if (menu == navigationMenu)
		{
			if (itemText.equals("Пригласить"))
				formsHandler.setForm(commonForms.getForm((short)1));
			else
				super.menuSelect(menu, itemText);
		}
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Приглашения в клан", true);
	}

	@Override
	protected void select(int selectedNumberInPage, String selectedElementText)
	{
		// invitations holds only the current page, so the index within the page selects from it
		// directly.
		selectedInvitation = invitations[selectedNumberInPage];
		setMenu(invitationMenu);
	}

	@Override
	protected void setMenu(RMenu menu)
	{
		if (menu == navigationMenu)
		{
			// Rebuilt on each open, so the invite item always comes first, followed by the base
			// navigation items.
			RList items = new RList();
			items.add("Пригласить");
			super.addNavigationToMenu(items);
			navigationMenu.setMenuList(items);
		}
		menuHandler.setMenu(menu);
	}

	@Override
	protected void get(int p, int c)
	{
		RequestParams requestParams = new RequestParams("gci");
		requestParams.add("pl", p);
		requestParams.add("c", c);
		serverConnection.sendRequest(requestParams);
	}

	private void parseClanInvitations(ResponseData responseData)
	{
		// Reply layout: a short total count, a byte with the number of entries on this page, then
		// one player name string per entry.
		totalCount = responseData.getShort();
		invitations = new ClanInvitation[responseData.getByte()];
		for (int i = 0; i < invitations.length; i++)
		{
			invitations[i] = new ClanInvitation(responseData.getString());
		}
		// The stored position is applied only after the page has been read, then the list
		// components are replaced.
		place = savedNewPlace;
		setComponents(invitations);
	}
}

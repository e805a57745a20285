/*
 * Shows a clan member's rights as toggles, one per bit of a rights mask. Set type -1 shows the
 * player's own rights read-only; set type -2 edits those of a ClanMember passed in params.
 * currentRights is the working mask, and select flips one bit in both the toggle and the mask.
 * rightsWereChanged records whether the mask now differs from the member's stored rights, and the
 * left bottom button is labelled only while it does. Pressing it sends "cucr" with the member name
 * and mask; the answer writes the mask back into that ClanMember.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RSelectionComponent;

import wte.clan.ClanMember;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanUserRightsScreen extends ScrollableScreen
{
	public static final short EDIT_USER_RIGHTS_SCREEN_SET_TYPE = -2,
			SHOW_YOUR_RIGHTS_SCREEN_SET_TYPE = -1;

	private boolean canEdit, rightsWereChanged;
	private int currentRights;
	private ClanMember clanUser;
	/**
	 * Built once in the constructor and reused on every opening; its order is the display order.
	 */
	private RSelectionComponent[] selectableRights;

	public ClanUserRightsScreen(ScreenContext context)
	{
		super(context);

		initializeSelectableRights();
	}

	@Override
	public void set(short setType, RList params)
	{
		if (setType == SHOW_YOUR_RIGHTS_SCREEN_SET_TYPE
			|| setType == EDIT_USER_RIGHTS_SCREEN_SET_TYPE)
		{
			// In read-only mode the list is not selectable and select returns early, so clanUser,
			// which is set only in edit mode, is never read there.
			canEdit = setType == EDIT_USER_RIGHTS_SCREEN_SET_TYPE;

			if (setType == SHOW_YOUR_RIGHTS_SCREEN_SET_TYPE)
				currentRights = gameState.rightsInClan;
			else if (setType == EDIT_USER_RIGHTS_SCREEN_SET_TYPE)
			{
				clanUser = (ClanMember)params.get(0);
				currentRights = clanUser.rights;
			}

			rightsWereChanged = false;

			// Selection marks are recomputed from currentRights on each set, because the reused
			// components would otherwise keep the marks of the previous opening.
			setRights();

			scrollableScreenParams.isSelectable = canEdit;

			setComponents(selectableRights);
		}
	}

	@Override
	public void gotServerAnswer(ResponseData response, String command)
	{
		if (command == "cucr")
		{
			// Updates the ClanMember object received in params, so whoever passed that object sees
			// the new rights; clearing the flag hides the confirm label again.
			clanUser.rights = currentRights;
			rightsWereChanged = false;

			infoBox.setInfo("Успешно сделано");
		}
	}

	@Override
	public void bottomButtonsHandler(short buttonId)
	{
		if (buttonId == 1)
		{
			// Button 1 does nothing unless a change is pending, which matches its empty label.
			if (canEdit && rightsWereChanged)
			{
				RequestParams params = new RequestParams("cucr");
				params.encodeAndAdd("tar", clanUser.name);
				params.add("r", currentRights);
				serverConnection.sendRequest(params);
			}
		}
		else if (buttonId == 2)
			screensHandler.goBack();
	}

	@Override
	public RBottomButtonTexts getBottomButtonTexts()
	{
		RBottomButtonTexts texts = super.getBottomButtonTexts();
		texts.left = rightsWereChanged ? "Подтвердить" : "";
		return texts;
	}

	@Override
	public HeaderConfig getHeaderConfig()
	{
		String headerTitle = canEdit ? "Права игрока в клана" : "Ваши права в клане";
		return new HeaderConfig(headerTitle, false);
	}

	@Override
	protected void select(int selectionIndex, String selectedName)
	{
		if (!canEdit)
			return;

		RSelectionComponent selectableRight = selectableRights[selectionIndex];

		int rightValue = ((ClanRight) selectableRight.baseComponent).value;

		// only the clan leader (user type 16) may change the rights-management right
		if (rightValue == 256
				&& !gameState.hasUserType(16))
		{
			infoBox.setInfo("Вы не можете изменять это право");
			return;
		}

		selectableRight.toggleSelected();

		// XOR flips exactly one bit; for example, rights 5 (invitations and broadcast) with right
		// 4 toggled become 1, and toggling again restores 5, which clears rightsWereChanged.
		currentRights ^= rightValue;

		rightsWereChanged = (currentRights != clanUser.rights);
	}

	private void setRights()
	{
		for (int i = 0; i < selectableRights.length; i++)
		{
			ClanRight clanRight = (ClanRight)selectableRights[i].baseComponent;
			// RMathHelper.has checks the right's bit in the mask, so each toggle starts in the
			// state of its bit.
			selectableRights[i].isSelected = RMathHelper.has(currentRights, clanRight.value);
		}
	}

	private void initializeSelectableRights()
	{
		// Each value is a distinct power of two from 1 to 256, and selectionIndex indexes this
		// array directly.
		selectableRights = new RSelectionComponent[]
			{
					createSelectable(1,
							"Приглашения в клан"),
					createSelectable(2,
							"Исключение из клана"),
					createSelectable(4,
							"Клановая рассылка"),
					createSelectable(8,
							"Обзор соклановцев на карте"),
					createSelectable(16,
							"Просмотр истории нападений"),
					createSelectable(32,
							"Передача клановых вещей"),
					createSelectable(64,
							"Улучшение клановых зданий"),
					createSelectable(128,
							"Просмотр координат замков"),
					createSelectable(256,
							"Изменение прав соклановцев")
			};
	}

	private RSelectionComponent createSelectable(int value, String name)
	{
		return new RSelectionComponent(Images.confirm, Images.cancel,
				new ClanRight(value, name));
	}

	/**
	 * Couples a right's bit value with the label drawn for it inside the selection component.
	 */
	private class ClanRight extends RDrawableComponent
	{
		public int value;
		public String name;

		public ClanRight(int value, String name)
		{
			this.value = value;
			this.name = name;
		}

		@Override
		public void addElements(RElementsList elementsList, RGraphics g, RDrawingSettings drawingSettings)
		{
			elementsList.addString(name);
		}
	}
}

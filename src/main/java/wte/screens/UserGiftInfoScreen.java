/*
 * Shows one gift from a player's profile and lets the viewer ask to delete it. set loads the gift,
 * the player's name and a confirmation config. The left button opens a confirmation box; once
 * confirmed, the gift is appended to that config's parameters and the config is opened as the next
 * screen.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;

import wte.common.Colors;
import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.user_profile.UserGift;

public class UserGiftInfoScreen extends MyScreen {
	/**
	 * Action code passed to the confirmation box and matched again in actionConfirmed.
	 */
	private static final short DELETE_GIFT_ACTION_TYPE = 1;
	
	private UserGift userGift;
	private String playerName;
	private ConfirmScreenConfig confirmDeleteScreenConfig;

	public UserGiftInfoScreen(ScreenContext context) {
		super(context);
	}

	@Override
	public void set(short id, RList settings) {
		// Settings for id 1 are positional: gift, its owner's name, then the confirmation config.
		// draw and getBottomButtonTexts use them, so set must come first.
		if (id == 1) {
			this.userGift = (UserGift) settings.get(0);
			this.playerName = (String) settings.get(1);
			this.confirmDeleteScreenConfig = (ConfirmScreenConfig) settings.get(2);
		}
	}
	
	@Override
	public void keyboardHandler(RKeyboardEvent event) {}

	@Override
	public void touchHandler(RTouchEvent event) {}

	@Override
	public void bottomButtonsHandler(short button) {
		if (button == 1) {
			this.infoBox.setConfirmation("Удалить подарок", UserGiftInfoScreen.DELETE_GIFT_ACTION_TYPE);
		}

		if (button == 2) {
			this.screensHandler.goBack();
		}
	}

	@Override
	public void actionConfirmed(short action) {
		if (action == UserGiftInfoScreen.DELETE_GIFT_ACTION_TYPE) {
			// The gift goes last in parameters, after whatever the config already carries.
			this.confirmDeleteScreenConfig.parameters.add(this.userGift);
			
			this.screensHandler.set(this.confirmDeleteScreenConfig);
		}
	}	

	@Override
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int yCoordinate) {
		int padding = drawingSettings.padding;
		
		g.setColor(Colors.TEXT);

		// The value returned by the gift's drawing is passed to the message in the slot where the
		// gift received yCoordinate.
		int secondColumnX = this.userGift.drawFixedWidth(g, drawingSettings, padding, yCoordinate, drawingSettings.width - padding);
		
		this.userGift.message.drawFixedWidth(g, drawingSettings, padding, secondColumnX, drawingSettings.width - padding);
	}

	@Override
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts = new RBottomButtonTexts();

		// свои подарки удаляем
		if (this.playerName.equals(this.gameState.userName)) {
				texts.left = "Удалить";
		}

		texts.right = "Назад";
		
		return texts;
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Информация о подарке", false);
	}
}

/*
 * Shows one player's achievement in detail. Set with sender 1 stores the achievement and player
 * name and sends a "guri" request. The answer fills in the description, gained level and level
 * texts, and draw renders them once they are present. For the signed-in user the answer also
 * carries the coin balance and the achievement's current value, which is shown beside the reached
 * level.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.text.RTextComponent;

import wte.common.Colors;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user_profile.UserAchievement;

public class AchievementScreen extends MyScreen {

	private UserAchievement achievement;
	private String playerName;

	public AchievementScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	@Override
	public void set(short senderId, RList params) {
		switch (senderId) {
		// Params hold the achievement at index 0 and the player name at index 1, and both must be
		// stored before the request is built.
		case 1:
			achievement = (UserAchievement) params.get(0);
			playerName = (String) params.get(1);
			getUserAchievementInfo();
			break;
		}
	}

	@Override
	public void gotServerAnswer(ResponseData response, String requestId) {
		if (requestId == "guri") {
			parseUserAchievementInfo(response);
		}
	}

	@Override
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int drawingY) {
		// Only parseUserAchievementInfo fills these fields, so nothing is drawn while the request
		// is pending.
		if ((achievement.description == null) || (achievement.levelDescriptions == null)) { return; }
		int x = drawingSettings.padding, y = drawingY;
		g.setColor(Colors.TEXT);
		y = achievement.description.drawFixedWidth(g, drawingSettings, x, y, drawingSettings.width - x);
		// This keeps the row for the value label inside the array: with 3 level texts a gained
		// level of 5 becomes 2, so the value lands on the last row.
		int gainedLevel = (achievement.gainedLevel < achievement.levelDescriptions.length) ? achievement.gainedLevel
				: (achievement.levelDescriptions.length - 1);
		for (int i = 0; i < achievement.levelDescriptions.length; i++) {
			x = drawingSettings.padding;
			// An icon appears only for reached levels, so gainedLevel 2 shows icons on rows 0 and
			// 1. x still advances by the icon width so that every text stays aligned.
			if (achievement.gainedLevel >= i + 1) {
				g.drawImageRowCenter(Images.achievements[i], x, y);
			}
			x += Images.achievements[i].getWidth() + drawingSettings.spacePadding;
			if ((i == gainedLevel) && playerName.equals(gameState.userName)) {
				x = g.drawString("(" + achievement.value + ")", x, y) + drawingSettings.spacePadding;
			}
			g.drawString(achievement.levelDescriptions[i], x, y);
			y += drawingSettings.rowHeight;
		}
	}

	@Override
	public void keyboardHandler(RKeyboardEvent keyEvent) {
	}

	@Override
	public void bottomButtonsHandler(short buttonId) {
		if (buttonId == 2) {
			screensHandler.goBack();
		}
	}

	@Override
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();
		bottomButtonTexts.right = "Назад";
		return bottomButtonTexts;
	}

	@Override
	public void touchHandler(RTouchEvent touchEvent) {
	}

	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig(achievement.name, false);
	}

	private void getUserAchievementInfo() {
		RequestParams parameters = new RequestParams("guri");
		parameters.encodeAndAdd("n", playerName);
		parameters.add("rid", achievement.id);
		serverConnection.sendRequest(parameters);
	}

	private void parseUserAchievementInfo(ResponseData response) {
		String description = response.getString();
		achievement.description = new RTextComponent(description);
		// Reads follow the stream order. The coin and value fields are present only for the
		// signed-in user, so reading them for another player would shift every later read.
		achievement.gainedLevel = response.getByte();
		if (playerName.equals(gameState.userName)) {
			gameState.coinsOfEast = response.getShort();
			achievement.value = response.getInt();
		}
		byte levelsCount = response.getByte();
		achievement.levelDescriptions = new String[levelsCount];
		for (int i = 0; i < levelsCount; i++) {
			achievement.levelDescriptions[i] = response.getString();
		}
	}

}

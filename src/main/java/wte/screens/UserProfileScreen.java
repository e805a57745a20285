/*
 * Shows a player's profile loaded from the server and lets the viewer act on it. A nick given
 * through set starts a "gup" request, and gotServerAnswer passes the reply to parseUserProfile.
 * That method reads the fields in a fixed order, turns them into drawable rows, and keeps the
 * mentor, clan, signature, friend and online state. Menu choices, row selections and accepted
 * forms either open other screens or store pending values and ask for confirmation.
 * actionConfirmed then sends the matching request from those stored values, and the answer updates
 * a row or shows a success message.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RDateTime;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.menu.RMenu;

import wte.common.Coder;
import wte.common.Coordinates;
import wte.common.CoordinatesParser;
import wte.common.CurrencyHelper;
import wte.common.Images;
import wte.common.PeriodFormatter;
import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user.UserDataChecker;
import wte.user.UserTypeHelper;

public class UserProfileScreen extends ScrollableScreen {

	/**
	 * Action codes handed to infoBox.setConfirmation and returned in actionConfirmed; they only
	 * need to differ from each other.
	 */
	private static final short ADD_TO_FRIENDS_ACTION_TYPE = 1;
	private static final short ADD_RESOURCES_ACTION_TYPE = 2;
	private static final short CHANGE_PASSWORD_ACTION_TYPE = 3;

	/**
	 * Used both as the row label in parseUserProfile and in the comparison in select, so picking
	 * the mentor row opens mentorMenu.
	 */
	private static final String MENTOR_STR = "Ментор";

	/**
	 * Holds the rows from the last parse, indexed by selectedIndex in select. selectedComponent
	 * keeps the picked row so the "cpi" answer can write the new value back into it.
	 */
	private RDrawableComponent[] components;
	private RDrawableComponent selectedComponent;

	/**
	 * Menus and forms are built once here. profileMenu starts empty and is filled each time
	 * setMenu opens it. In addResourcesForm, acceptForm reads field 0 as an int and field 1 as
	 * text.
	 */
	public UserProfileScreen(ScreenContext screenContext, SendMessageAction sendMessageAction) {
		super(screenContext);

		this.sendMessageAction = sendMessageAction;

		profileMenu = menuHandler.createMenu();
		resourcesMenu = menuHandler.createMenu(new String[] { "золото", "Кристаллы", "МВ", "Частицы Востока" });
		mentorMenu = menuHandler.createMenu(new String[] { "Личное сообщ." });

		shortInfoForm = new RTextForm(25, "");
		signatureForm = new RTextForm(150, "Подпись");
		addResourcesForm = new RTextForm(new int[] { 6, 100 }, new String[] { "Количество", "Причина" });
	}

	/**
	 * Only method type 1 is handled, with the nick at params index 0. A rejected nick shows the
	 * message, keeps the previous playerName and sends no request.
	 */
	public void set(short methodType, RList params) {
		switch (methodType) {
		case 1:
			String nick = (String) params.get(0);
			if(UserDataChecker.isIncorrectNick(nick))
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
			else {
				playerName = nick;
				getUserProfile();
			}
			break;
		}
	}

	public void gotServerAnswer(ResponseData responceData, String methodName) {
		// Answers are told apart by the request name given when they were sent.
		if (methodName == "gup")
			parseUserProfile(responceData);
		else if (methodName == "cpi") {
			// The server accepted the change, so the text stored by changeProfileInfo is applied
			// locally. For a non-signature change, selectedComponent must still be the labeled
			// string row picked in select.
			if (changedComponentIsSignature)
				signature.setText(savedText);
			else
				((RLabeledStringComponent) selectedComponent).value = savedText;
		} else if (methodName == "adtf") {
			isFriend = true;
			infoBox.setInfo("Успешно сделано");
		} else if (methodName == "sme" || methodName == "artp" || methodName == "cup")
			infoBox.setInfo("Успешно сделано");
	}

	public void bottomButtonsHandler(short buttonIndex) {
		// Button 1 opens the profile menu, whose items are rebuilt on each open. Other buttons go
		// to the parent screen.
		if (buttonIndex == 1)
			setMenu(profileMenu);
		else
			super.bottomButtonsHandler(buttonIndex);
	}

	public void acceptForm(RTextForm textForm) {
		// Forms are matched by identity. shortInfoForm's label was set in select to the field
		// name, so one form edits three fields and its label becomes the server key.
		if (textForm == shortInfoForm)
			changeProfileInfo(textForm.getLabelText(0), textForm.getFieldText(0), false);
		else if (textForm == signatureForm)
			changeProfileInfo("Подпись", textForm.getFieldText(0), true);
		else if (commonForms.is(textForm, (short) 3))
			sendMessageAction.execute(textForm);
		else if (textForm == addResourcesForm) {
			// Kept in fields because the "artp" request is only built after the user confirms.
			resourcesValue = addResourcesForm.getFieldInt(0);
			reason = addResourcesForm.getFieldText(1);
			String confirmationText = "Добавить " + resourcesValue + " " + CurrencyHelper.getName(currency) + " " + playerName;
			infoBox.setConfirmation(confirmationText, ADD_RESOURCES_ACTION_TYPE);
		} else if (commonForms.is(textForm, (short) 2)) {
			// savedText is shared with profile edits. Confirming the password sends whatever it
			// holds at that moment.
			savedText = textForm.getFieldText(0);
			String confirmationText = "Изменить пароль " + playerName + " на " + savedText;
			infoBox.setConfirmation(confirmationText, CHANGE_PASSWORD_ACTION_TYPE);
		}
	}

	/**
	 * Each branch sends a request built only from state stored before the confirmation was shown.
	 * "adtf" sends "pl" and "c" as 0.
	 */
	public void actionConfirmed(short actionType) {
		if (actionType == ADD_TO_FRIENDS_ACTION_TYPE) {
			RequestParams params = new RequestParams("adtf");
			params.encodeAndAdd("n", playerName);
			params.add("pl", 0);
			params.add("c", 0);
			serverConnection.sendRequest(params);
		} else if (actionType == ADD_RESOURCES_ACTION_TYPE) {
			RequestParams params = new RequestParams("artp");
			params.encodeAndAdd("n", playerName);
			params.add("c", currency);
			params.add("v", resourcesValue);
			params.encodeAndAdd("r", reason);
			serverConnection.sendRequest(params);
		} else if (actionType == CHANGE_PASSWORD_ACTION_TYPE) {
			RequestParams params = new RequestParams("cup");
			// The password passes through Coder before being added to the request.
			String encodedPassword = Coder.encodePassword(savedText);
			params.encodeAndAdd("n", playerName);
			params.encodeAndAdd("p", encodedPassword);
			serverConnection.sendRequest(params);
		}
	}

	public void menuSelect(RMenu menu, String selectedString) {
		// Items are matched by their displayed text, so these strings must equal the ones added in
		// setMenu and in the constructor.
		if (menu == profileMenu) {
			if (selectedString.equals("Обновить"))
				getUserProfile();
			else if (selectedString.equals("Достижения")) {
				RList params = new RList(1);
				params.add(playerName);
				screensHandler.set((short) 41, (short) 1, params, true);
			} else if (selectedString.equals("Подарки")) {
				RList params = new RList(1);
				params.add(playerName);
				screensHandler.set((short) 42, (short) 1, params, true);
			} else if (selectedString.equals("Личное сообщ.")) {
				RTextForm messageForm = commonForms.getForm((short) 3);
				messageForm.setFieldText(0, playerName);
				formsHandler.setForm(messageForm);
			} else if (selectedString.equals("Добавить в друзья"))
				infoBox.setConfirmation(selectedString, ADD_TO_FRIENDS_ACTION_TYPE);
			else if (selectedString.equals("Ресурсы"))
				setMenu(resourcesMenu);
			else if (selectedString.equals("Изменить пароль"))
				formsHandler.setForm(commonForms.getForm((short) 2));
		} else if (menu == resourcesMenu) {
			// Maps the label to a currency code: золото 1, Кристаллы 2, МВ 3, Частицы Востока 5.
			// An unmatched label keeps the previous code, and the form opens either way.
			if (selectedString.equals("золото"))
				currency = 1;
			else if (selectedString.equals("Кристаллы"))
				currency = 2;
			else if (selectedString.equals("МВ"))
				currency = 3;
			else if (selectedString.equals("Частицы Востока"))
				currency = 5;
			formsHandler.setForm(addResourcesForm);
		} else if (menu == mentorMenu)
			if (selectedString.equals("Личное сообщ.")) {
				// The message form is prefilled with the mentor's name from the last parsed
				// profile.
				RTextForm messageForm = commonForms.getForm((short) 3);
				messageForm.setFieldText(0, mentorName);
				formsHandler.setForm(messageForm);
			}
	}

	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts bottomButtonTexts = super.getBottomButtonTexts();
		// Only the left text is replaced; the right one comes from the parent screen.
		bottomButtonTexts.left = "Меню";
		return bottomButtonTexts;
	}

	public HeaderConfig getHeaderConfig() {
		RElementsList headerElements = new RElementsList();
		headerElements.addString("Профиль");
		headerElements.addSpacePadding();
		headerElements.addString(playerName);
		// isOnline comes from the last parsed profile and is false before any profile loads.
		if (isOnline) {
			headerElements.addSpacePadding();
			headerElements.addRowCenterImage(Images.online);
		}
		return new HeaderConfig(headerElements, false);
	}

	protected void select(int selectedIndex, String selectedString) {
		// Set before any branch, so even rows with no action replace the remembered row.
		selectedComponent = components[selectedIndex];
		if (selectedString.equals("Достижения")) {
			RList params = new RList(1);
			params.add(playerName);
			screensHandler.set((short) 41, (short) 1, params, true);
		} else if (selectedString.equals("Подарков сделал/получил")) {
			RList params = new RList(1);
			params.add(playerName);
			screensHandler.set((short) 42, (short) 1, params, true);
		} else if (selectedString.equals("Клан")) {
			// An empty clan name makes the clan row do nothing.
			if (!playerClanName.equals("")) {
				RList params = new RList(1);
				params.add(playerClanName);
				screensHandler.set((short) 43, (short) 1, params, true);
			}
		} else if (selectedString.equals(MENTOR_STR))
			menuHandler.setMenu(mentorMenu);
		else if (playerName.equals(gameState.userName)) {
			if (selectedString.equals("Имя") || selectedString.equals("Откуда") || selectedString.equals("Дата рождения")) {
				shortInfoForm.setLabelText(0, selectedString);
				shortInfoForm.setFieldText(0, ((RLabeledStringComponent) selectedComponent).value);
				formsHandler.setForm(shortInfoForm);
			} else if (selectedString.equals("Подпись")) {
				signatureForm.setFieldText(0, signature.getText());
				formsHandler.setForm(signatureForm);
			}
		}
	}

	private void getUserProfile() {
		// The nick is encoded into "n". The reply arrives later in gotServerAnswer under "gup".
		RequestParams params = new RequestParams("gup");
		params.encodeAndAdd("n", playerName);
		serverConnection.sendRequest(params);
	}

	private void parseUserProfile(ResponseData responseData) {
		// Reads the response strictly in sequence, so the order of reads here must match what the
		// server writes. Rows appear in the same order they are read.
		RList components = new RList();
		int userTypes = responseData.getUnsignedShort();

		// user types 0 and 512 are not shown in the profile
		RList typeNames = new RList();
		int[] allUserTypes = UserTypeHelper.getAll();
		// Lists the name of each known type that RMathHelper.has finds in the mask, skipping 0 and
		// 512. With no other type present, no type row is added.
		for (int i = 0; i < allUserTypes.length; i++)
			if (RMathHelper.has(userTypes, allUserTypes[i]) && allUserTypes[i] != 0 && allUserTypes[i] != 512)
				typeNames.add(UserTypeHelper.getName(allUserTypes[i]));
		if (!typeNames.isEmpty())
			components.add(new RTextComponent(typeNames.join(", ")));

		mentorName = responseData.getString();
		// The mentor row appears only for a non-empty name, while the clan row is always added,
		// even if empty.
		if (!mentorName.equals(""))
			components.add(new RLabeledStringComponent(MENTOR_STR, mentorName));

		playerClanName = responseData.getString();
		components.add(new RLabeledStringComponent("Клан", playerClanName));

		byte level = responseData.getByte();
		components.add(new RLabeledIntComponent("Уровень замка", level));

		// Coordinates and map level are read only when the viewing user has type 2. The response
		// must match this, or every later read is shifted.
		if (gameState.hasUserType(2)) {
			castleCoor = CoordinatesParser.parse(responseData);
			mapLevel = responseData.getByte();
			components.add(new RLabeledStringComponent("Замок", castleCoor.toString() + " [" + mapLevel + "]"));
		}

		components.add(new RLabeledStringComponent("Имя", responseData.getString()));

		components.add(new RLabeledStringComponent("Дата рождения", responseData.getString()));

		components.add(new RLabeledStringComponent("Откуда", responseData.getString()));

		RDateTime registrationDate = RDateTimeParser.parse(responseData);
		components.add(new RLabeledStringComponent("Дата регистрации", RDateTimeFormatter.format(registrationDate, false, false)));

		// The int is formatted as a period by PeriodFormatter and shown with the suffix "назад".
		int lastDateOnline = responseData.getInt();
		String periodString = PeriodFormatter.format(lastDateOnline, true, false);
		components.add(new RLabeledStringComponent("Последний вход", periodString + " назад"));

		int chatMessagesCount = responseData.getUnsignedShort();
		components.add(new RLabeledIntComponent("Сообщений в чате", chatMessagesCount));

		int forumMessagesCount = responseData.getUnsignedShort();
		components.add(new RLabeledIntComponent("Сообщений на форуме", forumMessagesCount));

		// Both counts are read as signed shorts and shown as "given/received".
		int givedPresents = responseData.getShort();
		int gotPresents = responseData.getShort();
		components.add(new RLabeledStringComponent("Подарков сделал/получил", givedPresents + "/" + gotPresents));

		// A count byte is followed by one level byte per entry. Levels are drawn from last to
		// first, each paired with Images.achievements at the same index, with padding only between
		// entries. Example: count 3 gives levels a0 a1 a2, drawn as a2, a1, a0 with images 2, 1,
		// 0.
		int achiementCount = responseData.getByte();
		int[] achiementsLevels = new int[achiementCount];
		for (int i = 0; i < achiementsLevels.length; i++)
			achiementsLevels[i] = responseData.getByte();
		RElementsList achiementsComponentList = new RElementsList();
		achiementsComponentList.addString("Достижения:");
		achiementsComponentList.addSpacePadding();
		for (int i = achiementsLevels.length - 1; i >= 0; i--) {
			achiementsComponentList.addInt(achiementsLevels[i]);
			achiementsComponentList.addRowCenterImage(Images.achievements[i]);
			if (i > 0)
				achiementsComponentList.addSpacePadding();
		}
		components.add(new RCustomComponent("Достижения", achiementsComponentList));

		// A label row is followed by the signature text. The text component is kept so the "cpi"
		// answer and signatureForm can read and write it.
		components.add(new RStringComponent("Подпись"));
		signature = new RTextComponent("Подпись", responseData.getString(), false);
		components.add(signature);

		// Both flags come last. setMenu uses isFriend and getHeaderConfig uses isOnline.
		isFriend = responseData.getBoolean();
		isOnline = responseData.getBoolean();

		// The array is kept for index lookups in select and is also handed to the parent screen
		// for drawing.
		this.components = RDrawabableComponentsHelper.toArray(components);
		setComponents(this.components);
	}

	private void setMenu(RMenu menu) {
		// Only profileMenu is rebuilt. Its items depend on whether the profile is the viewer's
		// own, on isFriend, and on whether the viewer has type 2.
		if (menu == profileMenu) {
			RList menuStrings = new RList();
			menuStrings.add("Обновить");
			menuStrings.add("Достижения");
			menuStrings.add("Подарки");
			if (!playerName.equals(gameState.userName))
				menuStrings.add("Личное сообщ.");
			if (!isFriend && !playerName.equals(gameState.userName))
				menuStrings.add("Добавить в друзья");
			if (gameState.hasUserType(2)) {
				menuStrings.add("Ресурсы");
				menuStrings.add("Изменить пароль");
			}
			profileMenu.setMenuList(menuStrings);
		}
		menuHandler.setMenu(menu);
	}

	private void changeProfileInfo(String key, String value, boolean isSignatureComponent) {
		// Value and target are stored before sending. gotServerAnswer applies them only when the
		// "cpi" answer arrives, and a later change before then overwrites them.
		savedText = value;
		changedComponentIsSignature = isSignatureComponent;
		RequestParams params = new RequestParams("cpi");
		params.encodeAndAdd("l", key);
		params.encodeAndAdd("t", savedText);
		serverConnection.sendRequest(params);
	}

	private final RMenu profileMenu;
	private final RMenu resourcesMenu;
	private final RMenu mentorMenu;
	private final RTextForm shortInfoForm;
	private final RTextForm signatureForm;
	private final RTextForm addResourcesForm;
	private final SendMessageAction sendMessageAction;

	/**
	 * Starts empty so the name comparisons in setMenu and select work before a profile is loaded.
	 */
	private String playerName = "";
	private String playerClanName = "";
	private String mentorName = "";
	private boolean isFriend;
	private boolean isOnline;
	private RTextComponent signature;
	private Coordinates castleCoor;
	private int mapLevel;
	private boolean changedComponentIsSignature;
	private String savedText;
	private String reason;
	/**
	 * Set from resourcesMenu. It is used in the confirmation text and sent as "c" in "artp".
	 */
	private short currency;
	private int resourcesValue;
}

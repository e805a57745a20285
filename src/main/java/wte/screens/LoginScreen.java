/*
 * Runs the login and registration screen by switching among three button menus (login,
 * registration and already-have-account) above a fixed bottom menu of strings. Keyboard and touch
 * input go to whichever of the two drawn menus holds the pointer, and input rows open text forms
 * to edit the nick, password or email. The real password stays in realPassword, while the menu
 * shows only asterisks. Submitting sends either a login through LoginAction or a registration
 * request built here; gotServerAnswer then saves the credentials, parses the user state and moves
 * to another screen with the user's coordinates. set must run before drawing or input, because it
 * loads storageData and picks currentButtonsMenu.
 */
package wte.screens;

import regent3000.application.RExternalActionsHandler;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangleImages;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.list_menu.RButtonsListMenu;
import regent3000.drawing.list_menu.RListMenuBase;
import regent3000.drawing.list_menu.RStringsListMenu;

import wte.common.Coder;
import wte.common.Colors;
import wte.common.Coordinates;
import wte.common.CurrentVersion;
import wte.common.GameMath;
import wte.common.Images;
import wte.common.MyCore;
import wte.common_actions.LoginAction;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.storage.StorageData;
import wte.user.UserDataChecker;

public class LoginScreen extends MyScreen
{
	/**
	 * Values for internalScreenType; changeInternalScreenType maps each one to one of the three
	 * button menus.
	 */
	private static final short LOGIN_INTERNAL_SCREEN_TYPE = 1;
	private static final short REGISTRATION_INTERNAL_SCREEN_TYPE = 2;
	private static final short HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE = 3;
	
	/**
	 * Codes matched in actionConfirmed; only EXIT_GAME_ACTION_TYPE is passed to
	 * infoBox.setConfirmation here.
	 */
	private static final short WITHOUT_REFERER_REGISTRATION_ACTION_TYPE = 1;
	private static final short EXIT_GAME_ACTION_TYPE = 2;

	private final MyCore myCore;
	private final RExternalActionsHandler externalActionsHandler;
	
	/**
	 * Index into getDrawnListMenus(), where 0 is currentButtonsMenu and 1 is bottomMenu.
	 */
	private int listMenusPointer = 0;
	
	private final RButtonsListMenu loginButtonsMenu;
	private final RButtonsListMenu registrationButtonsMenu;
	private final RButtonsListMenu haveAccountButtonsMenu;
	private final RStringsListMenu bottomMenu;
	/**
	 * Null until changeInternalScreenType first runs, so draw and input handling depend on set
	 * having picked a menu.
	 */
	private RButtonsListMenu currentButtonsMenu;
	
	private short internalScreenType;

	/**
	 * Unmasked password; menus only ever receive the asterisk string from formHiddenValue, so
	 * login, registration and storage read this field, not the menu value.
	 */
	private String realPassword = "";
	
	private final LoginAction loginAction;
	
	/**
	 * Fields of this object are edited in place and then written with storageHandler.save().
	 */
	private StorageData storageData;
	
	/**
	 * Used only for the Email row; the nick and password rows use forms from commonForms.
	 */
	private final RTextForm emailForm;
	
	
	
	public LoginScreen(ScreenContext context, MyCore myCore, RExternalActionsHandler externalActionsHandler, LoginAction loginAction)
	{
		super(context);
		
		this.myCore = myCore;
		this.externalActionsHandler = externalActionsHandler;
		this.loginAction = loginAction;

		{
			loginButtonsMenu = createButtonsMenu();
			loginButtonsMenu.addElement("Ник", "");
			loginButtonsMenu.addElement("Пароль", "");
			loginButtonsMenu.addElement("", "Войти");
			loginButtonsMenu.addElement("", "Настройки");
			loginButtonsMenu.addElement("", "Выход");
		}

		{
			registrationButtonsMenu = createButtonsMenu();
			registrationButtonsMenu.addElement("Ник", "");
			registrationButtonsMenu.addElement("Пароль", "");
			registrationButtonsMenu.addElement("Email", "");
			registrationButtonsMenu.addElement("", "Зарегистрировать");
			registrationButtonsMenu.addElement("", "Уже есть аккаунт");
			registrationButtonsMenu.addElement("", "Выход");
		}
		
		{
			haveAccountButtonsMenu = createButtonsMenu();
			haveAccountButtonsMenu.addElement("Ник", "");
			haveAccountButtonsMenu.addElement("Пароль", "");
			haveAccountButtonsMenu.addElement("", "Войти");
			haveAccountButtonsMenu.addElement("", "Назад");
		}
		
		{
			// handleBottomMenu compares against these exact strings, so an entry changed here must
			// also change there.
			String[] elements = {"Версия 89", "www.game.example", "vk.com/examplegame"};
			bottomMenu = new RStringsListMenu(elements, Colors.TEXT, Colors.SELECTED_ROW);
		}
		
		emailForm = new RTextForm(30, "Email");
	}



	@Override
	public void set(short prevScreenType, RList data)
	{
		// Map state is cleared on every entry, so a new login starts with empty map collections.
		gameState.notifications = 0;
		gameState.unitsOnMap.clear();
		gameState.landscapeOnMap.clear();
		gameState.loadedCoorsOnMap.clear();
		gameState.objectsOnMap.clear();
		gameState.userMines.clear();
		gameState.playersOnMap.clear();

		storageData = storageHandler.get();

		// On a return with type 2, the stored internalScreenType is applied again so its menu
		// regains the pointer, and the request is resent with the values still in the menus. Types
		// other than 1 and 2 change nothing here.
		if(prevScreenType == 2)
		{
			changeInternalScreenType(internalScreenType);

			if(internalScreenType == LOGIN_INTERNAL_SCREEN_TYPE || internalScreenType == HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE)
				login();
			else if(internalScreenType == REGISTRATION_INTERNAL_SCREEN_TYPE)
				registerUser();
		}
		else if(prevScreenType == 1)
		{
			// The device id is generated once and saved, so later logins and the registration hash
			// reuse the same id.
			if(storageData.deviceId.equals(""))
			{
				storageData.deviceId = generateDeviceId();
				storageHandler.save();
			}

			// With no saved nick the registration menu opens; otherwise the login menu is filled
			// with the saved nick and a masked copy of the saved password.
			if(storageData.userName.equals(""))
				changeInternalScreenType(REGISTRATION_INTERNAL_SCREEN_TYPE);
			else
			{
				changeInternalScreenType(LOGIN_INTERNAL_SCREEN_TYPE);

				currentButtonsMenu.setValue("Ник", storageData.userName);

				realPassword = storageData.userPassword;
				String hiddenPassword = formHiddenValue(realPassword);
				currentButtonsMenu.setValue("Пароль", hiddenPassword);
			}
		}
	}



	@Override
	public void gotServerAnswer(ResponseData responseData, String requestType)
	{
		// Dispatches on the request type string; "r" is the type that registerUser gives to
		// RequestParams.
		if(requestType == "l")
			parseLoginAnswer(responseData);
		else if(requestType == "r")
			parseRegistrationAnswer(responseData);
	}



	@Override
	public RBottomButtonTexts getBottomButtonTexts()
	{
		return new RBottomButtonTexts();
	}



	@Override
	public HeaderConfig getHeaderConfig()
	{
		String headerText = "";
		
		if(internalScreenType == LOGIN_INTERNAL_SCREEN_TYPE)
			headerText = "Вход в игру";
		else if(internalScreenType == REGISTRATION_INTERNAL_SCREEN_TYPE)
			headerText = "Регистрация";
		else if(internalScreenType == HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE)
			headerText = "Вход в игру";
		
		return new HeaderConfig(headerText, false);
	}



	@Override
	public void bottomButtonsHandler(short pressedButtonType) {}



	@Override
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int startY)
	{
		currentButtonsMenu.draw(g, drawingSettings, startY);
		
		// Anchors the bottom menu to the bottom edge: with startY 40, height 600 and a bottom menu
		// 90 tall, it is drawn at y 550.
		int y = startY + drawingSettings.height - bottomMenu.getDrawHeight(drawingSettings);
		bottomMenu.draw(g, drawingSettings, y);
	}



	@Override
	public void keyboardHandler(RKeyboardEvent keyboardEvent)
	{
		// Key 0 activates the selected row, 2 moves up, 4 moves down; other keys are ignored.
		switch (keyboardEvent.key)
		{
			case 0:
				select();

				break;
			case 2:
				changePointer(-1);

				break;
			case 4:
				changePointer(1);

				break;
		}
	}
	
	

	

	@Override
	public void actionConfirmed(short actionConfirmationType)
	{
		if(actionConfirmationType == WITHOUT_REFERER_REGISTRATION_ACTION_TYPE)
			registerUser();
		else if(actionConfirmationType == EXIT_GAME_ACTION_TYPE)
			myCore.stop();
	}



	@Override
	public void acceptForm(RTextForm form)
	{
		// Field 0 holds the edited text. For the shared password form (type 2), the raw text is
		// kept and asterisks are shown instead. The value goes to the row that has the pointer,
		// which is the row that opened the form.
		String text = form.getFieldText(0);
		
		if(commonForms.is(form, (short) 2))
		{
			realPassword = text;
			text = formHiddenValue(realPassword);
		}
		
		currentButtonsMenu.setCurrentValue(text);
	}
	
	

	@Override
	public void touchHandler(RTouchEvent te)
	{
		RListMenuBase[] drawnListMenus = getDrawnListMenus();
		
		for(int i = 0; i < drawnListMenus.length; i++)
		{
			// The first menu that accepts the touch takes the pointer, and the other menu's
			// pointer is removed so only one selection shows; select() then runs, so one tap both
			// selects and activates.
			if(drawnListMenus[i].touchHandler(te))
			{
				if(i != listMenusPointer)
				{
					drawnListMenus[listMenusPointer].removePointer();
					listMenusPointer = i;
				}
				
				select();
				
				break;
			}
		}
	}



	private void changePointer(int direction)
	{
		RListMenuBase[] drawnListMenus = getDrawnListMenus();

		// The menu moves its own pointer first; only when it returns false does the pointer pass
		// to the next menu, cycling.
		if(!drawnListMenus[listMenusPointer].changePointer(direction))
		{
			drawnListMenus[listMenusPointer].removePointer();

			// Adding length - 1 steps back without going negative: with 2 menus, from 0 going up
			// gives (0 + 1) % 2 = 1, and from 1 going down gives (1 + 1) % 2 = 0.
			listMenusPointer += direction > 0 ? 1 : drawnListMenus.length - 1;
			listMenusPointer %= drawnListMenus.length;

			drawnListMenus[listMenusPointer].setPointer(direction > 0);
		}
	}



	private void select()
	{
		RListMenuBase listMenu = getDrawnListMenus()[listMenusPointer];

		// Dispatches by object identity against the two drawn menus.
		if(listMenu == currentButtonsMenu)
			handleCurrentButtonsMenu();
		else if(listMenu == bottomMenu)
			handleBottomMenu();
	}



	private void changeInternalScreenType(short internalScreenType)
	{
		// An unknown type keeps the previous menu but still records the new type.
		if(internalScreenType == LOGIN_INTERNAL_SCREEN_TYPE)
			currentButtonsMenu = loginButtonsMenu;
		else if(internalScreenType == REGISTRATION_INTERNAL_SCREEN_TYPE)
			currentButtonsMenu = registrationButtonsMenu;
		else if(internalScreenType == HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE)
			currentButtonsMenu = haveAccountButtonsMenu;

		currentButtonsMenu.setPointer(true);

		this.internalScreenType = internalScreenType;
	}



	private void setForm(RTextForm form, String text)
	{
		form.setFieldText(0, text);
		formsHandler.setForm(form);
	}

	

	/**
	 * Returns one asterisk per character, so "secret1" gives "*******" and an empty string gives
	 * an empty string.
	 */
	private String formHiddenValue(String realValue)
	{
		String value = "";

		for(short i = 0; i < realValue.length(); i++)
			value += "*";

		return value;
	}

	

	private RListMenuBase[] getDrawnListMenus()
	{
		// A new array is built each call, in a fixed order that matches listMenusPointer.
		return new RListMenuBase[] {currentButtonsMenu, bottomMenu};
	}



	private void login()
	{
		String nick = currentButtonsMenu.getValue("Ник");
		// The nick is read from the menu, but the password comes from realPassword because the
		// menu shows only asterisks.
		loginAction.execute(nick, realPassword, storageData.deviceId, storageData.applicationSettings.mapSide, false);
	}



	private void parseLoginAnswer(ResponseData responseData)
	{
		String nick = currentButtonsMenu.getValue("Ник");

		// Storage is rewritten only when the nick or password differs from the saved values.
		if(!nick.equals(storageData.userName) || !realPassword.equals(storageData.userPassword))
		{
			storageData.userName = nick;
			storageData.userPassword = realPassword;
			storageHandler.save();
		}

		gameState.userName = nick;
		
		Coordinates userCoordinates = gameStateParser.parseUserState(responseData);

		// Room id 0 leads to screen 100 and room class 6 leads to screen 102; any other state
		// leaves this screen in place.
		if(gameState.roomId == 0)
		{
			RList data = new RList(1);
			data.add(userCoordinates);
			screensHandler.set((short) 100, (short) 11, data, false);
		}
		else if(gameState.roomClass == 6)
		{
			RList data = new RList(1);
			data.add(userCoordinates);
			screensHandler.set((short) 102, (short) 11, data, false);
		}
	}



	private void registerUser()
	{
		String nick = currentButtonsMenu.getValue("Ник");
		String email = currentButtonsMenu.getValue("Email");
		// The password is sent only in encoded form. The check hash covers the nick, the raw
		// password and the device id, and is written as base-36 text.
		String passwordHash = Coder.encodePassword(realPassword);
		String hash = GameMath.toHex36(Coder.getHash(new String[] {nick, realPassword, storageData.deviceId}));

		RequestParams requestParams = new RequestParams("r");

		// Text entered by the user goes through encodeAndAdd, while generated or fixed values use
		// add; the referer is always sent empty.
		requestParams.encodeAndAdd("u", nick);
		requestParams.encodeAndAdd("p", passwordHash);
		requestParams.encodeAndAdd("em", email);
		requestParams.encodeAndAdd("ref", "");
		requestParams.add("h", hash);
		requestParams.add("did", storageData.deviceId);
		requestParams.add("ver", 95);
		requestParams.add("fv", "89");
		requestParams.add("pt", "a");
		requestParams.add("ms", storageData.applicationSettings.mapSide);
		
		serverConnection.sendRequest(requestParams);
	}



	private void parseRegistrationAnswer(ResponseData responseData)
	{
		// Unlike a login answer, a registration answer always saves the credentials and always
		// moves to screen 102.
		String nick = currentButtonsMenu.getValue("Ник");
		gameState.userName = nick;
		storageData.userName = nick;
		storageData.userPassword = realPassword;
		storageHandler.save();
		
		Coordinates userCoordinates = gameStateParser.parseUserState(responseData);

		RList data = new RList(1);
		data.add(userCoordinates);
		screensHandler.set((short) 102, (short) 11, data, false);
	}
	
	

	private void handleCurrentButtonsMenu()
	{
		String label = currentButtonsMenu.getCurrentLabel();
		String value = currentButtonsMenu.getCurrentValue();

		// For a button the empty label is replaced by its value, so the checks below match both
		// row labels and button texts.
		if(label.equals("")) //У кнопок нет метки, их текст хранится в значении
			label = value;
		
		// Input rows open a form prefilled with the row value, except the password form, which is
		// prefilled with the real password rather than the asterisks.
		if(label.equals("Ник"))
			setForm(commonForms.getForm((short) 1), value);
		else if(label.equals("Пароль"))
			setForm(commonForms.getForm((short) 2), realPassword);
		else if(label.equals("Email"))
			setForm(emailForm, value);
		else if(label.equals("Реферер"))
			setForm(commonForms.getForm((short) 1), value);
		else if(label.equals("Войти"))
		{
			// Checks run in order and show only the first failing message; the request is sent
			// only when all checks pass.
			if(UserDataChecker.isIncorrectNick(currentButtonsMenu.getValue("Ник")))
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
			else if(UserDataChecker.isIncorrectPassword(realPassword))
				infoBox.setInfo("Пароль не должен содержать кириллицы и должен содержать минимум 6 символов");
			else
				login();
		}
		else if(label.equals("Уже есть аккаунт"))
			changeInternalScreenType(HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE);
		else if(label.equals("Зарегистрировать"))
		{
			if(UserDataChecker.isIncorrectNick(currentButtonsMenu.getValue("Ник")))
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
			else if(UserDataChecker.isIncorrectPassword(realPassword))
				infoBox.setInfo("Пароль не должен содержать кириллицы и должен содержать минимум 6 символов");
			else if(UserDataChecker.isIncorrectEmail(currentButtonsMenu.getValue("Email")))
				infoBox.setInfo("Неправильный e-mail");
			else
			{
				String referer = currentButtonsMenu.getValue("Реферер");

				// An empty referer or a referer that passes the nick check allows registration.
				if(referer.equals("") || !UserDataChecker.isIncorrectNick(referer))
					registerUser();
				else
					infoBox.setInfo("Неправильный ник реферера");
			}
		}		
		else if(label.equals("Назад"))
		{
			// Back acts only in already-have-account mode, returning to the registration menu.
			if(internalScreenType == HAVE_ACCOUNT_INTERNAL_SCREEN_TYPE)
				changeInternalScreenType(REGISTRATION_INTERNAL_SCREEN_TYPE);
		}
		else if(label.equals("Выход"))
			infoBox.setConfirmation("Выйти из игры", EXIT_GAME_ACTION_TYPE);
		else if(label.equals("Настройки"))
			screensHandler.set((short) 77);
	}
	
	

	private void handleBottomMenu()
	{
		String value = bottomMenu.getSelected();
		
		if(value.equals("Версия 89"))
		{
			RList data = new RList(2);
			data.add("Изменения в версии 89");
			data.add(CurrentVersion.CHANGES_LIST);

			screensHandler.set((short) 7, (short) 1, data, true);
		}
		else if(value.equals("www.game.example") || value.equals("vk.com/examplegame"))
		{
			externalActionsHandler.loadURL("http://" + value);
			myCore.stop();
		}
	}

	

	private static String generateDeviceId()
	{
		String deviceId = "";
		
		// Builds a 10-character id from random base-36 symbols.
		for(int i = 0 ; i < 10; i++)
			deviceId += GameMath.getRandomHex36Symbol();
		
		return deviceId;
	}



	private static RButtonsListMenu createButtonsMenu()
	{
		String name = "";

		for(int i = 0; i < 15; i++)
			name += "x";

		// All three button menus share this layout and border images, and differ only in the
		// background used for the selected button.
		return new RButtonsListMenu(
			name,
			1.15,
			Colors.MAIN,
			new RRectangleImages(Images.buttonHorizontal, Images.buttonVertical, Images.buttonCorner, Images.buttonBackground),
			new RRectangleImages(Images.buttonHorizontal, Images.buttonVertical, Images.buttonCorner, Images.selectedButtonBackground)
		);
	}
}

/*
 * Shows the fixed list of account settings with their current values and routes each choice to a
 * way of editing it. The password and animation-time rows open text forms that are validated here.
 * Every other row opens a separate single-setting screen and passes the setting along. Form edits
 * store the value to send and whether to encode it, then ask for confirmation, and actionConfirmed
 * sends a "cai" request. Only the server's answer writes the new password to storage or applies
 * the animation time, after which the rows are rebuilt. The rows are also rebuilt on history back
 * and when set is called with action code 1.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Coder;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.settings.AccountSetting;
import wte.user.UserDataChecker;

public class AccountSettingsScreen extends ScrollableScreen {
	/**
	 * Row chosen last in select; gotServerAnswer reads its type to decide which pending value to
	 * apply.
	 */
	private AccountSetting selectedSetting;
	private String savedNewValue;
	/**
	 * True only for the password, whose Coder-encoded value then also goes through encodeAndAdd;
	 * the animation time is sent as plain text.
	 */
	private boolean toEncodeNewValue;
	// поле для хранения нового пароля (записать можно только после подтверждения на сервере)
	private String savedNewPassword;
	// поле для хранения времени анимации действия юнита (записать можно только после подтверждения на сервере)
	private int newUnitActionAnimationTime;	
	private static final short CHANGE_SETTING_VALUE_ACTION_TYPE = 1;
	/**
	 * Inclusive bounds checked in acceptForm; the form takes 3 characters, enough for any value in
	 * range.
	 */
	private static final int UNIT_ACTION_ANIMATION_MIN_TIME = 300;
	private static final int UNIT_ACTION_ANIMATION_MAX_TIME = 900;
	private static final String UNIT_ACTION_ANIMATION_TIME_STR = "Время анимации действия юнита";
		
	public AccountSettingsScreen(ScreenContext screenContext) {
		super(screenContext);
		initializeSettings();
		unitActionAnimationTimeForm = new RTextForm(3, "300-900мс");
	}

	public void set(short actionTypeCode, RList arguments) {
		switch (actionTypeCode) {
			case CHANGE_SETTING_VALUE_ACTION_TYPE:
				// Keeps the list position when returning from the single-setting screen.
				scrollableScreenParams.resetPointer = false;
				updateSettings();
			break;
		}
	}

	public void historyBack() {
		updateSettings();
	}

	public void gotServerAnswer(ResponseData response, String id) {
		if (id == "cai") {
			// Type 1 is the password row and type 5 the animation-time row, as built in
			// initializeSettings.
			if (selectedSetting.type == 1) {
				storageHandler.get().userPassword = savedNewPassword;
				storageHandler.save();
			} else if (selectedSetting.type == 5) {
				gameState.unitActionAnimationTime = newUnitActionAnimationTime;
			}
			updateSettings();
			infoBox.setInfo("Успешно сделано");
		}
	}

	public void acceptForm(RTextForm form) {
		// Form 2 from commonForms is the password form that select opens.
		if (commonForms.is(form, (short)2)) {
			
			String password = form.getFieldText(0);
			if (UserDataChecker.isIncorrectPassword(password)) {
				infoBox.setInfo("Пароль не должен содержать кириллицы и должен содержать минимум 6 символов");
				return;
			}
			// The raw password is kept for local storage, while the encodePassword result is what
			// gets sent.
			savedNewPassword = password;
			changeSettingValue("Изменить пароль", Coder.encodePassword(password), true);
			
		} else if (form == unitActionAnimationTimeForm) {

			// E.g. 250 fails the range check and only shows the limits; 450 asks to confirm a
			// change to 450 and queues "450" unencoded.
			newUnitActionAnimationTime = unitActionAnimationTimeForm.getFieldInt(0);
			if (newUnitActionAnimationTime < UNIT_ACTION_ANIMATION_MIN_TIME 
					|| newUnitActionAnimationTime > UNIT_ACTION_ANIMATION_MAX_TIME) {
				infoBox.setInfo("Допустимые значения настройки: от " + UNIT_ACTION_ANIMATION_MIN_TIME
					+ " до " + UNIT_ACTION_ANIMATION_MAX_TIME + " (миллисекунд)");
				return;
			}
			changeSettingValue("Изменить время анимации на " + newUnitActionAnimationTime + " миллисекунд",
				"" + newUnitActionAnimationTime, false);		

		}
	}
	
	public void actionConfirmed(short actionTypeCode) {
		switch (actionTypeCode) {
			case CHANGE_SETTING_VALUE_ACTION_TYPE:
				RequestParams params = new RequestParams("cai");
				params.add("ty", selectedSetting.type);
				if (toEncodeNewValue) {
					params.encodeAndAdd("v", savedNewValue);
				} else {
					params.add("v", savedNewValue);
				}
				serverConnection.sendRequest(params);
			break;
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Настройки аккаунта", false);
	}

	protected void select(int number, String text) {
		// Rows map one-to-one onto settings, so number indexes the array directly.
		selectedSetting = settings[number];
		String name = selectedSetting.name;
		// Dispatch goes by display name, so these strings must match the names in
		// initializeSettings exactly.
		if (name.equals("Изменить пароль")) {
			formsHandler.setForm(commonForms.getForm((short)2));
		} else if (name.equals(UNIT_ACTION_ANIMATION_TIME_STR)) {
			formsHandler.setForm(unitActionAnimationTimeForm);
		} else {
			// The single-setting screen's set reads the setting from index 0 of this list under
			// action code 1.
			RList arguments = new RList(1);
			arguments.add(selectedSetting);
			screensHandler.set((short)96, (short)1, arguments, true);			
		}
	}
	
	/**
	 * Only records the pending state and asks for confirmation; nothing is sent until
	 * actionConfirmed.
	 */
	private void changeSettingValue(String text, String savedNewValue, boolean toEncodeNewValue) {
		this.savedNewValue = savedNewValue;
		this.toEncodeNewValue = toEncodeNewValue;
		infoBox.setConfirmation(text, CHANGE_SETTING_VALUE_ACTION_TYPE);
	}
	
	private void updateSettings() {
		RDrawableComponent[] settingsComponents = new RDrawableComponent[settings.length];
		for (int i = 0; i < settings.length; i++) {
			AccountSetting setting = settings[i];
			String value = "";
			// Bitmask rows show valueNames[1] when the bit is set and valueNames[0] otherwise,
			// type 5 shows the stored milliseconds, and any other row stays empty and gets a plain
			// unlabeled row.
			if (setting.settingsBit > 0) {
				if (gameState.hasSetting(setting.settingsBit)) {
					value = setting.valueNames[1];
				} else {
					value = setting.valueNames[0];
				}
			} else if (setting.type == 5) {
				value = "" + gameState.unitActionAnimationTime;
			}
			if (value.equals("")) {
				settingsComponents[i] = new RStringComponent(setting.name);
			} else {
				settingsComponents[i] = new RLabeledStringComponent(setting.name, value);
			}
		}
		setComponents(settingsComponents);
	}
	
	private void initializeSettings() {
		String[] onOff = new String[] {"Включено", "Отключено"};
		// Every bitmask row uses these values, so the single-setting screen only ever sends "0" or
		// "1", which it maps to clearing or setting the bit.
		String[] onOffValues = new String[] {"0", "1"};
		// Bits are distinct powers of two, so each row owns one flag in the user's bitmask; a bit
		// of 0 marks a row that is edited through a form.
		settings = new AccountSetting[] {
			new AccountSetting((short)1, 0, "Изменить пароль", "", null, null), // пароль изменяется через форму, поэтому settingsBit = 0
			new AccountSetting((short)5, 0, UNIT_ACTION_ANIMATION_TIME_STR, "", null, null), // значение вводится через форму, поэтому settingsBit = 0
			new AccountSetting((short)6, 4, "Анимация выбранного юнита", 
				"Включить/отключить анимацию выбранного юнита", onOff, onOffValues),
			new AccountSetting((short)8, 16, "Навигация по карте", 
				"Сдвиг по карте или выбор клетки при клике на карту", new String[] {"Выбор клетки", "Сдвиг по карте"}, onOffValues),
			new AccountSetting((short)9, 32, "Инфо об объектах и юнитах", 
				"Отображение полной или краткой информации об объектах и юнитах", 
				new String[] {"Полная информация", "Краткая информация"}, onOffValues),
			new AccountSetting((short)10, 64, "Сохранение выбранного пункта меню",
				"При открытии меню: показывать выбранный ранее пункт меню (включено) или показывать первый пункт меню (отключено)", onOff, onOffValues),
			new AccountSetting((short)12, 128, "Подсказки", 
				"Включить/отключить отображение подсказок в игре", onOff, onOffValues),
			new AccountSetting((short)13, 512, "Личные сообщения", 
				"Разрешить/запретить отправку вам личных сообщений другими игроками", new String[] {"Разрешить", "Запретить"}, onOffValues),
			new AccountSetting((short)14, 1024, "Вид личных сообщений", 
				"Переключение между отображением личных сообщений в виде диалогов или входящих/исходящих сообщений", 
				new String[] {"Входящие/Исходящие", "Диалоги"}, onOffValues),
			new AccountSetting((short)15, 2048, "Вид меню", 
				"Переключение между показом в виде пиктограмм и текстовым списком. В JavaME-версии пиктограммы отсутствуют",
				new String[] {"Пиктограммы", "Текстовый список"}, onOffValues),
			new AccountSetting((short)18, 4096, "Уведомление о новых сообщениях в чатах", 
				"Отображение уведомлений о наличии новых сообщений в общем и клановом чатах", onOff, onOffValues),
			new AccountSetting((short)20, 8192, "Перенос по строкам", 
				"Использовать перенос на новую строку вместо горизонтальной прокрутки", onOff, onOffValues),
		};
    }
    
    private AccountSetting[] settings;
    /**
     * Created once in the constructor and reused, so acceptForm can recognise it by reference.
     */
    private final RTextForm unitActionAnimationTimeForm;
}

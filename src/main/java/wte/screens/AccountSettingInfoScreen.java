/*
 * Lets the user pick one value for a single account setting and send it to the server. set with
 * action code 1 takes the setting from argument 0. It derives the current value from the user's
 * settings bitmask and builds a description row followed by one selectable row per value, marking
 * the current one. Choosing another value asks for confirmation, and a "cai" request then sends
 * the setting type and value. The answer updates the local bitmask and goes back to the previous
 * screen.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RSelectionComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.settings.AccountSetting;

/*
 * Можно выбрать одно значение настройки из списка значений. Все значения - строки.
 * Настройка передаётся в аргументах метода set.
 */

public class AccountSettingInfoScreen extends ScrollableScreen {
	/**
	 * Setting being edited; set must run first, because every other method dereferences it.
	 */
	private AccountSetting accountSetting;
	/**
	 * Value picked in select, held until the server answers; for bitmask settings it is "0" or
	 * "1".
	 */
	private String savedNewValue;
	private static final short CHANGE_SETTING_VALUE_ACTION_TYPE = 1;
	
	public AccountSettingInfoScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	public void set(short actionTypeCode, RList arguments) {
		switch (actionTypeCode) {
			case CHANGE_SETTING_VALUE_ACTION_TYPE:
				accountSetting = (AccountSetting)arguments.get(0);
				setCurrentValue();				
				setComponents();
			break;
		}
	}
	
	public void gotServerAnswer(ResponseData response, String id) {
		if (id == "cai") {
			int bit = accountSetting.settingsBit;
			// The bit is added or removed only when its state differs from the chosen value, so it
			// is never counted twice; e.g. userSettings 36 with bit 4 set and value "0" becomes
			// 32.
			if (gameState.hasSetting(bit) && savedNewValue.equals("0")) {
				gameState.userSettings -= bit;
			} else if (!gameState.hasSetting(bit) && savedNewValue.equals("1")) {
				gameState.userSettings += bit;
			}
			screensHandler.goBack();
			infoBox.setInfo("Успешно сделано");

		}
	}
	
	public void actionConfirmed(short actionTypeCode) {
		switch (actionTypeCode) {
			case CHANGE_SETTING_VALUE_ACTION_TYPE:
				RequestParams params = new RequestParams("cai");
				params.add("ty", accountSetting.type);
				params.add("v", savedNewValue);
				serverConnection.sendRequest(params);
			break;
		}
	}
	
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig(accountSetting.name, false);
	}

	/**
	 * Row 0 is the description, so row n maps to values[n - 1]; e.g. row 2 picks values[1].
	 * Picking the current value only shows a notice and sends nothing.
	 */
	protected void select(int number, String text) {
		if (number == 0) {
			infoBox.setInfo(accountSetting.description);
		} else {
			String value = accountSetting.values[number - 1];
			if (value.equals(accountSetting.currentValue)) {
				infoBox.setInfo("Это текущее значение");
			} else {
				savedNewValue = value;
				infoBox.setConfirmation(
					"Изменить значение настройки", 
					CHANGE_SETTING_VALUE_ACTION_TYPE
				);
			}
		}
	}
	
	private void setComponents() {
		// The extra slot holds the description row; values is read with the same index as
		// valueNames, so it must be at least as long.
		components = new RDrawableComponent[accountSetting.valueNames.length + 1];
		components[0] = new RStringComponent("Описание");
		for (int i = 0; i < accountSetting.valueNames.length; i++) {
			RStringComponent stringComponent = new RStringComponent(accountSetting.valueNames[i]);
			RSelectionComponent component = new RSelectionComponent(Images.confirm, stringComponent);
			component.isSelected = (accountSetting.values[i].equals(accountSetting.currentValue));
			components[i + 1] = component;
		}
		setComponents(components);
	}
	
	private void setCurrentValue() {
		// A setting with settingsBit 0 keeps its existing currentValue; otherwise it becomes "1"
		// when the bit is set and "0" when it is not.
		if (accountSetting.settingsBit > 0) {
			accountSetting.currentValue = gameState.hasSetting(accountSetting.settingsBit) ? "1" : "0";
		}
	}

	private RDrawableComponent[] components;
}

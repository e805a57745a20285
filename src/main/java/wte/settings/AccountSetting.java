/*
 * Holds one account setting's fixed data (type code, mask bit, name, description, value labels and
 * raw values) together with the mutable value currently set on the account.
 */
package wte.settings;

// класс, описывающий настройку аккаунта
public class AccountSetting {

	/**
	 * String forms of the off and on values for settings that hold a single flag.
	 */
	public static final String VALUE_OFF = "0";
	public static final String VALUE_ON = "1";

	public final short type;
	public final int settingsBit;
	public final String name;
	public final String description;
	public final String[] valueNames;
	public final String[] values;

	// текущее значение настройки на аккаунте
	public String currentValue;

	public AccountSetting(short type, int settingsBit, String name, String description,
			String[] valueNames, String[] values) {
		this.type = type;
		this.settingsBit = settingsBit;
		this.name = name;
		this.description = description;
		this.valueNames = valueNames;
		this.values = values;
	}
}

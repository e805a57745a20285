/*
 * Packs the saved login fields and the nested settings into one semicolon-separated record and
 * restores them from it. The settings are packed with commas, so their separators do not split the
 * outer record.
 */
package wte.storage;

import regent3000.core.RStringHelper;

import wte.common.Coder;

public class StorageData {

	private static final String DELIMITER		= ";";
	private static final String SETTINGS_DELIMITER	= ",";

	public String userName = ""; 
	public String userPassword = "";
	public String deviceId = "";
	
	public ApplicationSettings applicationSettings = new ApplicationSettings(SETTINGS_DELIMITER);

	public String pack() {
		final String[] list = new String[] { 
				Coder.encode(this.userName),
				Coder.encode(this.userPassword),
				Coder.encode(this.deviceId),
				this.applicationSettings.pack()
		};
		return RStringHelper.join(DELIMITER, list);
	}

	public void unpack(String packed) {
		if (RStringHelper.isNullOrEmpty(packed))
			return;
		
		String[] list = RStringHelper.split(packed, DELIMITER);
		
		this.userName = Coder.decode(list[0]);
		this.userPassword = Coder.decode(list[1]);
		// A third field of exactly 10 characters is kept as is; any other length goes through
		// Coder.decode.
		this.deviceId = (list[2].length() == 10) ? list[2] : Coder.decode(list[2]);
		
		// A record without a fourth field keeps the default settings.
		if (list.length > 3)
			this.applicationSettings.unpack(list[3]);
	}
}

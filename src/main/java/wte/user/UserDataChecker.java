/*
 * Checks registration input. Each method returns true when the value must be rejected.
 */
package wte.user;

import regent3000.core.RStringHelper;

public class UserDataChecker {

	public static boolean isIncorrectNick(String nick) {
		// A nick needs 3 to 15 characters.
		if (nick.length() < 3 || nick.length() > 15) {
			return true;
		}
		
		for (short i = 0; i < nick.length(); i++) {
			short value = (short)nick.charAt(i);
			// Accepts digits 48 to 57 and also the hyphen, because '-' is 45, which is still below
			// 57.
			if ((value >= 48 || value == '-') && value <= 57) {
				continue;
			}
			
			// Uppercase A to Z.
			if (value >= 65 && value <= 90) {
				continue;
			}
			
			// Lowercase a to z. Any other character rejects the nick.
			if (value >= 97 && value <= 122) {
				continue;
			}
			
			return true;
		}
		return false;
	}
	
	public static boolean isIncorrectPassword(String password) {
		// A password needs 6 to 15 characters, each with a code of 127 or below, control
		// characters included.
		if (password.length() < 6 || password.length() > 15) {
			return true;
		}
		
		for (short i = 0; i < password.length(); i++) {
			char value = password.charAt(i);
			if (value <= 127) {
				continue;
			}
			return true;
		}
		
		return false;
	}
	
	public static boolean isIncorrectEmail(String email) {
		// Requires exactly one @ with text on both sides, and a domain that splits on a dot into
		// at least two parts.
		String[] emailsParts = RStringHelper.split(email, "@");
		if (emailsParts.length != 2) {
			return true;
		}
		
		String emailBeforDogPart = emailsParts[0];
		if (emailBeforDogPart.equals("")) {
			return true;
		}
		
		String emailAfterDogPart = emailsParts[1];
		if (emailAfterDogPart.equals("")) {
			return true;
		}
		
		if (RStringHelper.split(emailAfterDogPart, ".").length < 2) {
			return true;
		}
		
		return false;
	}
}

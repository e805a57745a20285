/*
 * Text and hash helpers for strings. encode and decode map each character to a pair of hex digits,
 * shifting Cyrillic into the 128 range. encodePassword reverses and shifts password bytes into the
 * range 0 to 127. getHash folds several strings into one weighted byte sum.
 */
package wte.common;

public class Coder
{
	private static final int CHAR_MIN_CODE = 0;
	private static final int CHAR_MAX_CODE = 127;
	private static final int HASH_KEY_LENGTH = 23;
	
	public static String encode(String str)
	{
		String result = "";
		
		char[] chars = str.toCharArray();
		
		for(int i=0; i<chars.length; i++)
		{
			int charCode = chars[i];
			
			// перевод кириллицы в диапазон, начинающийся со 128
			if(charCode >= 1024)
				charCode -= 1024 - 128;
			
			result += GameMath.toHex(charCode);
		}
		
		return result;
	}

	public static String decode(String str)
	{
		// Each character is read as two hex digits, high digit first. An odd length makes the last
		// bytes[i + 1] run past the end.
		byte[] bytes = str.getBytes();
		char[] decoded = new char[bytes.length / 2];
		
		for(int i=0; i<bytes.length; i+=2)
		{
			int charCode = GameMath.fromHex(bytes[i]) * 16 + GameMath.fromHex(bytes[i + 1]);
			
			// Codes below 15 come back as spaces, so encode followed by decode does not return
			// control characters.
			if(charCode < 15) // спецсимвол
				decoded[i / 2] = ' ';
			else if(charCode < 128)
				decoded[i / 2] = (char)charCode;
			else
				// обратный перевод кириллицы в юникодный диапазон, начинающийся с 1024
				decoded[i / 2] = (char)(charCode + 1024 - 128);
		}
		
		return String.valueOf(decoded);
	}

	public static String encodePassword(String password)
	{
		byte[] bytes = password.getBytes();
		char[] encoded = new char[bytes.length];
		
		short i2 = 0;
		// The output is reversed: bytes[i] goes to position length-1-i, after adding i*3+1.
		// Example: "ab" gives 'b'+4 = 'f', then 'a'+1 = 'b', so "fb".
		for(int i = bytes.length - 1; i >= 0; i--, i2++)
			encoded[i2] = (char) convertCharCode((bytes[i] + i * 3 + 1));
		
		return String.valueOf(encoded, 0, encoded.length);
	}
	
	/**
	 * Wraps by 127, not 128. So 128 becomes 1 and 130 becomes 3, while 127 stays 127. A negative
	 * byte such as -50 becomes 77.
	 */
	private static int convertCharCode(int charCode)
	{
		while(charCode > CHAR_MAX_CODE)
			charCode -= CHAR_MAX_CODE;
		while(charCode < CHAR_MIN_CODE)
			charCode += CHAR_MAX_CODE;
		
		return charCode;
	}

	
	/**
	 * Runs 23 rounds with weights 24 down to 2, taking byte i mod length from every string. Short
	 * strings are cycled that way. An empty string makes the modulo throw ArithmeticException.
	 */
	public static int getHash(String[] strings)
	{
		Bytes[] byteArrays = new Bytes[strings.length];
		for(int i=0; i<strings.length; i++)
		{
			byteArrays[i] = new Bytes();
			byteArrays[i].value = strings[i].getBytes();
		}

		int hash = 0;
		for(int i=0; i<HASH_KEY_LENGTH; i++)
			for(int j=0; j<byteArrays.length; j++)
				hash += (HASH_KEY_LENGTH - i + 1) * byteArrays[j].value[i % byteArrays[j].value.length];

		return hash;
	}
	
	private static class Bytes
	{
		public byte[] value;
	}
}

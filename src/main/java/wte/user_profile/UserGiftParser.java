/*
 * Builds a UserGift by reading a response in fixed order: id, gift type byte, sender uid,
 * timestamp, then message.
 */
package wte.user_profile;

import regent3000.drawing.component.text.RTextComponent;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class UserGiftParser {

	public static UserGift parse(ResponseData response) {

		UserGift result = new UserGift();

		// The reads consume the response sequentially, so reordering them would shift every later
		// field.
		result.id = response.getInt();
		result.image = GiftsHelper.getImage(response.getByte());

		String uid = response.getString();

		// The date is parsed straight from the response, between the uid and message reads.
		result.info = "от " + uid + " " + RDateTimeFormatter.format(RDateTimeParser.parse(response), false, false);

		String message = response.getString();
		result.message = new RTextComponent(message);

		return result;
	}
}

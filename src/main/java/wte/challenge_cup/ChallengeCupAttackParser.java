/*
 * Decodes one ChallengeCupAttack from a response.
 */
package wte.challenge_cup;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.server_connection.ResponseData;

public class ChallengeCupAttackParser {

	public static ChallengeCupAttack parse(ResponseData resp) {
		ChallengeCupAttack res = new ChallengeCupAttack();
		res.type = resp.getByte();
		res.isSuccessful = resp.getBoolean();
		res.enemyName = resp.getString();
		res.isFinished = resp.getBoolean();
		// The end date is present in the stream only for finished battles. Unfinished ones read
		// nothing more and get fixed text saying the battle is not finished yet.
		if (!res.isFinished) {
			res.endTimeStr = "Ещё не закончена";
		} else {
			res.endTimeStr = RDateTimeFormatter.format(RDateTimeParser.parse(resp), true, false);
		}
		return res;
	}
}

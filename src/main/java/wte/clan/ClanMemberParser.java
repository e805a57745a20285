/*
 * Builds a ClanMember from the next fields of a response. It reads them in fixed wire order and
 * formats the time period into timeStr once, at parse time.
 */
package wte.clan;

import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;

public class ClanMemberParser
{
	public static ClanMember parse(ResponseData responseData)
	{
		ClanMember clanMember = new ClanMember();
		clanMember.name = responseData.getString();
		clanMember.isLeader = responseData.getBoolean();
		clanMember.isOnline = responseData.getBoolean();
		// Rights arrive as an unsigned short, from 0 to 65535.
		clanMember.rights = responseData.getUnsignedShort();
		clanMember.mapLevel = responseData.getByte();
		clanMember.castleX = responseData.getShort();
		clanMember.castleY = responseData.getShort();
		// The raw int is not kept. Only the formatted string reaches the row.
		clanMember.timeStr = PeriodFormatter.format(responseData.getInt(), true, false);
		return clanMember;
	}
}

/*
 * Builds a Mine from a response by reading coordinates first and then a short income, so the read
 * order must match the response layout.
 */
package wte.map;

import wte.common.CoordinatesParser;
import wte.server_connection.ResponseData;

public class MineParser
{
	public static Mine parse(ResponseData data)
	{
		Mine mine = new Mine();

		mine.coor = CoordinatesParser.parse(data);

		mine.income = data.getShort();

		return(mine);
	}
}

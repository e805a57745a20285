/*
 * Reads one coordinate pair as two shorts.
 */
package wte.common;

import wte.server_connection.ResponseData;

public class CoordinatesParser
{
	public static Coordinates parse(ResponseData responseData)
	{
		// Java evaluates arguments left to right, so the first short is the first argument.
		return new Coordinates(responseData.getShort(), responseData.getShort());
	}
}

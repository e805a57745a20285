/*
 * Decodes a date-time from response data: a flag byte comes first, then seconds, minutes and hours
 * unless flagged, then day and month, then a short year unless flagged. Skipped fields become
 * zero.
 */
package wte.common;

import regent3000.core.RDateTime;
import regent3000.core.RMathHelper;

import wte.server_connection.ResponseData;

public class RDateTimeParser
{
	/**
	 * These bits in the leading byte mark fields left out of the stream.
	 */
	private static final int PARSE_NO_SECONDS = 1;
	private static final int PARSE_NO_YEAR = 1 << 1;
	private static final int PARSE_NO_MINUTES = 1 << 2;
	private static final int PARSE_NO_HOURS = 1 << 3;

	public static RDateTime parse(ResponseData data)
	{
		byte params = data.getByte();

		// The reads must run in this order to match the byte layout. For example, params 5 (bits 1
		// and 4) skips seconds and minutes, so the next byte read is hours.
		byte seconds = RMathHelper.has(params, PARSE_NO_SECONDS) ? (byte)0 : data.getByte(); 
		byte minutes = RMathHelper.has(params, PARSE_NO_MINUTES) ? (byte)0 : data.getByte();
		byte hours = RMathHelper.has(params, PARSE_NO_HOURS) ? (byte)0 : data.getByte();
		byte day = data.getByte();
		byte month = data.getByte();
		short year = RMathHelper.has(params, PARSE_NO_YEAR) ? 0 : data.getShort();
		return new RDateTime(year, month, day, hours, minutes, seconds);
	}
}

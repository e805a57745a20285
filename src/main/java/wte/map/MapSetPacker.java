/*
 * Writes a MapSet into request parameter "m" as a flat corner array: block i's lower-left goes at
 * index 2i and its upper-right at 2i+1, so three blocks give six entries.
 */
package wte.map;

import wte.common.Coordinates;
import wte.server_connection.RequestParams;

public class MapSetPacker
{
	public static void pack(RequestParams params,MapSet map)
	{
		Coordinates[] data = new Coordinates[map.size()*2];

		for (int i=0;i<map.size();i++)
		{
			MapBlock block = map.getElement(i);

			data[i*2] = block.getLeftDown();
			data[i*2+1] = block.getRightUp();
		}

		params.add("m",data);
	}
}

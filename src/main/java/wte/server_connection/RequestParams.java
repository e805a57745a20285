/*
 * Accumulates key=value strings and joins them with & into a request body. The constructor adds
 * the action pair under key "a" before any other pair, and later add calls append pairs in call
 * order. Overloads turn ints, booleans (as 1 or 0), lists, arrays and coordinates into strings,
 * and set values are joined with commas. Example: new RequestParams("list") followed by
 * add("mipfi", 5) packs to "a=list&mipfi=5".
 */
package wte.server_connection;

import regent3000.core.RList;
import regent3000.core.RStringHelper;

import wte.common.Coder;
import wte.common.Coordinates;

public class RequestParams
{
    private static final String PAIR_DELIMITER = "=";

    private static final String IN_SET_DELIMITER = ",";

    private static final String PAIRS_DELIMITER = "&";

    private static final String ACTION_KEY_NAME = "a";

    private final String requestType;

    private final RList pairs;

    public RequestParams(String requestType)
    {
        pairs = new RList();

        this.requestType = requestType;

        addInternal(ACTION_KEY_NAME, requestType);
    }

    /**
     * Values are added as given. Only encodeAndAdd runs them through Coder.encode first, so a raw
     * value containing = or & is not escaped here.
     */
    public void add(String key, String value)
    {
        addInternal(key, value);
    }

    public void add(String key, int value)
    {
        addInternal(key, value + "");
    }

    public void add(String key, boolean value)
    {
        addInternal(key, value ? "1" : "0");
    }

    public void add(String key, RList array)
    {
        addInternal(key, array.join(IN_SET_DELIMITER));
    }

    public void add(String key, int[] array)
    {
        addInternal(key, RStringHelper.join(IN_SET_DELIMITER, array));
    }

    public void add(String key, Object[] array)
    {
        addInternal(key, RStringHelper.join(IN_SET_DELIMITER, array));
    }

    public String getRequestType()
    {
        return requestType;
    }

    public String pack()
    {
        return pairs.join(PAIRS_DELIMITER);
    }

    public void encodeAndAdd(String key, String value)
    {
        value = Coder.encode(value);
        add(key, value);
    }

    public void add(String key, Coordinates coords)
    {
        add(key, new Coordinates[] { coords });
    }

    /**
     * Coordinates are flattened to x,y pairs: (1,2) and (3,4) become "1,2,3,4".
     */
    public void add(String key, Coordinates[] coords)
    {
        int[] array = new int[coords.length * 2];

        for (int i = 0; i < coords.length; i++)
        {
            array[i * 2] = coords[i].x;
            array[i * 2 + 1] = coords[i].y;
        }

        add(key, array);
    }

    private void addInternal(String key, String value)
    {
        value = key + PAIR_DELIMITER + value;
        pairs.add(value);
    }
}

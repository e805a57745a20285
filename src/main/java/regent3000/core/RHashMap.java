package regent3000.core;

import java.util.HashMap;

/**
 * A map from any keys to any values. Byte and Short keys are stored as Integer, so a value added
 * under an int key is found with a short key of the same value and vice versa.
 */
public class RHashMap {
    private final HashMap<Object, Object> map = new HashMap<Object, Object>();

    /**
     * Adds the value or replaces the one already stored under the key.
     */
    public void add(Object key, Object value) {
        map.put(normalize(key), value);
    }

    /**
     * Returns null when the key is absent.
     */
    public Object get(Object key) {
        return map.get(normalize(key));
    }

    /**
     * Reads a boxed number of any integral width; an absent key gives 0.
     */
    public int getInt(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    /**
     * Reads a boxed number of any integral width; an absent key gives 0.
     */
    public short getShort(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).shortValue();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(normalize(key));
    }

    public void remove(Object key) {
        map.remove(normalize(key));
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void clear() {
        map.clear();
    }

    private static Object normalize(Object key) {
        if (key instanceof Short || key instanceof Byte)
            return Integer.valueOf(((Number) key).intValue());
        return key;
    }
}

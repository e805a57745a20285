package regent3000.core;

import java.util.HashSet;

/**
 * A set of objects compared with equals.
 */
public class RHashSet {
    private final HashSet<Object> items = new HashSet<Object>();

    public void add(Object item) {
        items.add(item);
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }
}

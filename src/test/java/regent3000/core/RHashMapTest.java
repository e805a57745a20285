package regent3000.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RHashMapTest {

    /**
     * Tables filled with int keys are read with short codes and the other way round.
     */
    @Test
    public void intAndShortKeysMeet() {
        RHashMap map = new RHashMap();
        map.add(1, "connected");
        map.add((short) 2, "waiting");

        assertTrue(map.containsKey((short) 1));
        assertEquals("connected", map.get((short) 1));
        assertEquals("waiting", map.get(2));

        map.remove((byte) 2);
        assertFalse(map.containsKey(2));
    }
}

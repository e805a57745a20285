package regent3000.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RListTest {

    private static RList<String> abcd() {
        RList<String> list = new RList<String>();
        list.add("a");
        list.add("b");
        list.add("c");
        list.add("d");
        return list;
    }

    /**
     * setSize(i) drops entry i and all after it; pop takes from the end; removeAt shifts later
     * entries down.
     */
    @Test
    public void cutPopAndRemoveKeepOrder() {
        RList<String> list = abcd();
        list.setSize(3);
        assertEquals("a,b,c", list.join(","));
        assertEquals("c", list.pop());
        assertEquals("a,b", list.join(","));

        list = abcd();
        list.removeAt(1);
        assertEquals("c", list.get(1));
        assertEquals(3, list.size());
    }

    /**
     * Screen parameters are added with one integer width and read with the other.
     */
    @Test
    public void integralValuesReadAtEitherWidth() {
        RList list = new RList(2);
        list.add(33);
        list.add((short) -1);
        assertEquals((short) 33, list.getShort(0));
        assertEquals(-1, list.getInt(1));
    }

    /**
     * An array is one element, not a sequence of them.
     */
    @Test
    public void arrayIsOneElement() {
        RList list = new RList();
        String[] bonuses = {"x", "y"};
        list.add(bonuses);
        assertEquals(1, list.size());
        assertEquals(bonuses, list.get(0));
    }
}

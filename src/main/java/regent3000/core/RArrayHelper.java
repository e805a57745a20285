package regent3000.core;

/**
 * Array searches and copies.
 */
public class RArrayHelper {
    /**
     * Compares with equals; a null value matches a null element.
     */
    public static boolean contains(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i]))
                return true;
        }
        return false;
    }

    public static boolean contains(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value)
                return true;
        }
        return false;
    }

    /**
     * Copies length elements like System.arraycopy; the elements themselves are shared.
     */
    public static void copy(Object[] src, int srcPos, Object[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /**
     * Returns a new array with the same values.
     */
    public static int[] createCopy(int[] array) {
        int[] copy = new int[array.length];
        System.arraycopy(array, 0, copy, 0, array.length);
        return copy;
    }
}

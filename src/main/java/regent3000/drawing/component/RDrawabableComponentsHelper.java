package regent3000.drawing.component;

import regent3000.core.RList;

/**
 * Conversions of component lists.
 */
public class RDrawabableComponentsHelper {
    /**
     * Copies a list holding only components into a typed array.
     */
    public static RDrawableComponent[] toArray(RList list) {
        RDrawableComponent[] array = new RDrawableComponent[list.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = (RDrawableComponent) list.get(i);
        return array;
    }
}

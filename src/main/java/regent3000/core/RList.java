package regent3000.core;

import java.util.ArrayList;

/**
 * A growable list of any objects. add takes any object, so an array is stored as one element.
 * indexOf, contains and remove compare with equals.
 */
public class RList<T> {
    private final ArrayList<Object> items;

    public RList() {
        items = new ArrayList<Object>();
    }

    /**
     * The capacity is only a hint; the list starts empty.
     */
    public RList(int initialCapacity) {
        items = new ArrayList<Object>(initialCapacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(RList list) {
        items.addAll(list.items);
    }

    public void addAll(Object[] array) {
        for (int i = 0; i < array.length; i++)
            items.add(array[i]);
    }

    /**
     * Inserts before index; index may equal size() to append.
     */
    public void insertAt(int index, Object item) {
        items.add(index, item);
    }

    public void setAt(int index, Object item) {
        items.set(index, item);
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) items.get(index);
    }

    /**
     * Removes and returns the last element.
     */
    @SuppressWarnings("unchecked")
    public T pop() {
        return (T) items.remove(items.size() - 1);
    }

    /**
     * Reads a boxed number of any integral width, so a value added as short reads as int.
     */
    public int getInt(int index) {
        return ((Number) items.get(index)).intValue();
    }

    /**
     * Reads a boxed number of any integral width, so a value added as int reads as short.
     */
    public short getShort(int index) {
        return ((Number) items.get(index)).shortValue();
    }

    public boolean getBoolean(int index) {
        return ((Boolean) items.get(index)).booleanValue();
    }

    public String getString(int index) {
        return (String) items.get(index);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    /**
     * Cuts the list back to newSize elements; the element at newSize and all after it are dropped.
     */
    public void setSize(int newSize) {
        items.subList(newSize, items.size()).clear();
    }

    /**
     * Later elements shift down by one.
     */
    public void removeAt(int index) {
        items.remove(index);
    }

    /**
     * Removes the first element equal to item, if any.
     */
    public void remove(Object item) {
        items.remove(item);
    }

    /**
     * Returns the index of the first element equal to item, or -1.
     */
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    /**
     * Joins the elements' string forms, e.g. 1, 2, 3 with "," gives "1,2,3"; an empty list gives "".
     */
    public String join(String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0)
                builder.append(delimiter);
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    /**
     * Copies the elements, which must all be strings, into a new array.
     */
    public String[] toStringArray() {
        String[] array = new String[items.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = (String) items.get(i);
        return array;
    }
}

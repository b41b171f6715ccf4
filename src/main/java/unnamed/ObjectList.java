/*
 * Wraps an untyped ArrayList as a general list of any objects. Typed getters cast on read, and a
 * few helpers handle stack and string use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class ObjectList {

    private final ArrayList items;

    public ObjectList() {

        items = new ArrayList();
    }

    // capacity

    public ObjectList(int size) {

        items = new ArrayList(size);
    }

    // copy

    public ObjectList(Object[] array) {

        // Copies the array's elements into the list, so later changes to the array do not affect
        // it.
        items = new ArrayList(array.length);
        items.addAll(Arrays.asList(array));
    }

    public final void add(Object obj) {

        items.add(obj);

    }

    public final void addAllFrom(ObjectList list) {

        items.addAll(list.items);

    }

    public final void addArray(Object[] array) {

        items.addAll(Arrays.asList(array));

    }

    public final void insertAt(int index, UnitStats unit) {

        items.add(index, unit);

    }

    public final void replaceAt(int index, UnitStats unit) {

        items.set(index, unit);

    }

    public final Object getAt(int index) {

        return items.get(index);

    }

    /**
     * Removes the first element equal to obj; removeAt removes by position, and an int passed here
     * is boxed and matched by value.
     */
    public final void removeItem(Object obj) {

        items.remove(obj);

    }

    public final void removeAt(int index) {

        items.remove(index);

    }

    public final boolean containsPoint(Cell point) {

        int index = -1;

        for (int i = 0; i < items.size(); i++) {

            Object item = items.get(i);

            // Equality is decided by the argument's equals, so null elements are fine but a null
            // point throws NullPointerException.
            if (point.equals(item)) {

                index = i;
                break;

            }

        }

        if (index >= 0) {

            return true;

        }

        return false;

    }

    public final int size() {

        return items.size();

    }

    public final void clearAll() {

        items.clear();

    }

    // Primitives

    public final void addInt(int n) {

        items.add(n); // boxing

    }

    public final void addBool(boolean b) {

        items.add(b); // autobox

    }

    public final int getInt(int index) {

        Object obj = getAt(index);

        // Throws ClassCastException if the element is not an Integer, and NullPointerException if
        // it is null.
        return (int) obj; // auto unbox

    }

    public final short getShort(int index) {

        Integer n = (Integer) getAt(index);

        // Narrows to 16 bits: 70000 becomes 4464 (70000 - 65536).
        return (short) n.intValue();

    }

    public final boolean getBool(int index) {

        Object obj = getAt(index);

        return (boolean) obj; // auto unbox

    }

    public final String getString(int index) {

        return (String) getAt(index);

    }

    public final boolean isEmpty() {

        if (items.size() == 0) {

            return true;

        }

        return false;

    }

    public final Object pop() {

        // On an empty list the index is -1 and get throws IndexOutOfBoundsException.
        int index = items.size() - 1; // last index

        Object obj = getAt(index);
        removeAt(index);

        return obj;

    }

    public final String[] toStringArray() {

        String[] array = new String[items.size()];

        for (int i = 0; i < array.length; i++) {

            // Every element must be a String or null, or the cast throws ClassCastException.
            String s = getString(i);
            array[i] = s;

        }

        return array;

    }

    public final String join(String sep) {

        if (isEmpty()) {

            return "";

        }

        // Elements are appended in their string form, null as "null": [1, 2, 3] joined with ", "
        // gives "1, 2, 3".
        StringBuilder sb = new StringBuilder();

        Object s = getAt(0);
        sb.append(s);

        for (int i = 1; i < items.size(); i++) {

            sb.append(sep);

            s = getAt(i);
            sb.append(s);

        }

        String all = sb.toString();

        return all;

    }
}

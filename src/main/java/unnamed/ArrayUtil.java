/*
 * Static array helpers: a membership test that compares with equals, a direct pass-through to
 * System.arraycopy, and a filter that copies the strings a predicate keeps into a new list in
 * their original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

// array helpers
public class ArrayUtil {

    public static boolean contains(Object[] array, Object value) {
        for (Object item : array) {
            // Null entries are skipped, so searching for null always returns false.
            if (item != null && item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static void arraycopy(Object src, int srcPos, Object dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static List<String> filter(String[] array, Function<String, Boolean> keep) {
        List<String> kept = new ArrayList<>();
        for (String item : array) {
            if (keep.apply(item)) {
                kept.add(item);
            }
        }
        return kept;
    }
}

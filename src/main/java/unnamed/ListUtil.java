/*
 * Untyped list helpers built on java.util.function interfaces: search by predicate, filtering,
 * mapping to Component, int or boolean arrays, and indexing into a HashMap by an integer key. Each
 * walks the list once in index order, and all but the search helpers build a new list, array or
 * map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

// list helpers
public class ListUtil {

    public static int indexOf(List list, Predicate test) {
        for (int i = 0; i < list.size(); i++) {
            if (test.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static Object findFirst(List list, Predicate test) {
        int i = indexOf(list, test);
        // Returns null both when nothing matches and when the matching element is itself null.
        return i < 0 ? null : list.get(i);
    }

    public static boolean anyMatch(Collection items, Predicate test) {
        // Stops at the first match; an empty collection gives false.
        return items.stream().anyMatch(test);
    }

    public static List filter(List list, Function<?, Boolean> keep) {
        Function f = keep;
        List kept = new ArrayList();
        for (Object item : list) {
            // The result is cast and unboxed, so keep must return a non-null Boolean for every
            // element.
            if ((Boolean) f.apply(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    public static Component[] map(List list, Function<?, Component> make) {
        Function f = make;
        Component[] result = new Component[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Each result is cast to Component, so make must return a Component or null for every
            // element.
            result[i] = (Component) f.apply(list.get(i));
        }
        return result;
    }

    public static int[] mapToInts(List list, ToIntFunction f) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = f.applyAsInt(list.get(i));
        }
        return result;
    }

    public static <T> Map<Integer, T> indexBy(List list, Function<T, Integer> key) {
        Map<Integer, T> result = new HashMap<>();
        for (Object item : list) {
            // Duplicate keys overwrite: with keys 1, 2, 1 the map has two entries, and key 1 maps
            // to the third element.
            result.put(key.apply((T) item), (T) item);
        }
        return result;
    }

    public static boolean[] mapToBools(List list, Predicate test) {
        boolean[] result = new boolean[list.size()];
        for (int i = 0; i < result.length; i++) {
            // The result array lines up with the list: entry i is the test on element i.
            result[i] = test.test(list.get(i));
        }
        return result;
    }
}

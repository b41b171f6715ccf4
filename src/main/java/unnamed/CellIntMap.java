/*
 * Maps cells to int values. get unboxes the stored Integer, so callers check contains first, as
 * TileInfoProvider.evaluate does.
 */
package unnamed;

import java.util.HashMap;

public class CellIntMap {
    private final HashMap map = new HashMap();

    public final void put(Cell key, int value) {
        this.map.put(key, value);
    }

    public final boolean contains(Cell key) {
        return this.map.containsKey(key);
    }

    public final int get(Cell key) {
        return (Integer)this.map.get(key);
    }

    public final void clear() {
        this.map.clear();
    }
}

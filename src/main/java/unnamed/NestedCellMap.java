/*
 * Two-level map from layer to cell to MapSite. put creates a layer's map on first use. contains
 * answers false for an unknown layer, but get does not check this, so callers test contains first.
 * remove drops a whole layer at once.
 */
package unnamed;

import java.util.HashMap;

public class NestedCellMap {
    private final HashMap map = new HashMap();
    
    public final void put(int layer, Cell cell, MapSite info) {
        if (!this.map.containsKey(layer)) {
            this.map.put(layer, new HashMap());
        }
        HashMap m;
        (m = (HashMap)this.map.get(layer)).put(cell, info);
    }
    
    public final boolean contains(int layer, Cell cell) {
        if (!this.map.containsKey(layer))
            return false;
        HashMap m;
        return (m = (HashMap)this.map.get(layer)).containsKey(cell);
    }
    
    public final MapSite get(int layer, Cell cell) {
        HashMap m;
        return (MapSite)(m = (HashMap)this.map.get(layer)).get(cell);
    }
    
    public final void remove(int layer) {
        this.map.remove(layer);
    }
    
    public final void clear() {
        this.map.clear();
    }
}

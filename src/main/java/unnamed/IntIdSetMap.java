/*
 * Keeps a set of cells for each integer layer. add creates a layer's set on first use, and
 * contains answers false for any layer nothing was added to.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class IntIdSetMap {
    private final HashMap map = new HashMap<>();
    
    public final void add(int layer, Cell cell) {
        if (!this.map.containsKey(layer)) {
            this.map.put(layer, new HashSet<>());
        }
        ((HashSet)this.map.get(layer)).add(cell);
    }
    
    public final boolean contains(int layer, Cell cell) {
        if (!this.map.containsKey(layer))
            return false;
        return ((HashSet)this.map.get(layer)).contains(cell);
    }
    
    public final void clear() {
        this.map.clear();
    }
}

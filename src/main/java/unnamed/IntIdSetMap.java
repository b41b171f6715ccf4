package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class IntIdSetMap {
    private final HashMap map = new HashMap<>();
    
    public final void add(int side, Point2 cell) {
        if (!this.map.containsKey(side)) {
            this.map.put(side, new HashSet<>());
        }
        ((HashSet)this.map.get(side)).add(cell);
    }
    
    public final boolean contains(int side, Point2 cell) {
        if (!this.map.containsKey(side))
            return false;
        return ((HashSet)this.map.get(side)).contains(cell);
    }
    
    public final void clear() {
        this.map.clear();
    }
}

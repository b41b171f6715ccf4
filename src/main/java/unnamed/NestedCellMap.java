package unnamed;

import java.util.HashMap;

public class NestedCellMap {
    private final HashMap map = new HashMap();
    
    public final void put(int side, Point2 cell, MapSite info) {
        if (!this.map.containsKey(side)) {
            this.map.put(side, new HashMap());
        }
        HashMap m;
        (m = (HashMap)this.map.get(side)).put(cell, info);
    }
    
    public final boolean contains(int side, Point2 cell) {
        if (!this.map.containsKey(side))
            return false;
        HashMap m;
        return (m = (HashMap)this.map.get(side)).containsKey(cell);
    }
    
    public final MapSite get(int side, Point2 cell) {
        HashMap m;
        return (MapSite)(m = (HashMap)this.map.get(side)).get(cell);
    }
    
    public final void remove(int side) {
        this.map.remove(side);
    }
    
    public final void clear() {
        this.map.clear();
    }
}

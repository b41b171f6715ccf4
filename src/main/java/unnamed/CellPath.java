package unnamed;

public class CellPath {
    private final Point2[] tiles;
    
    public CellPath(Point2[] tiles) {
        this.tiles = tiles;
    }
    
    public final Point2 get(int index) {
        return this.tiles[index];
    }
    
    public final int size() {
        return this.tiles.length;
    }
}

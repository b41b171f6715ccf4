/*
 * Wraps a cell array as an ordered path read by index; get follows the array's bounds.
 */
package unnamed;

public class CellPath {
    private final Cell[] tiles;
    
    public CellPath(Cell[] tiles) {
        this.tiles = tiles;
    }
    
    public final Cell get(int index) {
        return this.tiles[index];
    }
    
    public final int size() {
        return this.tiles.length;
    }
}

/*
 * Holds the candidate paths, the target's enemy and foreign-ownership flags, and a cursor.
 * nextPath advances the cursor and wraps it, so with 3 paths index 2 goes back to 0. Call
 * currentPath only when isEmpty is false.
 */
package unnamed;

public class PathResult {
    private final CellPath[] paths;
    private int pathIndex = 0;
    public final boolean hasEnemies;
    public final boolean hasForeignUnit;
    
    public PathResult(CellPath[] paths, boolean hasEnemies, boolean hasForeignUnit) {
        this.paths = paths;
        this.hasEnemies = hasEnemies;
        this.hasForeignUnit = hasForeignUnit;
    }
    
    public final boolean isEmpty() {
        if (this.paths.length == 0)
            return true;
        return false;
    }
    
    public final boolean hasMultiplePaths() {
        if (this.paths.length > 1)
            return true;
        return false;
    }
    
    public final CellPath currentPath() {
        return this.paths[this.pathIndex];
    }
    
    public final void nextPath() {
        this.pathIndex++;
        if (this.pathIndex == this.paths.length)
            this.pathIndex = 0;
    }
}

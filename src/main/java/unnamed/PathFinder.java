/*
 * Finds short routes for units moving onto a target cell and flags what waits there. findPaths
 * rejects a target that is inaccessible, or whose own group would grow beyond 5 units. It then
 * lets collectPaths walk neighbors depth-first on a shared cell stack. Only routes of 2 to 4 cells
 * are returned, shortest first, along with flags for enemy units and for foreign ownership of an
 * empty target.
 */
package unnamed;

public class PathFinder {
    private final GameState world;
    /**
     * Read as x, y pairs, one pair per neighbor of a cell.
     */
    private static final short[] NEIGHBOR_OFFSETS = {
            0, 1, 0, -1, 1, 0, -1, 0, 1, 1, 1, -1, -1, 1, -1, -1
    };
    
    public PathFinder(GameState world) {
        this.world = world;
    }
    
    public final PathResult findPaths(Cell from, Cell to, int movingCount) {
        // A unit already on the target gets a one-cell path and no flags.
        if (from.equals(to)) {
            CellPath[] sequences = { new CellPath(new Cell[] { from }) };
            return new PathResult(sequences, false, false);
        }
        if (!CellUtils.isAccessible(this.world, to)) {
            return new PathResult(new CellPath[0], false, false);
        }
        // Arrivals are the moving units plus one. With 2 moving and 3 own units already on the
        // target, 3 + 3 = 6 exceeds 5 and no path is offered.
        int arriving = movingCount + 1;
        UnitGroup group;
        if (this.world.unitPositions.contains(this.world.layer, to) && (group = this.world.unitPositions.get(this.world.layer, to)).getCommonOwnerId() == this.world.currentPlayer && group.getUnitCount() + arriving > 5) {
            return new PathResult(new CellPath[0], false, false);
        }
        ObjectList found = new ObjectList();
        collectPaths(found, new ObjectList(), from, to, arriving);
        // shorter paths first
        ObjectList sorted = new ObjectList(found.size());
        // Paths of the same length keep their discovery order.
        for (int length = 2; length <= 4; length++) {
            for (int k = 0; k < found.size(); k++) {
                Cell[] path;
                if ((path = (Cell[])found.getAt(k)).length == length)
                    sorted.add(path);
            }
        }
        CellPath[] sequences = new CellPath[sorted.size()];
        for (int k = 0; k < sequences.length; k++) {
            Cell[] path = (Cell[])sorted.getAt(k);
            sequences[k] = new CellPath(path);
        }
        Cell target = to;
        PathFinder finder = this;
        UnitGroup targetGroup;
        // get returns an empty group for a free cell, so a count of 0 means no enemies.
        boolean hasEnemies = ((targetGroup = world.unitPositions.get(finder.world.layer, target)).getUnitCount() > 0 && targetGroup.getCommonOwnerId() != finder.world.currentPlayer);
        Cell ownedTarget = to;
        PathFinder ownerFinder = this;
        // Only a target without units is checked for an owner other than the player.
        boolean foreignOwned = (!world.unitPositions.contains(ownerFinder.world.layer, ownedTarget) && ownerFinder.world.cellOwners.contains(ownerFinder.world.layer, ownedTarget) && !ownerFinder.world.cellOwners.get(ownerFinder.world.layer, ownedTarget).owner.equals(ownerFinder.world.playerName));
        return new PathResult(sequences, hasEnemies, foreignOwned);
    }
    
    /**
     * current is one stack shared by the whole search. Each call pushes from and pops it on exit,
     * so the caller gets the stack back unchanged.
     */
    private void collectPaths(ObjectList results, ObjectList current, Cell from, Cell to, int arriving) {
        current.add(from);
        for (int k = 0; k < NEIGHBOR_OFFSETS.length; k += 2) {
            Cell next;
            if ((next = new Cell(from.x + NEIGHBOR_OFFSETS[k], from.y + NEIGHBOR_OFFSETS[k + 1])).equals(to)) {
                Cell[] path = new Cell[current.size() + 1];
                for (int j = 0; j < current.size(); j++)
                    path[j] = (Cell)current.getAt(j);
                path[current.size()] = next;
                results.add(path);
            } else if (!current.containsPoint(next)) {
                int remaining = to.distanceTo(next);
                MapSite info;
                UnitGroup group;
                // A step is taken only when the current length plus the distance to the target
                // stays within 3. The cell must also be accessible, not owned by another player,
                // and either free of units or holding an own group with room for the arrivals.
                if (current.size() + remaining <= 3 && CellUtils.isAccessible(this.world, next) && (!this.world.cellOwners.contains(this.world.layer, next) || (info = this.world.cellOwners.get(this.world.layer, next)).owner.equals(this.world.playerName)) && (!this.world.unitPositions.contains(this.world.layer, next) || (group = this.world.unitPositions.get(this.world.layer, next)).getCommonOwnerId() == this.world.currentPlayer && group.getUnitCount() + arriving <= 5))
                    collectPaths(results, current, next, to, arriving);
            }
        }
        current.pop();
    }
}

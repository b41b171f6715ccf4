/*
 * Gives each map layer an int per cell from the stored cell value. Layer 0 gets the blocked part.
 * Layer 1 gets the type, raised by the relation to the owner when the type is 1 and the cell is
 * owned. Layer 2 gets the group plus one. Unknown cells and other layers give 0.
 */
package unnamed;

public class TileInfoProvider implements TileValuator {
    private final GameState world;
    
    public TileInfoProvider(GameState world) {
        this.world = world;
    }
    
    @Override
    public final int evaluate(int layer, Cell cell) {
        int result = 0;
        if (this.world.cellValues.contains(cell)) {
            int value = this.world.cellValues.get(cell);
            if (layer == 0) {
                result = CellUtils.blockedOf(value);
            } else if (layer == 1 && (result = CellUtils.typeOf(value)) == 1 && this.world.cellOwners.contains(this.world.layer, cell)) {
                MapSite info = this.world.cellOwners.get(this.world.layer, cell);
                result += CellUtils.relationTo(world, info);
            }
            if (layer == 2) {
                result = CellUtils.groupOf(value);
                result++;
            }
        }
        return result;
    }
}

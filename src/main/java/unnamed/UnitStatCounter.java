/*
 * Scores a cell from its stored cell value for the TileValuator interface. Kind 0 gives the
 * blocked part, and kind 2 gives the slot plus one. Kind 1 gives the region, and region 1 adds the
 * relation to its owner site on the current layer. A cell without a value, or any other kind,
 * scores 0.
 */
package unnamed;

public class UnitStatCounter implements TileValuator {

    private final GameState battleState;


    public UnitStatCounter(GameState state) {
        battleState = state;
    }


    @Override
    public final int evaluate(int kind, Cell cell) {
        int result = 0;
        if (battleState.cellValues.contains(cell)) {
            int cellValue = battleState.cellValues.get(cell);
            if (kind == 0) {
                result = CellUtils.blockedOf(cellValue);
            }
            else if (kind == 1 && (result = CellUtils.regionOf(cellValue)) == 1 && battleState.cellOwners.contains(battleState.layer, cell)) {
                MapSite owner = battleState.cellOwners.get(battleState.layer, cell);
                result += CellUtils.relationTo(battleState, owner);
            }
            if (kind == 2) {
                result = CellUtils.slotOf(cellValue);
                result++;
            }
        }
        return result;
    }
}

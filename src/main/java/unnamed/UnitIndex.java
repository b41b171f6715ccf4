package unnamed;

public class UnitIndex {
    public static void addUnit(GameState state, UnitStats unit) {
        if (unit.rank == 0 && unit.wins >= 0) {
            state.unitLists.put(state.layer, unit);
        } else if (unit.rank > 0) {
            state.unitPositions.add(state.layer, unit);
        }
        if (unit.count == state.currentPlayer) {
            ObjectList cell;
            ObjectList cellAlias = cell = state.currentCell();
            UnitStats inserted = unit;
            ObjectList list = cellAlias;
            // units whose y is not 30000 come first, then by level, then by order
            int placed = (inserted.lockId.y != 30000) ? 1 : 0;
            int index;
            for (index = 0; index < list.size(); index++) {
                UnitStats other;
                int otherPlaced = ((other = (UnitStats) list.getAt(index)).lockId.y != 30000) ? 1 : 0;
                if ((placed != 0 || otherPlaced == 0) && (placed != 0 && otherPlaced == 0 || inserted.level < other.level || inserted.level == other.level && inserted.order < other.order))
                    break;
            }
            list.insertAt(index, inserted);
            return;
        }
    }
    
    public static void removeUnit(GameState state, UnitStats unit) {
        state.unitLists.removeById(state.layer, unit.order);
        state.unitPositions.remove(state.layer, unit.order);
        if (unit.count == state.currentPlayer) {
            ObjectList cell;
            ObjectList cellAlias = cell = state.currentCell();
            int order = unit.order;
            ObjectList list = cellAlias;
            for (int i = 0; i < list.size(); i++) {
                UnitStats other;
                if ((other = (UnitStats) list.getAt(i)).order == order) {
                    list.removeAt(i);
                    return;
                }
            }
        }
    }
}

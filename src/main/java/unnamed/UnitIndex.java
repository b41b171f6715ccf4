/*
 * Files units into the state's indexes by their hp and respawn time, and keeps the current
 * player's units in an ordered list. removeUnit undoes addUnit by id, in both indexes and in that
 * list.
 */
package unnamed;

public class UnitIndex {
    public static void addUnit(GameState state, UnitStats unit) {
        // A dead unit waiting to respawn goes to unitLists and a living one to unitPositions. A
        // unit with hp 0 and a negative respawnAt goes to neither.
        if (unit.hp == 0 && unit.respawnAt >= 0) {
            state.unitLists.put(state.layer, unit);
        } else if (unit.hp > 0) {
            state.unitPositions.add(state.layer, unit);
        }
        if (unit.ownerId == state.currentPlayer) {
            ObjectList list = state.currentCell();
            // units whose y is not 30000 come first, then by type, then by id
            int placed = (unit.position.y != 30000) ? 1 : 0;
            int index;
            for (index = 0; index < list.size(); index++) {
                UnitStats other;
                int otherPlaced = ((other = (UnitStats) list.getAt(index)).position.y != 30000) ? 1 : 0;
                // Breaks at the first unit the new one should come before. An unplaced unit never
                // comes before a placed one, so it lands after all of them.
                if ((placed != 0 || otherPlaced == 0) && (placed != 0 && otherPlaced == 0 || unit.typeId < other.typeId || unit.typeId == other.typeId && unit.id < other.id))
                    break;
            }
            list.insertAt(index, unit);
            return;
        }
    }
    
    public static void removeUnit(GameState state, UnitStats unit) {
        state.unitLists.removeById(state.layer, unit.id);
        state.unitPositions.remove(state.layer, unit.id);
        if (unit.ownerId == state.currentPlayer) {
            int order = unit.id;
            ObjectList list = state.currentCell();
            for (int i = 0; i < list.size(); i++) {
                UnitStats other;
                if ((other = (UnitStats) list.getAt(i)).id == order) {
                    list.removeAt(i);
                    return;
                }
            }
        }
    }
}

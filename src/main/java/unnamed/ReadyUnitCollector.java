/*
 * Revives units of the current layer whose respawn time has passed, provided their cell is unowned
 * or Neutral and holds no units or only a group with common owner 11. Each revived unit gets full
 * hp and its type's moves, has respawnAt set to -1, and is returned.
 */
package unnamed;

public class ReadyUnitCollector {
    public static ObjectList collectReady(GameState state) {
        ObjectList ready = new ObjectList();
        UnitStats[] units = state.unitLists.toArray(state.layer);
        int now = Clock.currentSeconds();
        for (int i = 0; i < units.length; i++) {
            UnitStats unit;
            MapSite info;
            UnitGroup group;
            if ((unit = units[i]).respawnAt <= now && (!state.cellOwners.contains(state.layer, unit.position) || (info = state.cellOwners.get(state.layer, unit.position)).owner.equals("Neutral")) && (!state.unitPositions.contains(state.layer, unit.position) || (group = state.unitPositions.get(state.layer, unit.position)).getCommonOwnerId() == 11)) {
                // Removal has to come before the reset, because addUnit files a unit by its hp and
                // respawnAt. With hp above 0, the unit lands in unitPositions.
                UnitIndex.removeUnit(state, unit);
                unit.hp = unit.maxHp;
                unit.moves = UnitTypeRegistry.getUnitType(unit.typeId).moves;
                unit.respawnAt = -1;
                UnitIndex.addUnit(state, unit);
                ready.add(unit);
            }
        }
        return ready;
    }
}

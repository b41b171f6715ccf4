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
            if ((unit = units[i]).wins <= now && (!state.cellOwners.contains(state.layer, unit.lockId) || (info = state.cellOwners.get(state.layer, unit.lockId)).owner.equals("Neutral")) && (!state.unitPositions.contains(state.layer, unit.lockId) || (group = state.unitPositions.get(state.layer, unit.lockId)).getCommonTier() == 11)) {
                UnitIndex.removeUnit(state, unit);
                unit.rank = unit.experience;
                unit.gold = UnitTypeRegistry.getUnitType(unit.level).moves;
                unit.wins = -1;
                UnitIndex.addUnit(state, unit);
                ready.add(unit);
            }
        }
        return ready;
    }
}

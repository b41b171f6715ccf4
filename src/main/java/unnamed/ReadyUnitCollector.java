package unnamed;

public class ReadyUnitCollector {
    public static ObjectList collectReady(GameState state) {
        ObjectList ready = new ObjectList();
        Unit[] units = state.unitLists.toArray2(state.side);
        int now = Clock.currentSeconds();
        for (int i = 0; i < units.length; i++) {
            Unit unit;
            PlayerInfo info;
            UnitGroup group;
            if ((unit = units[i]).wins <= now && (!state.owners.contains(state.side, unit.lockId) || (info = state.owners.get2(state.side, unit.lockId)).owner.equals("Neutral")) && (!state.unitPositions.contains(state.side, unit.lockId) || (group = state.unitPositions.get3(state.side, unit.lockId)).getCommonTier() == 11)) {
                UnitIndex.removeUnit(state, unit);
                unit.rank = unit.experience;
                unit.gold = UnitTypeRegistry.getUnitType(unit.level).initialGold;
                unit.wins = -1;
                UnitIndex.addUnit(state, unit);
                ready.add(unit);
            }
        }
        return ready;
    }
}

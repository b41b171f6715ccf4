/*
 * Keeps a list of units per side. put replaces the unit with the same id or appends the new one,
 * so lists filled through put hold each id once. removeById deletes a match. toArray copies a
 * side's list into a new array, which is empty for an unknown side. remove drops the side.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;

public class UnitListMap {
    private final HashMap lists = new HashMap<>();
    
    public final void put(int side, UnitStats unit) {
        if (!this.lists.containsKey(side)) {
            this.lists.put(side, new ArrayList<>());
        }
        ArrayList list;
        int index;
        // The result of ListUtil.indexOf is used as an index when it is 0 or more, and as no match
        // otherwise.
        if ((index = ListUtil.indexOf(list = (ArrayList)this.lists.get(side), (Predicate<UnitStats>) existing -> {
            if (existing.id == unit.id) {
                return true;
            }
            return false;
        })) >= 0)
            list.set(index, unit);
        else
            list.add(unit);
    }
    
    public final void removeById(int side, int order) {
        if (!this.lists.containsKey(side))
            return;
        ArrayList list;
        int index;
        if ((index = ListUtil.indexOf(list = (ArrayList)this.lists.get(side), (Predicate<UnitStats>) unit -> {
            if (unit.id == order) {
                return true;
            }
            return false;
        })) >= 0)
            list.remove(index);
    }
    
    public final UnitStats[] toArray(int side) {
        if (!this.lists.containsKey(side))
            return new UnitStats[0];
        ArrayList list;
        return (UnitStats[])(list = (ArrayList)this.lists.get(side)).toArray(new UnitStats[list.size()]);
    }
    
    public final void remove(int side) {
        if (this.lists.containsKey(side))
            this.lists.remove(side);
    }
}

package unnamed;

import java.util.Arrays;

// a unit's items in the order of the body parts they are worn on (ItemCatalog)
public class ItemSorter {

    public static UnitItem[] sortByBodyPart(UnitItem[] items) {
        UnitItem[] sorted = items.clone();
        Arrays.sort(sorted, (a, b) -> ItemCatalog.getItem(a.itemTypeId).itemId - ItemCatalog.getItem(b.itemTypeId).itemId);
        return sorted;
    }
}

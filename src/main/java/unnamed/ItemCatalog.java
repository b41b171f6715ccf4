package unnamed;

// the item types by id (UnitItem.itemTypeId): one type per body part
public class ItemCatalog {
    private static final ItemInfo[] items = {new ItemInfo(1, "Шлем"), new ItemInfo(2, "Доспех"), new ItemInfo(3, "Меч"),
            new ItemInfo(4, "Сапоги")};

    public static ItemInfo getItem(int id) {
        return items[id - 1];
    }
}

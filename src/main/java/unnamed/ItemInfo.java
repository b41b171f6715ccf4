package unnamed;

// an item type of ItemCatalog: its id, which is also the body part it is worn on (BodyPartTable), and its name
public class ItemInfo {
    public final int itemId;
    public final String name;

    public ItemInfo(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }
}

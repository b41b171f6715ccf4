/*
 * Reads one SectionItem from a reply: an int id, then a string title, in that order.
 */
package unnamed;

public class SectionItems {
    // int id, str title
    public static SectionItem parse(DataReader reader) {
        SectionItem item = new SectionItem();
        item.id = reader.readInt();
        item.title = reader.readString();
        return item;
    }
}

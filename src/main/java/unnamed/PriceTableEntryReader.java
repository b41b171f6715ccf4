/*
 * Builds a PriceTableEntry by reading its fields in a fixed stream order that must match the
 * sender; rank is read as a byte, other numbers as ints, and the date last through DateTimeReader.
 */
package unnamed;

/** Reads a {@link PriceTableEntry} from a {@link DataReader}. */
public class PriceTableEntryReader {
    public static PriceTableEntry read(DataReader reader) {
        PriceTableEntry entry = new PriceTableEntry();
        entry.id = reader.readInt();
        entry.rank = reader.readByte();
        entry.itemTitle = reader.readString();
        entry.description = reader.readString();
        entry.image = reader.readString();
        entry.price = reader.readInt();
        entry.count = reader.readInt();
        entry.note = reader.readString();
        entry.tagLine = reader.readString();
        entry.extra = reader.readString();
        entry.rewards = DateTimeReader.readDateTime(reader);
        return entry;
    }
}

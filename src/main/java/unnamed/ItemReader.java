/*
 * Reads one item record as four ints in a fixed order: kind, power, guard, weight.
 */
package unnamed;

public class ItemReader {
	public static ItemData read(DataReader stream) {
		ItemData item = new ItemData();
		item.kind = stream.readInt();
		item.power = stream.readInt();
		item.guard = stream.readInt();
		item.weight = stream.readInt();
		return item;
	}
}

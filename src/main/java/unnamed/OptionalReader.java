/*
 * Reads a UnitItem only when type is 1; any other type consumes nothing and returns null.
 */
package unnamed;

public class OptionalReader {

	protected static UnitItem readOptional(short type, DataReader reader) {
		UnitItem result = null;
		if (type == 1) {
			result = UnitItemReader.readItem(reader);
		}
		return result;
	}
	
}

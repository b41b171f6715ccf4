package unnamed;

public class OptionalReader {

	protected static UnitItem readOptional(short type, DataReader reader) {
		UnitItem result = null;
		if (type == 1) {
			result = BodyPartLineReader.readItem(reader);
		}
		return result;
	}
	
}

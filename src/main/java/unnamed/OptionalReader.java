package unnamed;

public class OptionalReader {

	protected static BodyPartLine readOptional(short type, DataReader reader) {
		BodyPartLine result = null;
		if (type == 1) {
			result = BodyPartLineReader.readItem(reader);
		}
		return result;
	}
	
}

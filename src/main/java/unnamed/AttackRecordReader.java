/*
 * Builds an AttackRecord from a DataReader in a fixed order: time, kind byte, outgoing flag, two
 * sides, then a formatted date-time.
 */
package unnamed;

public class AttackRecordReader {

	public static AttackRecord read(DataReader reader) {
		AttackRecord event = new AttackRecord();
		event.time = reader.readInt();
		event.kind = reader.readByte();
		event.outgoing = reader.readBoolean();

		// Kind must be read first because AttackSideReader uses it to choose each side's label and
		// icons.
		event.first = AttackSideReader.read(reader, event.kind);
		event.second = AttackSideReader.read(reader, event.kind);
		event.date = DateFormatter.format(DateTimeReader.readDateTime(reader), true, false);
		return event;
	}

}

package unnamed;

public class MessageEventFactory {

	public static AttackRecord read(DataReader reader) {
		AttackRecord event = new AttackRecord();
		event.time = reader.readInt();
		event.kind = reader.readByte();
		event.outgoing = reader.readBoolean();

		event.first = ItemDropFactory.read(reader, event.kind);
		event.second = ItemDropFactory.read(reader, event.kind);
		event.date = DateFormatter.format(DateTimeReader.readDateTime(reader), true, false);
		return event;
	}

}

package unnamed;

public class MessageEventFactory {

	public static MessageEvent read(DataReader reader) {
		MessageEvent event = new MessageEvent();
		event.time = reader.readInt();
		event.kind = reader.readByte();
		event.outgoing = reader.readBoolean();

		event.first = ItemDropFactory.read(reader, event.kind);
		event.second = ItemDropFactory.read(reader, event.kind);
		event.message = DateFormatter.format(DateTimeReader.readDateTime(reader), true, false);
		return event;
	}

}

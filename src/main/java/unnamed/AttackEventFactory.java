package unnamed;

public class AttackEventFactory {

	public static AttackEvent read(DataReader reader) {
		AttackEvent event = new AttackEvent();
		event.amount = reader.readInt();
		event.item = ItemTable.getItemByLevel(reader.readByte());
		event.text = "\u043E\u0442 " + reader.readString();
		event.text += " " + DateFormatter.format(DateTimeReader.readDateTime(reader), false, false);
		
		String raw = reader.readString();
		event.source = new WrappedText(raw);
		return event;
	}

}

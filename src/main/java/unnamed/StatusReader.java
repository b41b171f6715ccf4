package unnamed;

// one deal of the deal history (guad): int lot id; int bid; byte resource; str time; byte status
// (ClanConstants.tradeStatuses); bool the lot can be cancelled; byte kind, [kind 1: the item, UnitReader.readUnit]
public class StatusReader {

	public static MessageName readStatus(DataReader reader) {
		MessageName message = new MessageName();
		message.value = reader.readInt();
		message.maxValue = reader.readInt();
		message.kind = (short) reader.readByte();
		message.text = reader.readString();
		message.nameIndex = (short) reader.readByte();
		message.flagged = reader.readBoolean();
		message.subKind = (short) reader.readByte();
		message.next = OptionalReader.readOptional(message.subKind, reader);
		return message;
	}
}

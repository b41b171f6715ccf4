/*
 * Reads a MessageReply field by field, turning the seconds left into duration text and then
 * reading a chained item chosen by subKind.
 */
package unnamed;

public class MessageReplyFactory {

	public static MessageReply read(DataReader reader) {
		MessageReply message = new MessageReply();
		message.value = reader.readInt();
		message.maxValue = reader.readInt();
		message.kind = (short) reader.readByte();
		int secondsLeft = reader.readInt();
		// Seconds are shown only below 300: 299 includes them, 300 does not.
		boolean showSeconds = secondsLeft < 300;
		message.text = DurationFormatter.formatDuration(secondsLeft, true, showSeconds);
		message.mine = reader.readBoolean();
		message.yours = reader.readBoolean();
		message.flagged = reader.readBoolean();
		message.subKind = (short) reader.readByte();
		message.next = OptionalReader.readOptional(message.subKind, reader);
		return message;
	}

}

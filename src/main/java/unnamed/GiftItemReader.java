/*
 * Reads a GiftItem: amount, a sprite looked up by a level byte, text made of a prefixed sender
 * string plus a formatted date, then a message wrapped in WrappedText.
 */
package unnamed;

public class GiftItemReader {

	public static GiftItem read(DataReader reader) {
		GiftItem event = new GiftItem();
		event.amount = reader.readInt();
		event.item = ItemTable.getItemByLevel(reader.readByte());
		event.text = "\u043E\u0442 " + reader.readString();
		event.text += " " + DateFormatter.format(DateTimeReader.readDateTime(reader), false, false);
		
		String raw = reader.readString();
		event.message = new WrappedText(raw);
		return event;
	}

}

/*
 * Message variant that lays out a status name, maxValue and its resource icon, then passes layout
 * on to the chained next entry if there is one.
 */
package unnamed;

public class DealEntry extends Message {

	public short status;

	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		writer.addStyle(TextStyle.normal);
		writer.addWords(getStatusName());
		writer.addSpace();
		writer.addNumber(maxValue);
		writer.addIcon(ResourceUtils.getResourceIcon(kind));
		writer.addSpace();
		if (next != null) {
			next.emit(writer, canvas, state);
		}
	}

	/**
	 * Any status outside tradeStatuses, including a negative one, returns a fixed fallback label
	 * instead of indexing out of range.
	 */
	public final String getStatusName() {
		if (status < 0 || status >= ClanConstants.tradeStatuses.length) {
			return "неизвестен";
		}
		return ClanConstants.tradeStatuses[status];
	}
	
}

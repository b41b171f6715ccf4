/*
 * Message variant for a bid line: markers around maxValue when flagged, then the resource icon,
 * then the chained next entry.
 */
package unnamed;

public class MessageReply extends Message {

	public boolean mine;
	public boolean yours;
	
	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		writer.addStyle(TextStyle.normal);
		if (yours) {
			writer.addWords("(ваш)");
			writer.addSpace();
		}
		writer.addNumber(maxValue);
		if (mine) {
			writer.addWords("(ваша)");
		}
		writer.addGap();
		writer.addIcon(ResourceUtils.getResourceIcon(kind));
		writer.addSpace();
		if (next != null) {
			next.emit(writer, canvas, state);
		}
	}
	
	/**
	 * True when neither marker is set, so emit adds no marker text.
	 */
	public final boolean isPlain() {
		return !yours && !mine;
	}
	
	public final int getMinimumBid() {
		// Raises maxValue by 10 percent and guarantees at least one more: 100 gives 110, while 3
		// rounds back to 3 and 0 stays 0, so both are bumped by one.
		int result = MathUtil.round(maxValue * 1.1);
		if (result == maxValue) {
			result++;
		}
		return result;
	}
	
}

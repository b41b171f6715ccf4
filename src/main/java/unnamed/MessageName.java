package unnamed;

public class MessageName extends Message {

	public short nameIndex;

	@Override
	public final void emit(LayoutBuilder writer, Canvas2 canvas, LayoutInfo state) {
		writer.addStyle(TextStyle.normal);
		writer.addWords(getName());
		writer.addSpace();
		writer.addNumber(maxValue);
		writer.addTranslatable(ResourceUtils.getResourceIcon(kind));
		writer.addSpace();
		if (next != null) {
			next.emit(writer, canvas, state);
		}
	}

	public final String getName() {
		if (nameIndex < 0 || nameIndex >= ClanConstants.tradeStatuses.length) {
			return "неизвестен";
		}
		return ClanConstants.tradeStatuses[nameIndex];
	}
	
}

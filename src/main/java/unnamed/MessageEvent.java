package unnamed;

public class MessageEvent extends Component {

	public int time;
	public short kind;
	public ItemDrop first;
	public ItemDrop second;
	public String message;
	public boolean outgoing;
	
	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		if (outgoing) {
			writer.addIcon(GameImages.onfallIcon);
		} else {
			writer.addBlank(GameImages.onfallIcon.getWidth());
		}
		writer.addGap();
		writer.addWords("(" + second.item.x + "," + second.item.y + ")");
		writer.addSpace();
		writer.addWords("-");
		writer.addSpace();
		writer.addWords(message);
	}
	
}

/*
 * Holds one decoded attack entry and lays it out as one line: a marker icon or a blank of equal
 * width, then the second side's coordinates, and then the formatted date.
 */
package unnamed;

public class AttackRecord extends Component {

	public int time;
	public short kind;
	public AttackSide first;
	public AttackSide second;
	public String date;
	public boolean outgoing;
	
	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		if (outgoing) {
			writer.addIcon(GameImages.onfallIcon);
		} else {
			// Reserving the icon's width keeps the coordinates at the same x on outgoing and other
			// rows.
			writer.addBlank(GameImages.onfallIcon.getWidth());
		}
		writer.addGap();
		writer.addWords("(" + second.position.x + "," + second.position.y + ")");
		writer.addSpace();
		writer.addWords("-");
		writer.addSpace();
		writer.addWords(date);
	}
	
}

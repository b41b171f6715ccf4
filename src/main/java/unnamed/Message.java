/*
 * Abstract Component subtype with only public data fields: numbers, kinds, text, a flag and a
 * following Component.
 */
package unnamed;

public abstract class Message extends Component {

	public int value;
	public int maxValue;
	public short kind;
	public short subKind;
	public String text;
	public Component next;
	public boolean flagged;

}

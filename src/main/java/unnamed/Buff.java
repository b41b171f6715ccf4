/*
 * Immutable value pairing a short code with a text label, both set once.
 */
package unnamed;

public class Buff {
	public final short code;
	public final String label;

	public Buff(short code, String label) {
		this.code = code;
		this.label = label;
	}
}

/*
 * Pairs two immutable strings, a label and a suffix, set at construction.
 */
package unnamed;

public class NamePair {
	public final String label;
	public final String suffix;

	public NamePair(String label, String suffix) {
		this.label = label;
		this.suffix = suffix;
	}
}

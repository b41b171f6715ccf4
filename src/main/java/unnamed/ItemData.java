/*
 * Holds four plain mutable integer fields describing an item, without logic.
 */
package unnamed;

public class ItemData {
	public int kind;
	public int power;
	public int guard;
	public int weight;
}

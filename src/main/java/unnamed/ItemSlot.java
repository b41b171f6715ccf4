/*
 * Pairs a count with a cell, both set only through the constructor.
 */
package unnamed;

public class ItemSlot {

	private int count;
	private Cell item;

	public ItemSlot(int count, Cell item) {
		this.count = count;
		this.item = item;
	}
	
}

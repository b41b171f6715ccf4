package unnamed;

public class ItemSlot {

	private int count;
	private Point2 item;

	public ItemSlot(int count, Point2 item) {
		this.count = count;
		this.item = item;
	}
	
}

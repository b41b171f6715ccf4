package unnamed;

// a map cell in a reply: short x, short y
public class PointReader {

	public static Cell readPoint(DataReader reader) {
		int x = reader.readShort();
		int y = reader.readShort();
		return new Cell(x, y);
	}
}

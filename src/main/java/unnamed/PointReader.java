package unnamed;

// a map cell in a reply: short x, short y
public class PointReader {

	public static Point2 readPoint(DataReader reader) {
		int x = reader.readShort();
		int y = reader.readShort();
		return new Point2(x, y);
	}
}

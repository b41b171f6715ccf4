package unnamed;

// a map cell in a reply: short x, short y
public class CellReader {

	public static Cell readCell(DataReader reader) {
		// Coordinates are signed shorts, -32768 to 32767.
		int x = reader.readShort();
		int y = reader.readShort();
		return new Cell(x, y);
	}
}

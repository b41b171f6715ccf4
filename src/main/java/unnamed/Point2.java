package unnamed;

// a cell on the map (x, y); a key in the cell maps
public class Point2 {
	public static final Point2 ORIGIN = new Point2(0, 0);

	public int x;
	public int y;

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// steps between two cells when diagonal steps are allowed
	public final int distanceTo(Point2 other) {
		return Math.max(Math.abs(this.x - other.x), Math.abs(this.y - other.y));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point2)) {
			return false;
		}
		Point2 p = (Point2) o;
		return this.x == p.x && this.y == p.y;
	}

	@Override
	public int hashCode() {
		return this.x * 31 + this.y;
	}

	// as the player reads a cell: x:y
	@Override
	public String toString() {
		return this.x + ":" + this.y;
	}
}

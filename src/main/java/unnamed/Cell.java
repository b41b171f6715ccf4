package unnamed;

// a cell on the map (x, y); a key in the cell maps
public class Cell {
	public static final Cell ORIGIN = new Cell(0, 0);

	/**
	 * x and y are mutable. Changing a cell that is a map key makes it impossible to find again.
	 */
	public int x;
	public int y;

	public Cell(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// steps between two cells when diagonal steps are allowed
	public final int distanceTo(Cell other) {
		// For example (0,0) to (3,5) is 5 steps.
		return Math.max(Math.abs(this.x - other.x), Math.abs(this.y - other.y));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Cell)) {
			return false;
		}
		Cell p = (Cell) o;
		return this.x == p.x && this.y == p.y;
	}

	@Override
	public int hashCode() {
		// The hash uses the same x and y as equals, so equal cells hash alike.
		return this.x * 31 + this.y;
	}

	// as the player reads a cell: x:y
	@Override
	public String toString() {
		return this.x + ":" + this.y;
	}
}

/*
 * Mutable pair of start and end cells; SegmentList grows a segment by replacing one end as it
 * absorbs neighbours.
 */
package unnamed;

public class Segment {
	private Cell start;
	private Cell end;

	public Segment(Cell start, Cell end) {
		this.start = start;
		this.end = end;
	}

	public final Cell getStart() {
		return this.start;
	}

	public final Cell getEnd() {
		return this.end;
	}

	public final void setStart(Cell point) {
		this.start = point;
	}

	public final void setEnd(Cell point) {
		this.end = point;
	}
}

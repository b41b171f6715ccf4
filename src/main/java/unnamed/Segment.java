package unnamed;

public class Segment {
	private Point2 start;
	private Point2 end;

	public Segment(Point2 start, Point2 end) {
		this.start = start;
		this.end = end;
	}

	public final Point2 getStart() {
		return this.start;
	}

	public final Point2 getEnd() {
		return this.end;
	}

	public final void setStart(Point2 point) {
		this.start = point;
	}

	public final void setEnd(Point2 point) {
		this.end = point;
	}
}

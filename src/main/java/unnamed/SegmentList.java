/*
 * Segments built by addPoint are rectangles from low-x, low-y start to high-x, high-y end.
 * addPoint begins with a one-cell rectangle, absorbs stored rectangles that sit flush against one
 * side with the same span, and stores the result.
 */
package unnamed;

public class SegmentList {
	private final ObjectList segments = new ObjectList();

	public final void add(Segment segment) {
		this.segments.add(segment);
	}

	public final void addPoint(Cell newPoint) {
		boolean mergedAny = true;
		Segment result = new Segment(newPoint, newPoint);

		// Each merge can line up a new neighbour, so scanning repeats until a full pass merges
		// nothing.
		while (mergedAny) {
			mergedAny = false;

			for (int i = 0; i < this.segments.size(); ++i) {
				Segment candidate = (Segment) this.segments.getAt(i);
				// Left neighbour with the same y span: stored (0,0)-(1,0) plus point (2,0) becomes
				// (0,0)-(2,0).
				if (candidate.getEnd().x + 1 == result.getStart().x
						&& candidate.getStart().y == result.getStart().y
						&& candidate.getEnd().y == result.getEnd().y) {
					result.setStart(candidate.getStart());
					this.segments.removeAt(i);
					mergedAny = true;
					// Breaking after removeAt restarts the scan, since later indices shifted.
					break;
				}

				if (candidate.getStart().x == result.getStart().x
						&& candidate.getEnd().y + 1 == result.getStart().y
						&& candidate.getEnd().x == result.getEnd().x) {
					result.setStart(candidate.getStart());
					this.segments.removeAt(i);
					mergedAny = true;
					break;
				}

				// These last two tests mirror the first two for neighbours to the right and below,
				// moving the end instead.
				if (candidate.getStart().x - 1 == result.getEnd().x
						&& candidate.getStart().y == result.getStart().y
						&& candidate.getEnd().y == result.getEnd().y) {
					result.setEnd(candidate.getEnd());
					this.segments.removeAt(i);
					mergedAny = true;
					break;
				}

				if (candidate.getStart().x == result.getStart().x
						&& candidate.getStart().y - 1 == result.getEnd().y
						&& candidate.getEnd().x == result.getEnd().x) {
					result.setEnd(candidate.getEnd());
					this.segments.removeAt(i);
					mergedAny = true;
					break;
				}
			}
		}

		this.segments.add(result);
	}

	public final boolean isEmpty() {
		return this.segments.isEmpty();
	}

	public final int size() {
		return this.segments.size();
	}

	public final Segment segmentAt(int i) {
		return (Segment) this.segments.getAt(i);
	}
}

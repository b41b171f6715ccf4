/*
 * Flattens segments into one cell array under key m, segment i filling slots 2i (start) and 2i+1
 * (end).
 */
package unnamed;

public class SegmentWriter {
	public static void writeSegments(ServerRequest msg, SegmentList segs) {
		Cell[] points = new Cell[segs.size() << 1];

		for (int i = 0; i < segs.size(); ++i) {
			Segment segment = segs.segmentAt(i);
			points[i << 1] = segment.getStart();
			points[(i << 1) + 1] = segment.getEnd();
		}

		msg.put("m", points);
	}
}

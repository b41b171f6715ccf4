/*
 * Lays out Component items as wrapped text rows, draws the rows that fit in a rectangle, and draws
 * vertical and horizontal scroll bars. Each draw rebuilds the Segment array, one entry per text
 * row, and recomputes the content size; scrollX and scrollY are pixel offsets into that content.
 * Vertical scrolling sets the selection to the first item starting at or after scrollY, while
 * touches pick the item under the finger. draw must run after items are set before drags or
 * touches, since viewport, thumbBounds and row positions come from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListView {
    private Component[] items = new Component[0];
    private final ScrollBarRenderer scrollPainter;
    private final Sprite marker;
    /**
     * Width of the thumb grab area as a multiple of the scroll bar thickness.
     */
    private final double thumbScale;
    /**
     * Pixel offsets of the view into the laid-out content, changed by scrolling and clamped on
     * draw and drag.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    private int selectedIndex = 0;
    private Segment[] segments = new Segment[0];
    private boolean selectable;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int visibleHeight;
    private Rect viewport;
    private Rect thumbBounds;

    public ListView(ScrollBarRenderer scrollBarRenderer, Sprite marker, double thumbScale) {
        this.scrollPainter = scrollBarRenderer;
        this.marker = marker;
        this.thumbScale = thumbScale;
    }

    public final void setItemList(List list, boolean selectable, boolean reset) {
        setItems((Component[]) list.toArray(new Component[list.size()]), true, reset);
    }

    /**
     * With reset false the old selection and scroll offsets are kept even if the new array is
     * shorter.
     */
    public final void setItems(Component[] items, boolean selectable, boolean reset) {
        this.items = items;
        this.selectable = selectable;
        if (reset) {
            this.selectedIndex = 0;
            this.scrollY = 0;
            this.scrollX = 0;
        }
    }

    public final void draw(Graphics canvas, LayoutInfo layoutInfo, Rect rect, boolean singleLine) {
        ListView listView = this;
        if (listView.items.length == 0) {
            return;
        }
        // For example, a 200 by 100 rect with thickness 10 gives viewWidth 190, and visibleHeight
        // 90 in single-line mode or 100 otherwise.
        int thickness = listView.scrollPainter.computeThickness(layoutInfo);
        int textWidth = rect.width - thickness;
        listView.viewWidth = textWidth;
        listView.visibleHeight = singleLine ? rect.height - thickness : rect.height;
        listView.viewport = rect;
        LineLayout[] layouts = new LineLayout[listView.items.length];
        LayoutResult[] results = new LayoutResult[listView.items.length];
        listView.contentWidth = 0;
        int index = 0;
        while (index < listView.items.length) {
            LayoutBuilder layoutBuilder = new LayoutBuilder();
            // Selectable lists start every item with the marker when it is the selected one, a
            // blank otherwise, then a space.
            if (listView.selectable) {
                layoutBuilder.addIconOrBlank(listView.marker, listView.selectedIndex == index);
                layoutBuilder.addSpace();
            }
            listView.items[index].emit(layoutBuilder, canvas, layoutInfo);
            layouts[index] = new LineLayout(layoutBuilder.toArray(), canvas, layoutInfo);
            // In single-line mode, items that are not multiline get wrap width 0 and are later
            // placed with placeRange at scrollX, which lets them scroll sideways.
            int wrapWidth = (!singleLine || listView.items[index].isMultiline()) ? textWidth : 0;
            LayoutResult wrapped = layouts[index].wrapLines(wrapWidth);
            results[index] = wrapped;
            listView.contentWidth = MathUtil.max(listView.contentWidth, wrapped.width);
            index++;
        }
        ArrayList segmentList = new ArrayList();
        // One Segment per wrapped line, all lines of an item sharing its measured height; an item
        // of 3 lines at 12 pixels adds 36 to contentHeight.
        for (int item = 0; item < listView.items.length; item++) {
            LayoutResult result = results[item];
            int lines = result.lines;
            int lineHeight = listView.items[item].measure(canvas, layoutInfo);
            for (int line = 0; line < lines; line++) {
                segmentList.add(new Segment(listView, item, line, lineHeight));
            }
        }
        listView.segments = (Segment[]) segmentList.toArray(new Segment[segmentList.size()]);
        listView.contentHeight = 0;
        for (Segment segment : listView.segments) {
            listView.contentHeight += segment.length;
        }
        // Keeps the right edge of the view inside the content: contentWidth 300, viewWidth 190 and
        // scrollX 150 give scrollX 110; narrower content gives 0.
        int left = listView.scrollX;
        int shownWidth = listView.viewWidth;
        int fullWidth = listView.contentWidth;
        if (left + shownWidth > fullWidth) {
            listView.scrollX = MathUtil.max(0, fullWidth - shownWidth);
        }
        int position = listView.scrollY;
        int fullHeight = listView.contentHeight;
        if (position > fullHeight) {
            listView.scrollY = fullHeight;
        }
        // top is the drawing offset, pulled back so the last row ends at the bottom but never
        // below 0, while scrollY stays as stored: contentHeight 120, visibleHeight 90 and scrollY
        // 100 give top 30.
        int top = listView.scrollY;
        int bottom = visibleHeight + top;
        int contentBottom = listView.contentHeight;
        if (bottom > contentBottom && (top = contentBottom - visibleHeight) < 0) {
            top = 0;
        }
        int y = rect.y;
        int offset = 0;
        for (Segment shown : listView.segments) {
            Component component = listView.items[shown.itemIndex];
            // A row that would cross the bottom of the view ends drawing, so a partly visible row
            // at the bottom is not shown.
            if (offset + shown.length > top + visibleHeight) {
                break;
            }
            // a segment cut off at the top only shifts the following rows
            if (offset < top && offset + shown.length > top) {
                // For example, with top 25 a row at offset 20 of height 10 moves y down by its 5
                // visible pixels without being drawn.
                y += (offset + shown.length) - top;
            }
            if (offset >= top) {
                int x = rect.x;
                // Only drawn rows get a screen position; the rest keep -1 because segments are
                // rebuilt each draw, and onTouch skips them.
                shown.top = y;
                LineLayout lineLayout = layouts[shown.itemIndex];
                if (singleLine && !component.isMultiline()) {
                    lineLayout.placeRange(shown.line, listView.scrollX, listView.viewWidth, x, y);
                } else {
                    lineLayout.placeRow(shown.line, listView.viewWidth, x, y);
                }
                y += shown.length;
            }
            offset += shown.length;
        }
        // The grab area ends at the right edge of the bar and reaches further left as thumbScale
        // grows: thickness 10 and thumbScale 3 give an area 30 pixels wide starting 20 pixels left
        // of the bar.
        listView.thumbBounds = new Rect((rect.x + listView.viewWidth) - MathUtil.round((listView.thumbScale - 1.0d) * thickness), rect.y, MathUtil.round(listView.thumbScale * thickness), listView.visibleHeight);
        ScrollBarRenderer scrollBarRenderer = listView.scrollPainter;
        // The vertical bar uses top, so it matches the rows actually drawn rather than scrollY.
        scrollBarRenderer.drawVerticalBar(canvas, layoutInfo, rect.x + listView.viewWidth, rect.y, top, listView.visibleHeight, listView.contentHeight);
        listView.scrollPainter.drawHorizontalBar(canvas, layoutInfo, rect.x, rect.y + listView.visibleHeight, listView.scrollX, listView.viewWidth, listView.contentWidth);
    }

    /**
     * Moves scrollY by whole rows from the row that contains it: with rows of 10 pixels and
     * scrollY 0, delta 1 gives 10, and delta -1 leaves 0 because there is no row above.
     */
    public final void moveSelection(int delta) {
        int current;
        if (this.items.length == 0) {
            return;
        }
        ListView listView = this;
        int end = 0;
        int index = 0;
        while (true) {
            if (index >= listView.segments.length) {
                current = listView.segments.length - 1;
                break;
            }
            end += listView.segments[index].length;
            if (listView.scrollY < end) {
                current = index;
                break;
            }
            index++;
        }
        if (delta > 0) {
            for (int step = 0; step < delta && current + step < listView.segments.length; step++) {
                listView.scrollY += listView.segments[current + step].length;
            }
        } else {
            for (int step = 0; step < (-delta) && current - step > 0; step++) {
                listView.scrollY -= listView.segments[(current - step) - 1].length;
            }
        }
        updateSelection();
    }

    /**
     * Both horizontal scroll methods move by half a view width, clamped to the content, and return
     * false when already at the edge; viewWidth 190 and scrollX 50 scroll left to 0.
     */
    public final boolean scrollLeft() {
        if (this.scrollX > 0) {
            this.scrollX -= MathUtil.min(this.viewWidth / 2, this.scrollX);
            return true;
        }
        return false;
    }

    public final boolean scrollRight() {
        int left = this.scrollX;
        int width = this.viewWidth;
        if (left + width < this.contentWidth) {
            // contentWidth 300, viewWidth 190, scrollX 0: the step is min(95, 110), so scrollX
            // becomes 95.
            this.scrollX += MathUtil.min(width / 2, (this.contentWidth - width) - this.scrollX);
            return true;
        }
        return false;
    }

    public final boolean onDrag(DragEvent dragEvent) {
        double ratio;
        if (this.items.length == 0 || !this.viewport.containsPoint(dragEvent)) {
            return false;
        }
        // A mostly horizontal drag scrolls sideways only when content is wider than the view, and
        // returns false at the edge it pushes against; equal dx and dy do nothing.
        if (this.contentWidth > this.viewWidth && MathUtil.abs(dragEvent.dx) > MathUtil.abs(dragEvent.dy)) {
            if (this.scrollX != 0 || dragEvent.dx <= 0) {
                int left = this.scrollX;
                int fullWidth = this.contentWidth;
                int shownWidth = this.viewWidth;
                if (left != fullWidth - shownWidth || dragEvent.dx >= 0) {
                    // Subtracting dx makes the content follow the finger: dragging right lowers
                    // scrollX.
                    this.scrollX -= dragEvent.dx;
                    if (this.scrollX < 0) {
                        this.scrollX = 0;
                    } else {
                        int right = this.scrollX + shownWidth;
                        int limit = this.contentWidth;
                        if (right > limit) {
                            this.scrollX = limit - shownWidth;
                        }
                    }
                    return true;
                }
            }
            return false;
        } else if (MathUtil.abs(dragEvent.dy) > MathUtil.abs(dragEvent.dx)) {
            if (this.thumbBounds.containsPoint(dragEvent)) {
                // dragging the thumb moves the content proportionally to its full length
                ratio = 1.0d * this.contentHeight / this.visibleHeight;
                // Thumb drags move with the finger, scaled by content over view height:
                // contentHeight 400, visibleHeight 100 and dy 5 add 20, while dragging the content
                // moves the other way.
                this.scrollY += MathUtil.round(dragEvent.dy * ratio);
            } else {
                this.scrollY -= dragEvent.dy;
            }
            // scrollY may end up past the last full screen; draw pulls its window back.
            int position = this.scrollY;
            if (position < 0) {
                this.scrollY = 0;
            } else {
                int fullHeight = this.contentHeight;
                if (position > fullHeight) {
                    this.scrollY = fullHeight;
                }
            }
            updateSelection();
            return true;
        } else {
            return false;
        }
    }

    public final boolean onTouch(Coordinates coordinates) {
        // Only selectable lists respond, and only rows drawn in the last frame can be hit.
        if (this.items.length == 0 || !this.selectable || !this.viewport.containsPoint(coordinates)) {
            return false;
        }
        for (Segment segment : this.segments) {
            if (segment.top != -1 && segment.top <= coordinates.row && segment.top + segment.length > coordinates.row) {
                this.selectedIndex = segment.itemIndex;
                return true;
            }
        }
        return false;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Needs a non-empty list and a selectedIndex still inside it.
     */
    public final String getSelectedText() {
        return this.items[this.selectedIndex].getLabel();
    }

    /**
     * Scrolling to the bottom sets scrollY to contentHeight; draw then shows the last screenful.
     */
    public final void scrollTo(boolean top) {
        this.scrollY = top ? 0 : this.contentHeight;
        updateSelection();
    }

    private void updateSelection() {
        if (this.items.length == 0 || this.segments.length == 0) {
            this.selectedIndex = 0;
            return;
        }
        int index = 0;
        int offset = 0;
        // first defaults to the last row when scrollY lies beyond every row start.
        int first = this.segments.length - 1;
        while (true) {
            if (index >= this.segments.length) {
                break;
            } else if (this.scrollY <= offset) {
                first = index;
                break;
            } else {
                offset += this.segments[index].length;
                index++;
            }
        }
        // select the first item that starts at or after the scroll position
        int selected = this.segments[first].itemIndex;
        // For rows of item A at offsets 0 and 10 and item B at 20, scrollY 5 finds the row at 10
        // and moves on to B; if no later item starts, the item of the found row is kept.
        int next = first;
        while (true) {
            if (next >= this.segments.length) {
                break;
            } else if (this.segments[next].line == 0) {
                selected = this.segments[next].itemIndex;
                break;
            } else {
                next++;
            }
        }
        this.selectedIndex = selected;
    }

    // one text line of an item: its height, and where it was drawn last (-1: not drawn)
    private static class Segment {
        final int itemIndex;
        final int line;
        final int length;
        int top = -1;

        Segment(ListView listView, int itemIndex, int line, int length) {
            this.itemIndex = itemIndex;
            this.line = line;
            this.length = length;
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListView {
    private Component[] items = new Component[0];
    private final ScrollBarRenderer scrollPainter;
    private final Sprite theme;
    private final double scale;
    private int scrollOffset = 0;
    private int scrollPosition = 0;
    private int selectedIndex = 0;
    private Segment[] segments = new Segment[0];
    private boolean selectable;
    private int contentHeight;
    private int totalLength;
    private int viewHeight;
    private int visibleHeight;
    private Rect viewport;
    private Rect thumbBounds;

    public ListView(ScrollBarRenderer scrollBarRenderer, Sprite sprite, double d) {
        this.scrollPainter = scrollBarRenderer;
        this.theme = sprite;
        this.scale = d;
    }

    public final void setItemList(List list, boolean z, boolean z2) {
        setItems((Component[]) list.toArray(new Component[list.size()]), true, z2);
    }

    public final void setItems(Component[] componentArr, boolean z, boolean z2) {
        this.items = componentArr;
        this.selectable = z;
        if (z2) {
            this.selectedIndex = 0;
            this.scrollPosition = 0;
            this.scrollOffset = 0;
        }
    }

    public final void draw(Graphics canvas2, LayoutInfo layoutInfo, Rect rect, boolean z) {
        ListView listView = this;
        if (listView.items.length == 0) {
            return;
        }
        Graphics canvas22 = canvas2;
        LayoutInfo layoutInfo2 = layoutInfo;
        Rect rect2 = rect;
        int computeThickness = listView.scrollPainter.computeThickness(layoutInfo2);
        int i = rect2.width - computeThickness;
        listView.viewHeight = i;
        listView.visibleHeight = z ? rect2.height - computeThickness : rect2.height;
        listView.viewport = rect2;
        LineLayout[] lineLayoutArr = new LineLayout[listView.items.length];
        LayoutResult[] layoutResultArr = new LayoutResult[listView.items.length];
        listView.contentHeight = 0;
        int i2 = 0;
        while (i2 < listView.items.length) {
            LayoutBuilder layoutBuilder = new LayoutBuilder();
            if (listView.selectable) {
                layoutBuilder.addIconOrBlank(listView.theme, listView.selectedIndex == i2);
                layoutBuilder.addSpace();
            }
            ListView listView2 = listView;
            listView2.items[i2].emit(layoutBuilder, canvas22, layoutInfo2);
            lineLayoutArr[i2] = new LineLayout(layoutBuilder.toArray(), canvas22, layoutInfo2);
            int i3 = (!z || listView2.items[i2].isMultiline()) ? i : 0;
            LayoutResult wrapLines = lineLayoutArr[i2].wrapLines(i3);
            layoutResultArr[i2] = wrapLines;
            listView2.contentHeight = MathUtil.max(listView2.contentHeight, wrapLines.width);
            i2++;
            listView = listView2;
        }
        ListView listView3 = listView;
        ArrayList arrayList = new ArrayList();
        for (int i4 = 0; i4 < listView3.items.length; i4++) {
            LayoutResult layoutResult = layoutResultArr[i4];
            int i5 = layoutResult.lines;
            int measure = listView3.items[i4].measure(canvas22, layoutInfo2);
            for (int i6 = 0; i6 < i5; i6++) {
                arrayList.add(new Segment(listView3, i4, i6, measure));
            }
        }
        listView3.segments = (Segment[]) arrayList.toArray(new Segment[arrayList.size()]);
        listView3.totalLength = 0;
        for (Segment segment : listView3.segments) {
            listView3.totalLength += segment.length;
        }
        int i7 = listView3.scrollOffset;
        int i8 = listView3.viewHeight;
        int i9 = listView3.contentHeight;
        if (i7 + i8 > i9) {
            listView3.scrollOffset = MathUtil.max(0, i9 - i8);
        }
        int i10 = listView3.scrollPosition;
        int i11 = listView3.totalLength;
        if (i10 > i11) {
            listView3.scrollPosition = i11;
        }
        int i12 = listView3.scrollPosition;
        int i13 = visibleHeight + i12;
        int i14 = listView3.totalLength;
        if (i13 > i14 && (i12 = i14 - visibleHeight) < 0) {
            i12 = 0;
        }
        int i15 = rect2.y;
        int i16 = 0;
        for (Segment segment2 : listView3.segments) {
            Component component = listView3.items[segment2.itemIndex];
            if (i16 + segment2.length > i12 + visibleHeight) {
                break;
            }
            // a segment cut off at the top only shifts the following rows
            if (i16 < i12 && i16 + segment2.length > i12) {
                i15 += (i16 + segment2.length) - i12;
            }
            if (i16 >= i12) {
                int i17 = rect2.x;
                segment2.top = i15;
                LineLayout lineLayout = lineLayoutArr[segment2.itemIndex];
                if (z && !component.isMultiline()) {
                    lineLayout.placeRange(segment2.line, listView3.scrollOffset, listView3.viewHeight, i17, i15);
                } else {
                    lineLayout.placeRow(segment2.line, listView3.viewHeight, i17, i15);
                }
                i15 += segment2.length;
            }
            i16 += segment2.length;
        }
        int i18 = computeThickness;
        listView3.thumbBounds = new Rect((rect2.x + listView3.viewHeight) - MathUtil.round((listView3.scale - 1.0d) * i18), rect2.y, MathUtil.round(listView3.scale * i18), listView3.visibleHeight);
        ScrollBarRenderer scrollBarRenderer = listView3.scrollPainter;
        int i19 = rect2.x;
        scrollBarRenderer.drawVerticalBar(canvas2, layoutInfo, i19 + listView3.viewHeight, rect2.y, i12, listView3.visibleHeight, listView3.totalLength);
        listView3.scrollPainter.drawHorizontalBar(canvas2, layoutInfo, i19, rect2.y + listView3.visibleHeight, listView3.scrollOffset, listView3.viewHeight, listView3.contentHeight);
    }

    public final void moveSelection(int i) {
        int i2;
        if (this.items.length == 0) {
            return;
        }
        ListView listView = this;
        int i3 = 0;
        int i4 = 0;
        while (true) {
            if (i4 >= listView.segments.length) {
                i2 = listView.segments.length - 1;
                break;
            }
            i3 += listView.segments[i4].length;
            if (listView.scrollPosition < i3) {
                i2 = i4;
                break;
            }
            i4++;
        }
        if (i > 0) {
            for (int i5 = 0; i5 < i && i2 + i5 < listView.segments.length; i5++) {
                listView.scrollPosition += listView.segments[i2 + i5].length;
            }
        } else {
            for (int i6 = 0; i6 < (-i) && i2 - i6 > 0; i6++) {
                listView.scrollPosition -= listView.segments[(i2 - i6) - 1].length;
            }
        }
        updateSelection();
    }

    public final boolean scrollUp() {
        if (this.scrollOffset > 0) {
            this.scrollOffset -= MathUtil.min(this.viewHeight / 2, this.scrollOffset);
            return true;
        }
        return false;
    }

    public final boolean scrollDown() {
        int i = this.scrollOffset;
        int i2 = this.viewHeight;
        if (i + i2 < this.contentHeight) {
            this.scrollOffset += MathUtil.min(i2 / 2, (this.contentHeight - i2) - this.scrollOffset);
            return true;
        }
        return false;
    }

    public final boolean onDrag(DragEvent dragEvent) {
        double d;
        if (this.items.length == 0 || !this.viewport.containsPoint(dragEvent)) {
            return false;
        }
        if (this.contentHeight > this.viewHeight && MathUtil.abs(dragEvent.dx) > MathUtil.abs(dragEvent.dy)) {
            if (this.scrollOffset != 0 || dragEvent.dx <= 0) {
                int i = this.scrollOffset;
                int i2 = this.contentHeight;
                int i3 = this.viewHeight;
                if (i != i2 - i3 || dragEvent.dx >= 0) {
                    this.scrollOffset -= dragEvent.dx;
                    if (this.scrollOffset < 0) {
                        this.scrollOffset = 0;
                    } else {
                        int i4 = this.scrollOffset + i3;
                        int i5 = this.contentHeight;
                        if (i4 > i5) {
                            this.scrollOffset = i5 - i3;
                        }
                    }
                    return true;
                }
            }
            return false;
        } else if (MathUtil.abs(dragEvent.dy) > MathUtil.abs(dragEvent.dx)) {
            if (this.thumbBounds.containsPoint(dragEvent)) {
                // dragging the thumb moves the content proportionally to its full length
                d = 1.0d * this.totalLength / this.visibleHeight;
                this.scrollPosition += MathUtil.round(dragEvent.dy * d);
            } else {
                this.scrollPosition -= dragEvent.dy;
            }
            int i8 = this.scrollPosition;
            if (i8 < 0) {
                this.scrollPosition = 0;
            } else {
                int i9 = this.totalLength;
                if (i8 > i9) {
                    this.scrollPosition = i9;
                }
            }
            updateSelection();
            return true;
        } else {
            return false;
        }
    }

    public final boolean onTouch(Coordinates coordinates) {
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

    public final String getSelectedText() {
        return this.items[this.selectedIndex].getLabel();
    }

    public final void scrollTo(boolean z) {
        this.scrollPosition = z ? 0 : this.totalLength;
        updateSelection();
    }

    private void updateSelection() {
        if (this.items.length == 0 || this.segments.length == 0) {
            this.selectedIndex = 0;
            return;
        }
        int i = 0;
        int i2 = 0;
        int length = this.segments.length - 1;
        while (true) {
            if (i >= this.segments.length) {
                break;
            } else if (this.scrollPosition <= i2) {
                length = i;
                break;
            } else {
                i2 += this.segments[i].length;
                i++;
            }
        }
        // select the first item that starts at or after the scroll position
        int i3 = this.segments[length].itemIndex;
        int i4 = length;
        while (true) {
            if (i4 >= this.segments.length) {
                break;
            } else if (this.segments[i4].line == 0) {
                i3 = this.segments[i4].itemIndex;
                break;
            } else {
                i4++;
            }
        }
        this.selectedIndex = i3;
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

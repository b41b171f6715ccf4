/*
 * Base page that shows one ListView and turns buttons, touches and drags into list navigation,
 * reporting a chosen item through onItemSelected. Subclasses fill the list with the set methods
 * and call drawList from their own drawing.
 */
package unnamed;

import java.util.List;

public abstract class ListPage implements Page {
    private final ListView list;

    protected abstract void onItemSelected(int index);

    public ListPage(ListViewProvider listViewProvider) {
        this.list = listViewProvider.getListView();
    }

    @Override
    public void onButton(Index index) {
        // Button 0 selects, 2 and 4 scroll one text row up or down, 6 and 7 jump to the top or
        // bottom, and every other value is ignored.
        switch (index.value) {
            case 0:
                selectCurrent();
                return;
            case 1:
            case 3:
            case 5:
            default:
                return;
            case 2:
                this.list.moveSelection(-1);
                return;
            case 4:
                this.list.moveSelection(1);
                return;
            case 6:
                this.list.scrollTo(true);
                return;
            case 7:
                this.list.scrollTo(false);
                return;
        }
    }

    @Override
    public final void onTouch(Coordinates coordinates) {
        // Reports a selection only when the touch hits a row drawn in the last frame.
        if (this.list.onTouch(coordinates)) {
            selectCurrent();
        }
    }

    @Override
    public void onDrag(DragEvent dragEvent) {
        this.list.onDrag(dragEvent);
    }

    /**
     * Spans the full layout width, and with single-line mode off every item is wrapped to it.
     */
    protected final void drawList(Graphics canvas, LayoutInfo layoutInfo, int top, int height) {
        this.list.draw(canvas, layoutInfo, new Rect(0, top, layoutInfo.width, height), false);
    }

    protected final void setItemList(List list) {
        // Resets selection and scroll offsets to the start.
        setItemListAndReset(list, true);
    }

    protected final void setItemListAndReset(List list, boolean reset) {
        this.list.setItemList(list, true, reset);
    }

    protected final void setItems(Component[] items) {
        this.list.setItems(items, true, true);
    }

    private void selectCurrent() {
        onItemSelected(this.list.getSelectedIndex());
    }
}

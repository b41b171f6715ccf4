package unnamed;

// A ListPage shown page by page: currentPage (from 0) of pageCount, pageSize items a page; the subclass loads a page.
public abstract class Screen extends ListPage {
    protected int currentPage;
    protected int pageCount;
    protected int pageSize;

    public Screen(ListViewProvider listViewProvider) {
        super(listViewProvider);
    }

    /**
     * The label takes one row and the list gets the rest. For example, top 40, height 200 and
     * rowHeight 20 put the list at 60 with height 180.
     */
    protected final void drawPage(Graphics canvas, LayoutInfo layout, int top, int height, String label) {
        canvas.drawTextCentered(label, layout.width, top);
        drawList(canvas, layout, top + layout.rowHeight, height - layout.rowHeight);
    }

    /**
     * No range check here: loadPage gets whatever currentPage + delta gives.
     */
    protected final void turnPage(int delta) {
        loadPage(currentPage + delta);
    }

    protected abstract void loadPage(int page);
}

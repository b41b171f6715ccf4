/*
 * Base for screens split into pages. draw renders a "page N of M" caption from the inherited
 * zero-based currentPage, shown one-based, and pageCount; addPageButtons adds a reload item plus
 * previous and next items.
 */
package unnamed;

public abstract class PagedScreen extends Screen {
    public PagedScreen(ListViewProvider provider) {
        super(provider);
    }

    @Override public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
        canvas.setColor(TextStyle.normal);
        String text = "Страница " + (currentPage + 1) + " из " + pageCount;
        super.drawPage(canvas, layout, point.top, point.height, text);
    }

    protected final void addPageButtons(ActionMenu menu) {
        menu.addItem("Обновить", () -> loadPage(currentPage));
        if (currentPage > 0)
            menu.addItem("Пред.", () -> super.turnPage(-1));
        // Next appears only while a later page exists: with pageCount 3 it shows on pages 0 and 1,
        // not on page 2.
        if (currentPage + 1 < pageCount)
            menu.addItem("След.", () -> super.turnPage(1));
    }
}

/*
 * Shows server-provided news items a page at a time and, when core flag 2 is set, lets the player
 * post a new item. loadPage sends "gne" with page and page size. That reply, and the reply to a
 * post ("adne"), set the page count, replace the items and restore the current page. The pager
 * menu adds a post entry and a navigation entry to the base navigation items. Row selection is
 * disabled, so picking an item does nothing.
 */
package unnamed;

public class NewsScreen extends PagedMenu {
    private NewsItem[] news;
    private final ValueStore textInput;
    private final NavigationHandler navigator;

    public NewsScreen(GameDependencies deps, ValueStoreFactory values, NavigationHandler navigator) {
        super(deps);
        // A single text store that the post entry opens and onCommand reads.
        textInput = values.createSingleStore(2000, "\u0422\u0435\u043a\u0441\u0442");
        this.navigator = navigator;
    }

    @Override
    public final void onMessage(short event, Object data) {
        if (event == 1) {
            // Selection is turned off, so the base never calls onItemSelected or shows its select
            // label. Single moves step by 2 rows.
            listState.minValue = 2;
            listState.enabled = false;
            // The page size follows the player's per-page setting, which is read each time message
            // 1 arrives before refresh.
            pageInfo.pageSize = super.playerState.getMessagesPerPage();
            pageInfo.showsRange = false;
            super.refresh();
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return super.textRenderer.drawTitle(canvas, layout, "\u041d\u043e\u0432\u043e\u0441\u0442\u0438", false);
    }

    @Override
    public final void onServerReply(DataReader reader, String action) {
        // Fetch and post replies share one format, so a post also refreshes the page it was made
        // from.
        if (action.equals("gne") || action.equals("adne")) {
            // The reply order is the page count as a long, the item count as an int, then that
            // many items.
            super.pageCount = (int) reader.readLong();
            this.news = new NewsItem[reader.readInt()];
            for (int i = 0; i < this.news.length; i++) {
                this.news[i] = NewsItemReader.read(reader, GameImages.newsImage);
            }
            super.setItems(this.news);
            // page takes the value saved in currentPage. onCommand sets currentPage to page before
            // posting, so the view stays on the same page.
            super.page = super.currentPage;
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.textInput) {
            // Saves the current page so the reply handler can restore it.
            currentPage = page;
            var text = this.textInput.getString(0);
            var request = new ServerRequest("adne");
            request.putText("t", text);
            // The post carries the current page and page size, so its reply can hold that page's
            // items.
            request.put("pl", super.page);
            request.put("c", super.pageInfo.pageSize);
            super.requestSender.send(request);
        } else if (super.input.matchesField(store, (short) 5)) {
            super.onCommand(store);
        }
    }

    @Override
    public final void onTextInput(MenuEntry menu, String item) {
        // Only the pager menu is handled; choices from any other menu are dropped.
        if (menu == super.pager) {
            if (item.equals("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a...")) {
                this.navigator.activate();
            } else if (item.equals("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u043e\u0441\u0442\u044c")) {
                super.inputController.setCurrent(this.textInput);
            } else {
                super.onTextInput(menu, item);
            }
        }
    }

    /**
     * Selection is disabled in onMessage, so activateSelected never calls this method.
     */
    @Override
    protected final void onItemSelected(int i, String item) {
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        if (menu == super.pager) {
            var items = new ObjectList();
            super.addNavItems(items);
            // The post entry appears only when core flag 2 is set. The navigation entry always
            // comes last.
            if (super.core.hasFlag(2)) {
                items.add("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u043e\u0441\u0442\u044c");
            }
            items.add("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a...");
            super.pager.setEntries(items);
        }
        super.menuState.showMenu(menu);
    }

    @Override
    protected final void loadPage(int page, int pageSize) {
        var request = new ServerRequest("gne");
        request.put("pl", page);
        request.put("c", pageSize);
        super.requestSender.send(request);
    }
}

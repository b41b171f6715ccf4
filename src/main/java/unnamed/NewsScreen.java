package unnamed;

public class NewsScreen extends PagedMenu {
    private NewsItem[] news;
    private final ValueStore textInput;
    private final NavigationHandler navigator;

    public NewsScreen(GameDependencies deps, ValueStoreFactory values, NavigationHandler navigator) {
        super(deps);
        textInput = values.createSingleStore(2000, "\u0422\u0435\u043a\u0441\u0442");
        this.navigator = navigator;
    }

    @Override
    public final void onMessage(short mid, Object mp) {
        if (mid == 1) {
            listState.minValue = 2;
            listState.enabled = false;
            pageInfo.pageSize = super.settingsStore.getMessagesPerPage();
            pageInfo.showsRange = false;
            super.refresh();
        }
    }

    @Override
    public final int measureHeight(Graphics c, LayoutInfo g) {
        return super.localization.drawTitle(c, g, "\u041d\u043e\u0432\u043e\u0441\u0442\u0438", false);
    }

    @Override
    public final void onServerReply(DataReader r, String action) {
        if (action.equals("gne") || action.equals("adne")) {
            super.pageCount = (int) r.readLong();
            this.news = new NewsItem[r.readInt()];
            for (int i = 0; i < this.news.length; i++) {
                this.news[i] = NewsItemReader.read(r, GameImages.newsImage);
            }
            super.setItems(this.news);
            super.page = super.currentPage;
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.textInput) {
            currentPage = page;
            var text = this.textInput.getString(0);
            var request = new ServerRequest("adne");
            request.putText("t", text);
            request.put("pl", super.page);
            request.put("c", super.pageInfo.pageSize);
            super.graphics.send(request);
        } else if (super.input.matches(store, (short) 5)) {
            super.onCommand(store);
        }
    }

    @Override
    public final void onTextInput(MenuEntry e, String entry) {
        if (e == super.pager) {
            if (entry.equals("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a...")) {
                this.navigator.activate();
            } else if (entry.equals("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u043e\u0441\u0442\u044c")) {
                super.audio.showInput(this.textInput);
            } else {
                super.onTextInput(e, entry);
            }
        }
    }

    @Override
    protected final void onItemSelected(int i, String item) {
    }

    @Override
    protected final void buildMenu(MenuEntry e) {
        if (e == super.pager) {
            var t = new ObjectList();
            super.addNavItems(t);
            if (super.core.hasFlag(2)) {
                t.add("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u043e\u0441\u0442\u044c");
            }
            t.add("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a...");
            super.pager.setEntries(t);
        }
        super.storage.showMenu(e);
    }

    @Override
    protected final void loadPage(int i, int j) {
        var request = new ServerRequest("gne");
        request.put("pl", i);
        request.put("c", j);
        super.graphics.send(request);
    }
}

package unnamed;

public class DealHistoryScreen extends PagedMenu {
    private MessageName[] entries = new MessageName[0];

    public DealHistoryScreen(GameDependencies deps) {
        super(deps);
    }

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        if (screenEvent == 1) {
            pageInfo.enabled = false;
            super.refresh();
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layoutInfo) {
        return localization.drawTitle(canvas, layoutInfo, "История сделок", false);
    }

    @Override
    public final void onServerReply(DataReader dataReader, String key) {
        if (key.equals("guad")) {
            pageCount = dataReader.readInt();
            entries = new MessageName[dataReader.readCount()];
            for (int i = 0; i < entries.length; ++i) {
                entries[i] = StatusReader.readStatus(dataReader);
            }
            page = currentPage;
            setItems(entries);
        }
    }

    @Override
    protected final void onItemSelected(int i, String key) {
        final ObjectList objectList;
        (objectList = new ObjectList(1)).add(entries[i]);
        screens.dispatch((short) 75, (short) 1, objectList);
    }

    @Override
    protected final void buildMenu(MenuEntry item) {
        if (item == super.pager) {
            final ObjectList list = new ObjectList();
            super.addNavItems(list);
            super.pager.setEntries(list);
        }
        storage.showMenu(item);
    }

    @Override
    protected final void loadPage(int page, int count) {
        final ServerRequest serverRequest;
        (serverRequest = new ServerRequest("guad")).put("pl", page);
        serverRequest.put("c", count);
        graphics.send(serverRequest);
    }
}

/*
 * Shows the deal history page by page. Event 1 turns off the range display and refreshes, which
 * makes the paged base call loadPage to send a "guad" request with the page and count. The reply
 * sets the page count, fills entries and passes them to setItems. Selecting an entry hands that
 * single entry to the screen opened by dispatch 75.
 */
package unnamed;

public class DealHistoryScreen extends PagedMenu {
    private DealEntry[] entries = new DealEntry[0];

    public DealHistoryScreen(GameDependencies deps) {
        super(deps);
    }

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        if (screenEvent == 1) {
            pageInfo.showsRange = false;
            super.refresh();
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return textRenderer.drawTitle(canvas, layoutInfo, "История сделок", false);
    }

    @Override
    public final void onServerReply(DataReader dataReader, String action) {
        if (action.equals("guad")) {
            pageCount = dataReader.readInt();
            entries = new DealEntry[dataReader.readCount()];
            for (int i = 0; i < entries.length; ++i) {
                entries[i] = DealEntryReader.readDeal(dataReader);
            }
            // The page is committed from currentPage only after the reply. This class never sets
            // currentPage itself, so it depends on the base for that.
            page = currentPage;
            setItems(entries);
        }
    }

    @Override
    protected final void onItemSelected(int i, String label) {
        final ObjectList objectList;
        (objectList = new ObjectList(1)).add(entries[i]);
        screens.dispatch((short) 75, (short) 1, objectList);
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        // Only the pager gets its navigation entries rebuilt; any other menu is shown as it
        // already is.
        if (menu == super.pager) {
            final ObjectList list = new ObjectList();
            super.addNavItems(list);
            super.pager.setEntries(list);
        }
        menuState.showMenu(menu);
    }

    @Override
    protected final void loadPage(int page, int count) {
        final ServerRequest serverRequest;
        (serverRequest = new ServerRequest("guad")).put("pl", page);
        serverRequest.put("c", count);
        requestSender.send(serverRequest);
    }
}

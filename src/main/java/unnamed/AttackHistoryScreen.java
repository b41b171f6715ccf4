/*
 * Shows a paged list of attack records, either the player's own or the clan's, fetched from the
 * server. Event 3 or 4 picks the title and history type. The refresh then makes the paged base
 * call loadPage, which sends a "gah" request carrying that type, the page and the page size. The
 * "gah" reply fills entries and hands them to setItems. Selecting an item dispatches the whole
 * entries array, the chosen index and the title together.
 */
package unnamed;

public class AttackHistoryScreen extends PagedMenu {
    public AttackHistoryScreen(GameDependencies deps) {
        super(deps);
    }
    private String title;
    private AttackRecord[] entries = new AttackRecord[0];
    /**
     * 1 for the player's own history and 2 for the clan's. It is sent as "ht" in every page
     * request, so onMessage must set it before the refresh.
     */
    private int historyType;

    @Override
    public final void onMessage(short event, Object data) {
        if (event == 3) {
            this.title = "История нападений";
            this.historyType = 1;
        }
        else if (event == 4) {
            this.title = "История нападений клана";
            this.historyType = 2;
        }
        // Any other event leaves the title and type as they were but still turns off the range
        // display and refreshes.
        this.pageInfo.showsRange = false;
        super.refresh();
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return this.textRenderer.drawTitle(canvas, layoutInfo, this.title, false);
    }

    @Override
    public final void onServerReply(DataReader dataReader, String key) {
        if (key.equals("gah")) {
            // The page number is committed from currentPage only once the server reply arrives.
            this.page = this.currentPage;
            this.pageCount = dataReader.readInt();
            this.entries = new AttackRecord[dataReader.readCount()];
            for (int i = 0; i < this.entries.length; ++i) {
                this.entries[i] = AttackRecordReader.read(dataReader);
            }
            this.setItems(this.entries);
        }
    }

    @Override
    protected final void onItemSelected(int i, String key) {
        final ObjectList args;
        (args = new ObjectList(3)).add(this.entries);
        args.addInt(i);
        args.add(this.title);
        this.screens.dispatch((short)72, (short) 1, args);
    }

    @Override
    protected final void buildMenu(MenuEntry item) {
        if (item == super.pager) {
            final ObjectList list = new ObjectList();
            super.addNavItems(list);
            super.pager.setEntries(list);
        }
        this.menuState.showMenu(item);
    }

    @Override
    protected final void loadPage(int page, int pageSize) {
        final ServerRequest serverRequest;
        (serverRequest = new ServerRequest("gah")).put("ht", this.historyType);
        serverRequest.put("pl", page);
        serverRequest.put("c", pageSize);
        this.requestSender.send(serverRequest);
    }
}

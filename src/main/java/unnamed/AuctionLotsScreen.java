/*
 * Lists auction lots page by page. The pager menu adds a filter submenu and links to deal history
 * and the player's own items. setFilter stores the filter type and settings and then refreshes,
 * which leads the base to call loadPage and send a "gad" request; the reply fills lots for
 * setItems. "Только вещи" opens another screen with filterData and a return request, and the -2
 * event on return applies those settings as filter type 1. Selecting a lot passes it on via
 * dispatch 73.
 */
package unnamed;

public class AuctionLotsScreen extends PagedMenu {
    /**
     * The settings object handed to the item-filter screen; it becomes activeFilter when type 1 is
     * applied.
     */
    private final FilterSettings filterData;
    private final MenuEntry filterMenu;
    private MessageReply[] lots = new MessageReply[0];
    /**
     * 3 shows all lots and 1 filters by activeFilter. It is sent as "ft" with every page request.
     */
    private short filterType;
    /**
     * Null unless filterType is 1, and loadPage reads it only in that case.
     */
    private CommandSink activeFilter;
    public AuctionLotsScreen(GameDependencies deps) {
        super(deps);
        filterData = FilterSettings.createDefault();
        filterMenu = menuState.createMenu(new String[] { "Все лоты", "Только вещи", "Назад" });
    }

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        if (screenEvent == 1) {
            pageInfo.showsRange = false;
            setFilter((short) 3, null);
            return;
        }
        // -2 matches the value put into the ScreenRequest sent along with filterData, so this runs
        // when that screen returns.
        if (screenEvent == -2) {
            setFilter((short) 1, filterData);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return textRenderer.drawTitle(canvas, layoutInfo, "Аукцион", true);
    }

    @Override
    public final void onServerReply(DataReader dataReader, String action) {
        if (action.equals("gad")) {
            pageCount = dataReader.readInt();
            lots = new MessageReply[dataReader.readCount()];
            for (int i = 0; i < lots.length; ++i) {
                lots[i] = MessageReplyFactory.read(dataReader);
            }
            page = currentPage;
            setItems(lots);
        }
    }

    @Override
    public final void onTextInput(MenuEntry menu, String label) {
        if (menu == super.pager) {
            if (label.equals("Фильтр")) {
                buildMenu(filterMenu);
            } else if (label.equals("История сделок")) {
                screens.dispatch((short) 74);
            } else if (label.equals("Ваши вещи")) {
                screens.dispatch((short) 14);
            } else {
                // Other pager labels, such as the navigation entries, are handled by the base
                // class.
                super.onTextInput(menu, label);
            }
        } else if (menu == filterMenu) {
            if (label.equals("Все лоты")) {
                setFilter((short) 3, null);
            } else if (label.equals("Только вещи")) {
                final ObjectList objectList;
                (objectList = new ObjectList(2)).add(new ScreenRequest((short) 19, (short) -2));
                objectList.add(filterData);
                screens.dispatch((short) 29, (short) -1, objectList);
            } else if (label.equals("Назад")) {
                buildMenu(super.pager);
            }
        }
    }

    @Override
    protected final void onItemSelected(int i, String label) {
        final ObjectList objectList;
        (objectList = new ObjectList(1)).add(lots[i]);
        screens.dispatch((short) 73, (short) 1, objectList);
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        if (menu == this.pager) {
            final ObjectList list = new ObjectList();
            super.addNavItems(list);
            list.add("Фильтр");
            list.add("История сделок");
            list.add("Ваши вещи");
            pager.setEntries(list);
        }
        this.menuState.showMenu(menu);
    }

    private void setFilter(short filterType, FilterSettings settings) {
        this.filterType = filterType;
        this.activeFilter = settings;
        super.refresh();
    }

    @Override
    protected final void loadPage(int page, int count) {
        // Recorded before sending so the reply handler can copy it into page.
        this.currentPage = page;
        final ServerRequest serverRequest = new ServerRequest("gad");
        if (this.filterType == 1) {
            // Filter fields are written into the request before the common keys.
            this.activeFilter.send(serverRequest);
        }
        serverRequest.put("ft", this.filterType);
        serverRequest.put("pl", page);
        serverRequest.put("c", count);
        this.requestSender.send(serverRequest);
    }
}

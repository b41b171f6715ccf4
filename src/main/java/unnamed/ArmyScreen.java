/*
 * Shows one page of ranked bids for a category given by the incoming message, fetched from the
 * server and drawn as aligned rows. onMessage stores the category and page size, then calls
 * loadPage. The loadPage callback fills bids and the row components together, so a selected row
 * position maps straight to its Bid. The title comes from kindNames, and the menu reuses the
 * superclass page buttons.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ArmyScreen extends PagedScreen {

    /**
     * Maps the category codes passed to onMessage (1 and 2) to the titles that measureHeight
     * draws.
     */
    public static final Map kindNames;

    static {
        Map m = kindNames = new HashMap();
        m.put(1, "Сила армии");
        m.put(2, "Золото за бой");
    }

    private final PlayerState settings;
    private final Network server;
    private final ActionMenuPopup menuPopup;
    private final GameState player;
    private final TextBlockRenderer titleRenderer;
    private final PageNavigator navigator;
    /**
     * Category code from the last onMessage, sent as "t" in every page request.
     */
    private int kind;
    /**
     * Bids of the page last loaded, kept so onItemSelected can map a row position back to its
     * owner.
     */
    private List bids;

    public ArmyScreen(ListViewProvider listViewProvider, PlayerState settings, Network server, ActionMenuPopup menuPopup, GameState player, TextBlockRenderer titleRenderer, PageNavigator navigator) {
        super(listViewProvider);
        this.settings = settings;
        this.server = server;
        this.menuPopup = menuPopup;
        this.player = player;
        this.titleRenderer = titleRenderer;
        this.navigator = navigator;
    }

    @Override
    public final void onMessage(short type, Object data) {
        // data must be an Integer here, or the cast throws.
        kind = ((Integer)data).intValue();
        pageSize = settings.getItemsPerPage();
        loadPage(0);
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int measureHeight(Graphics ctx, LayoutInfo layout) {
        String title = (String)kindNames.get(kind);
        return titleRenderer.drawText(ctx, layout, title);
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::openMenu);
        buttons.rightButton = new ActionEntry("Назад", () -> navigator.back());
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore field) {
    }

    @Override
    protected final void loadPage(int page) {
        ServerRequest r = new ServerRequest("2grae");
        r.put("t", kind);
        // The offset is page * pageSize, so page 2 with size 10 asks for entries starting at 20.
        r.put("o", page * pageSize);
        r.put("c", pageSize);
        server.send(r, (Consumer<DataReader>) res -> {
            // The reply begins with the total entry count, which becomes the page count, followed
            // by the bid list.
            pageCount = PageUtil.pageCount(res.readInt(), pageSize);
            bids = BidCodec.readBidList(res);
            currentPage = page;
            // A first pass finds the largest rank number and price so every BidRow pads to the
            // same widths. For page 2, size 10 and five bids, the ranks run 21 to 25 and maxIndex
            // ends at 25.
            int maxAmount = 0;
            int maxIndex = 0;
            int i = 0;
            while (i < bids.size()) {
                Bid bid = (Bid)bids.get(i);
                int idx = page * pageSize + i + 1;
                maxIndex = MathUtil.max(idx, maxIndex);
                maxAmount = MathUtil.max(bid.price, maxAmount);
                ++i;
            }
            BidRow[] rows = new BidRow[bids.size()];
            i = 0;
            while (i < rows.length) {
                Bid bid = (Bid)bids.get(i);
                int idx = page * pageSize + i + 1;
                // A row is flagged as own when its owner equals the local player's name, and
                // BidRow then draws it in the highlight style.
                boolean own = bid.owner.equals(player.playerName);
                rows[i] = new BidRow(idx, bid, own, maxIndex, maxAmount);
                ++i;
            }
            super.setItems(rows);
        });
    }

    @Override
    protected final void onItemSelected(int position) {
        String owner = ((Bid)bids.get(position)).owner;
        navigator.openWith(PlayerProfilePanel.class, owner);
    }

    private void openMenu() {
        ActionMenu menu = new ActionMenu();
        super.addPageButtons(menu);
        menuPopup.show(menu);
    }
}

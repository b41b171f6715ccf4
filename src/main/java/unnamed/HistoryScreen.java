/*
 * Shows the player's trade history as a paged list loaded from the server. onMessage takes the
 * page size from the player settings and loads page 0. loadPage sends a "2gahl" request for that
 * slice, and the reply callback refreshes cached gold, page count and rows. The Menu button opens
 * a popup holding the paging buttons, and Back returns through the router. Selecting a row or
 * sending a command does nothing here.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public class HistoryScreen extends PagedScreen {
    private final NetworkClient network;
    private final TextBlockRenderer titleRenderer;
    private final PageNavigator router;
    private final ActionMenuPopup menuPopup;
    private final PlayerState settings;
    private final GameStateHolder session;

    public HistoryScreen(ListViewProvider provider, NetworkClient network, ActionMenuPopup menuPopup, PageNavigator router, TextBlockRenderer titleRenderer, PlayerState settings, GameStateHolder session) {
        super(provider);
        this.network = network;
        this.menuPopup = menuPopup;
        this.router = router;
        this.titleRenderer = titleRenderer;
        this.settings = settings;
        this.session = session;
    }

    @Override
    public final void onMessage(short type, Object data) {
        // The page size must be set before loadPage, because the request offset and the page count
        // are both computed from it.
        this.pageSize = this.settings.getItemsPerPage();
        this.loadPage(0);
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        ServerGameState gameState = this.session.getState();
        // The height is whatever drawStatusText returns after drawing the title together with the
        // current game state.
        return this.titleRenderer.drawStatusText(canvas, info, "История сделок", gameState);
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::openMenu);
        buttons.rightButton = new ActionEntry("Назад", () -> router.back());
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore button) {
    }

    @Override
    protected final void onItemSelected(int index) {
    }

    @Override
    protected final void loadPage(int page) {
        ServerRequest request = new ServerRequest("2gahl");
        // The offset is in items, not pages; for example, page 2 with a page size of 10 requests
        // items starting at 20.
        request.put("o", page * this.pageSize);
        request.put("c", this.pageSize);
        this.network.send(request, (Consumer<DataReader>) reply -> {
            ServerGameState gameState = this.session.getState();
            // The reply is read strictly in order: gold, then the total item count, then the trade
            // list, so these reads cannot be reordered.
            gameState.stats.gold = reply.readInt();
            this.pageCount = PageUtil.pageCount(reply.readInt(), this.pageSize);
            List trades = TradeListReader.parseTrades(reply);

            // currentPage changes only once the reply arrives, so a failed or pending request
            // leaves the previous page index in place.
            this.currentPage = page;
            TradeRow[] rows = new TradeRow[trades.size()];

            for (int i = 0; i < rows.length; ++i) {
                rows[i] = new TradeRow((Trade)trades.get(i));
            }

            super.setItems(rows);
        });
    }

    private void openMenu() {
        ActionMenu buttons = new ActionMenu();
        super.addPageButtons(buttons);
        this.menuPopup.show(buttons);
    }
}

package unnamed;

import java.util.List;
import java.util.function.Consumer;

public class HistoryScreen extends PagedScreen {
    private final NetworkClient network;
    private final ScreenRenderer screenFactory;
    private final PageNavigator router;
    private final MenuOpener navigator;
    private final PlayerState balanceSource;
    private final GameStateHolder session;

    public HistoryScreen(ListViewProvider provider, NetworkClient network, MenuOpener navigator, PageNavigator router, ScreenRenderer screenFactory, PlayerState balanceSource, GameStateHolder session) {
        super(provider);
        this.network = network;
        this.navigator = navigator;
        this.router = router;
        this.screenFactory = screenFactory;
        this.balanceSource = balanceSource;
        this.session = session;
    }

    @Override
    public final void onRefresh(short percent, Object msg) {
        this.limit = this.balanceSource.getLimit();
        this.loadPage(0);
    }

    @Override
    public final boolean isBackEnabled() {
        return false;
    }

    @Override
    public final int createScreen(Canvas2 canvas, LayoutInfo info) {
        GameState2 gameState = this.session.getState();
        return this.screenFactory.drawStatusText(canvas, info, "История сделок", gameState);
    }

    @Override
    public final ButtonSet buildMenu() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::openMenu);
        buttons.rightButton = new ActionEntry("Назад", () -> router.back());
        return buttons;
    }

    @Override
    public final void onClick(ValueStore button) {
    }

    @Override
    protected final void selectLot(int index) {
    }

    @Override
    protected final void loadPage(int page) {
        ServerRequest request = new ServerRequest("2gahl");
        request.put("o", page * this.limit);
        request.put("c", this.limit);
        this.network.send(request, (Consumer<DataReader>) reply -> {
            GameState2 gameState = this.session.getState();
            gameState.stats.gold = reply.readInt();
            this.pageCount = PageUtil.countPagesCeil(reply.readInt(), this.limit);
            List trades = TradeListReader.parseTrades(reply);

            this.page = page;
            TradeRow[] rows = new TradeRow[trades.size()];

            for (int i = 0; i < rows.length; ++i) {
                rows[i] = new TradeRow((Trade)trades.get(i));
            }

            super.showComponents(rows);
        });
    }

    private void openMenu() {
        ButtonList buttons = new ButtonList();
        super.addPageButtons(buttons);
        this.navigator.show(buttons);
    }
}

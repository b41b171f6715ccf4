/*
 * Auction screen that lists lots page by page and lets the player bid on them. loadPage fetches
 * lots with "2gacl", keeps them in lots and shows one tip row per lot. onItemSelected stores the
 * chosen lot in currentLot and, unless the lot is the player's own or already holds the player's
 * bid, opens the bid input preset to the lot's minimum. onCommand then asks for confirmation,
 * checks the minimum and the cached gold locally, and sends "2mbia". The reply updates the lot and
 * the gold, so a bid always refers to the lot picked from the most recently loaded page.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public class LotBidScreen extends PagedScreen {
    private final TextBlockRenderer titleRenderer;
    private final PageNavigator router;
    private final PlayerState settings;
    private final MessageBox messenger;
    private final ActionMenuPopup menuPopup;
    private final NetworkClient network;
    private final ValueStore bidInput;
    private final InputController inputController;
    private final GameStateHolder session;
    /**
     * Holds the entries of the last loaded page, in row order, so onItemSelected can map a row
     * index to a lot; it is null until the first reply.
     */
    private List lots;
    /**
     * Set on selection and read later by the confirm callback and the bid reply, so it must still
     * point at the lot being bid on.
     */
    private ArmyEntry currentLot;

    public LotBidScreen(ListViewProvider provider, TextBlockRenderer titleRenderer, ActionMenuPopup menuPopup, PageNavigator router, NetworkClient network, PlayerState settings, MessageBox messenger, InputController inputController, GameStateHolder session, ValueStoreFactory valueStoreFactory) {
        super(provider);

        this.titleRenderer = titleRenderer;
        this.menuPopup = menuPopup;
        this.router = router;
        this.network = network;
        this.settings = settings;
        this.messenger = messenger;
        this.inputController = inputController;
        this.session = session;

        this.bidInput = valueStoreFactory.createSingleStore(10, "Ставка");
    }

    @Override
    public final void onMessage(short type, Object data) {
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
        return this.titleRenderer.drawStatusText(canvas, info, "Аукцион", gameState);
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::openMenu);
        buttons.rightButton = new ActionEntry("Назад", () -> router.back());
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore event) {
        // Only the bid input store triggers a bid; any other store passed in is ignored.
        if (event == this.bidInput) {
            int bid = IntParser.parseInt(this.bidInput.getString(0));
            // The minimum and gold checks run inside the confirm callback, so they see currentLot
            // and gold as they stand when the player confirms.
            this.messenger.showMessage("Сделать ставку в " + bid + " золота?", () -> {
                // For example, with a minBid of 50 a bid of 40 shows the minimum of 50 and sends
                // no request.
                if (bid < this.currentLot.minBid) {
                    this.messenger.showMessage("Минимальная ставка: " + this.currentLot.minBid + " золота");
                } else {
                    ServerGameState gameState = this.session.getState();
                    // The gold compared here is the locally cached value from the last page load
                    // or accepted bid, not a fresh server figure.
                    if (bid > gameState.stats.gold) {
                        this.messenger.showMessage("Недостаточно золота");
                    } else {
                        ServerRequest request = new ServerRequest("2mbia");
                        request.put("lid", this.currentLot.id);
                        request.put("b", bid);
                        this.network.send(request, (Consumer<DataReader>) reply -> {
                            // Reply status: 1 = lot expired, 2 = outbid (new minimum follows), 3 = bid accepted
                            byte status = reply.readByte();
                            if (status == 1) {
                                this.messenger.showMessage("Лот уже не актуален");
                            } else if (status == 2) {
                                // On status 2 the server sends the new minimum; storing it means
                                // the next selection presets the input to that value.
                                this.currentLot.minBid = reply.readInt();
                                this.messenger.showMessage("Ставка не побита");
                            } else if (status == 3) {
                                this.messenger.showMessage("Ставка успешно сделана");
                                // Gold is deducted locally only when the bid is accepted; for
                                // example, 100 gold and a bid of 60 leave 40.
                                gameState.stats.gold -= bid;
                                this.currentLot.currentBid = bid;
                                this.currentLot.isMyBid = true;
                                this.currentLot.timeLeft = reply.readInt();
                            }

                        });
                    }
                }
            });
        }

    }

    @Override
    protected final void onItemSelected(int index) {
        this.currentLot = (ArmyEntry)this.lots.get(index);
        // The own-lot check comes before the own-bid check, so a player's own lot always shows the
        // first message.
        if (this.currentLot.isMine) {
            this.messenger.showMessage("Это ваш лот - вы не можете делать ставку на него");
        } else if (this.currentLot.isMyBid) {
            this.messenger.showMessage("Текущая ставка - ваша. Вы не можете менять её");
        } else {
            // The input is preset to the lot's current minimum, so confirming without editing bids
            // exactly that amount.
            this.bidInput.setInt(0, this.currentLot.minBid);
            this.inputController.setCurrent(this.bidInput);
        }
    }

    @Override
    protected final void loadPage(int page) {
        ServerRequest request = new ServerRequest("2gacl");
        request.put("o", page * this.pageSize);
        request.put("c", this.pageSize);
        this.network.send(request, (Consumer<DataReader>) reply -> {
            ServerGameState gameState = this.session.getState();
            gameState.stats.gold = reply.readInt();
            this.pageCount = PageUtil.pageCount(reply.readInt(), this.pageSize);
            // Replaces the previous page's lots, so row indexes from setItems line up with this
            // list.
            this.lots = ArmyEntryReader.read(reply);

            this.currentPage = page;
            ArmyEntryTip[] tips = new ArmyEntryTip[this.lots.size()];

            for (int i = 0; i < tips.length; ++i) {
                tips[i] = new ArmyEntryTip((ArmyEntry)this.lots.get(i));
            }

            super.setItems(tips);
        });
    }

    private void openMenu() {
        ActionMenu buttons = new ActionMenu();
        super.addPageButtons(buttons);
        // On top of the paging buttons, this menu adds a link that opens the trade history screen.
        buttons.addItem("История сделок", () -> router.open(HistoryScreen.class));
        this.menuPopup.show(buttons);
    }
}

/*
 * Lets the player bid on one auction lot that arrives with event 1. The player either types an
 * amount into bidInput, which must be at least the lot's minimum bid, or confirms the minimum bid
 * through a question. Both paths go through placeBid, which checks the player's resource counter,
 * remembers the amount and sends a "madb" request. The "madb" reply updates the lot in place and
 * deducts bidAmount only when the bid is accepted. draw renders everything from that lot, so reply
 * changes show on the next draw.
 */
package unnamed;

public class AuctionBidScreen extends BaseScreen {
    public AuctionBidScreen(GameDependencies deps, ValueStoreFactory valueStoreFactory) {
        super(deps);
        this.bidInput = valueStoreFactory.createSingleStore(7, "Ваша ставка");
    }
    /**
     * Set by event 1; draw, onEvent and the reply handler all dereference it, so event 1 must come
     * first.
     */
    private MessageReply lot;
    /**
     * Amount of the last bid sent. The reply does not carry it, so it is kept here for the
     * deduction on acceptance.
     */
    private int bidAmount;
    private final ValueStore bidInput;

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        final ObjectList list = (ObjectList)payload;
        if (screenEvent == 1) {
            this.lot = (MessageReply)list.getAt(0);
        }
    }

    @Override
    public final void onServerReply(DataReader dataReader, String key) {
        if (key.equals("madb")) {
            int status;
            // Statuses 0 and 1 read only the new highest bid and show the same message; the
            // player's counter is untouched.
            if ((status = dataReader.readCount()) == 0 || status == 1) {
                this.lot.maxValue = dataReader.readInt();
                this.messageBox.showMessage("Ставка не побита");
                return;
            }
            // Status 2 means accepted: the reply carries the new highest bid and the seconds left,
            // and the lot is marked as the player's own.
            if (status == 2) {
                this.lot.maxValue = dataReader.readInt();
                final int seconds;
                // The seconds value is read first, so the comparison with 300 uses the freshly
                // read value.
                this.lot.text = DurationFormatter.formatDuration(seconds = dataReader.readInt(), true, seconds < 300);
                this.lot.mine = true;
                // Deducts the remembered bid in the lot's resource kind; for example, an accepted
                // bid of 150 lowers that counter by 150.
                this.core.addToCounter(-this.bidAmount, this.lot.kind);
                this.messageBox.showMessage("Ваша ставка принята");
                return;
            }
            // Status 3 only reports expiry and leaves the lot unchanged; any other status is
            // ignored.
            if (status == 3) {
                this.messageBox.showMessage("Время действия лота истекло");
            }
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return this.textRenderer.drawTitle(canvas, layoutInfo, "Аукцион", true);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layoutInfo, PageArea point) {
        final int left = layoutInfo.margin;
        final int top = point.top;
        canvas.setColor(TextStyle.normal);
        final int textX = left;
        String title = "Лот " + this.lot.value;
        if (this.lot.yours) {
            title += " (ваш)";
        }
        canvas.drawText(title, left, top);
        int bidTop = top + layoutInfo.rowHeight;
        if (this.lot.next != null) {
            bidTop = this.lot.next.layoutAt(canvas, layoutInfo, textX, bidTop, layoutInfo.width - textX);
        }
        canvas.setColor(TextStyle.normal);
        final Sprite resourceIcon = ResourceUtils.getResourceIcon(this.lot.kind);
        String bidText = "Текущая ставка";
        if (this.lot.mine) {
            bidText += " (ваша)";
        }
        // drawText returns the x where the text ended, so the resource icon sits right after the
        // bid figure.
        canvas.drawSpriteVCentered(resourceIcon, canvas.drawText(bidText + ": " + this.lot.maxValue, textX, bidTop), bidTop);
        int minTop = bidTop + layoutInfo.rowHeight;
        // The minimum-bid row, like the two bid soft keys in createOverlay, appears only when
        // isPlain is true.
        if (this.lot.isPlain()) {
            canvas.drawSpriteVCentered(resourceIcon, canvas.drawText("Минимальная ставка: " + this.lot.getMinimumBid(), left, minTop), minTop);
            minTop += layoutInfo.rowHeight;
        }
        canvas.drawText("Осталось времени: " + this.lot.text, left, minTop);
    }

    @Override
    public final void onEvent(short event) {
        if (event == 1) {
            this.inputController.setCurrent(this.bidInput);
            return;
        }
        if (event == 3) {
            String question = "Сделать минимальную ставку " + this.lot.getMinimumBid() + " " + ResourceUtils.getResourceSuffix(this.lot.kind) + " ?";
            this.messageBox.showMessage(question, () -> {
                // The minimum bid is recomputed when the player confirms, not taken from when the
                // question was built.
                this.placeBid(this.lot.getMinimumBid());
            });
            return;
        }
        if (event == 2) {
            this.screens.closeCurrent();
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.bidInput) {
            final int bid = IntParser.parseInt(this.bidInput.getString(0));
            final int minimumBid = this.lot.getMinimumBid();
            // Amounts below the minimum never reach placeBid; with a minimum of 100 and an input
            // of 90, only the error is shown.
            if (bid < minimumBid) {
                final String resourceSuffix = ResourceUtils.getResourceSuffix(this.lot.kind);
                this.messageBox.showMessage("Ставка должна быть больше либо равна " + minimumBid + " " + resourceSuffix);
                return;
            }
            this.placeBid(bid);
        }
    }

    private void placeBid(final int bid) {
        // Affordability is checked locally before any request. If it fails, nothing is sent and
        // bidAmount keeps its earlier value.
        if (this.core.counterBelow(bid, this.lot.kind)) {
            this.messageBox.showMessage("Недостаточно ресурсов");
            return;
        }
        this.bidAmount = bid;
        ServerRequest serverRequest;
        (serverRequest = new ServerRequest("madb")).put("id", this.lot.value);
        serverRequest.put("b", bid);
        this.requestSender.send(serverRequest);
    }

    @Override
    public final TextSet createOverlay() {
        final TextSet set = new TextSet();
        if (this.lot.isPlain()) {
            set.first = "Ставка";
            set.second = "Мин. ставка";
        }
        set.third = "Назад";
        return set;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }
}

/*
 * Displays one PriceTableEntry passed in with message 1. When core flag 2 is set and the entry's
 * rank is 0, it offers a four-entry action menu. The first two entries set confirmed and open a
 * sum input, whose value is sent as "acpa" when confirmed and as "rejp" otherwise. The shared
 * reply writes sum, count, rank and player name into that same entry object and closes the screen.
 * The third entry opens shared input field 3, whose result goes to paymentHandler. The fourth
 * entry asks before sendDelete dispatches the entry id.
 */
package unnamed;

public class PaymentScreen extends BaseScreen {
    /**
     * Indexed by rank: 0 for a new entry, 1 after a confirmed reply, 2 after a rejected one. The
     * rank must stay within 0 to 2 for draw to index this array.
     */
    private static final String[] statusNames = {"\u0421\u043e\u0437\u0434\u0430\u043d", "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0451\u043d",
                                                 "\u041e\u0442\u043a\u043b\u043e\u043d\u0451\u043d"};
    private final MessageSender paymentHandler;
    /**
     * Set by the menu choice before the sum input opens. It is then read both to pick the action
     * and to interpret the reply.
     */
    private boolean confirmed;
    private PriceTableEntry payment;
    /**
     * Keeps the sum last sent, so the reply handler can copy it into the entry.
     */
    private int sum;
    private final MenuEntry actionMenu;
    private final ValueStore sumInput;

    public PaymentScreen(GameDependencies deps, MessageSender paymentHandler,
                         ValueStoreFactory values) {
        super(deps);
        this.paymentHandler = paymentHandler;
        this.actionMenu = super.menuState.createMenu(
                new String[] {"\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c", "\u041e\u0442\u043a\u043b\u043e\u043d\u0438\u0442\u044c", "\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c"});
        this.sumInput = values.createSingleStore(10, "\u0421\u0443\u043c\u043c\u0430 \u043f\u043b\u0430\u0442\u0435\u0436\u0430");
    }

    @Override
    public final void onMessage(short mid, Object mp) {
        var ls = (ObjectList) mp;
        if (mid == 1) {
            this.payment = (PriceTableEntry) ls.getAt(0);
        }
    }

    @Override
    public final void onServerReply(DataReader r, String action) {
        if (action.equals("acpa") || action.equals("rejp")) {
            // Both actions are handled alike, and confirmed decides whether a count is read from
            // the reply. After a confirm, the reply's long becomes count and rank becomes 1. After
            // a reject, count is 0, rank is 2, and nothing is read.
            this.payment.price = this.sum;
            this.payment.count = this.confirmed ? (int) r.readLong() : 0;
            this.payment.rank = this.confirmed ? 1 : 2;
            // The current player's name goes into extra, which draw shows on its last line.
            this.payment.extra = super.core.playerName;
            super.screens.closeCurrent();
        }
    }

    @Override
    public final int measureHeight(Graphics c, LayoutInfo g) {
        return super.textRenderer.drawTitle(c, g, "\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043e \u043f\u043b\u0430\u0442\u0435\u0436\u0435", false);
    }

    @Override
    public final void draw(Graphics c, LayoutInfo g, PageArea p) {
        // Ten lines are drawn, each one lineHeight below the previous, starting at the top of the
        // page area.
        int x = g.margin;
        int y = p.top;
        c.setColor(TextStyle.normal);
        c.drawText("\u0421\u0442\u0430\u0442\u0443\u0441: " + statusNames[this.payment.rank], x, y);
        y += g.lineHeight;
        c.drawText("\u0421\u0443\u043c\u043c\u0430: " + this.payment.itemTitle, x, y);
        y += g.lineHeight;
        c.drawText("\u041a\u043e\u0448\u0435\u043b\u0451\u043a: " + this.payment.description, x, y);
        y += g.lineHeight;
        c.drawText("\u0414\u0430\u0442\u0430 \u0438 \u0432\u0440\u0435\u043c\u044f: " + this.payment.image, x, y);
        y += g.lineHeight;
        c.drawText("\u041f\u043b\u0430\u0442\u0435\u043b\u044c\u0449\u0438\u043a: " + this.payment.tagLine, x, y);
        y += g.lineHeight;
        c.drawText("\u041f\u043e\u043b\u0443\u0447\u0430\u0442\u0435\u043b\u044c: " + this.payment.note, x, y);
        y += g.lineHeight;
        c.drawText("\u0417\u0430\u0447\u0438\u0441\u043b\u0435\u043d\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430: " + this.payment.price + "\u0440\u0443\u0431.", x, y);
        y += g.lineHeight;
        c.drawText("\u0417\u0430\u0447\u0438\u0441\u043b\u0435\u043d\u043d\u044b\u0435 \u043c\u043e\u043d\u0435\u0442\u044b: " + this.payment.count, x, y);
        y += g.lineHeight;
        c.drawText(
                "\u0414\u0430\u0442\u0430 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438: " + DateFormatter.format(this.payment.rewards, true, false),
                x, y);
        y += g.lineHeight;
        c.drawText("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435: " + this.payment.extra, x, y);
    }

    @Override
    public final void onEvent(short e) {
        if (e == 1) {
            // With edit rights the action menu opens. Otherwise event 1 goes straight to a delete
            // prompt, even for a non-pending entry whose overlay shows an empty label.
            if (this.canEdit()) {
                super.menuState.showMenu(this.actionMenu);
            } else {
                super.messageBox.showMessage("\u0423\u0434\u0430\u043b\u0438\u0442\u044c?", this::sendDelete);
            }
        } else if (e == 2) {
            super.screens.closeCurrent();
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.sumInput) {
            // The entered value is sent as sum, and the reply later copies it into the entry's
            // price.
            this.sum = this.sumInput.getInt(0);
            String action = this.confirmed ? "acpa" : "rejp";
            var request = new ServerRequest(action);
            request.put("id", this.payment.id);
            request.put("sum", this.sum);
            super.requestSender.send(request);
        } else if (super.input.matchesField(store, (short) 3)) {
            this.paymentHandler.handleCommand(store);
        }
    }

    @Override
    public final void onTextInput(MenuEntry e, String entry) {
        if (e == this.actionMenu) {
            if (entry.equals("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c") || entry.equals("\u041e\u0442\u043a\u043b\u043e\u043d\u0438\u0442\u044c")) {
                // confirmed is true only for the first entry and false for the second.
                this.confirmed = entry.equals("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c");
                // Prefills the sum input with itemTitle, the value that draw shows on its second
                // line.
                this.sumInput.setText(0, this.payment.itemTitle);
                super.inputController.setCurrent(this.sumInput);
            } else if (entry.equals("\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c")) {
                var input = super.input.getField((short) 3);
                // Shared field 3 is prefilled with tagLine before it opens.
                input.setText(0, this.payment.tagLine);
                super.inputController.setCurrent(input);
            } else if (entry.equals("\u0423\u0434\u0430\u043b\u0438\u0442\u044c")) {
                super.messageBox.showMessage("\u0423\u0434\u0430\u043b\u0438\u0442\u044c?", this::sendDelete);
            }
        }
    }

    @Override
    public final TextSet createOverlay() {
        var set = new TextSet();
        var pending = this.payment.rank == 0;
        // With edit rights the first label is the menu label. Otherwise it is the delete label for
        // a pending entry (rank 0) and empty for any other entry.
        var first = this.canEdit() ? "\u041c\u0435\u043d\u044e" : pending ? "\u0423\u0434\u0430\u043b\u0438\u0442\u044c" : "";
        set.first = first;
        set.third = "\u041d\u0430\u0437\u0430\u0434";
        return set;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    private boolean canEdit() {
        // Editing needs both core flag 2 and a pending entry. Once a reply sets rank to 1 or 2,
        // this returns false.
        return super.core.hasFlag(2) && this.payment.rank == 0;
    }

    private void sendDelete() {
        var params = new ObjectList(1);
        // Dispatches codes 63 and -1 with the entry id as the single integer parameter.
        params.addInt(this.payment.id);
        super.screens.dispatch((short) 63, (short) -1, params);
    }
}

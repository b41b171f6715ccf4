package unnamed;

public class AuctionBidScreen extends BaseScreen {
    public AuctionBidScreen(GameDependencies deps, ValueStoreFactory valueStoreFactory) {
        super(deps);
        this.bidInput = valueStoreFactory.createSingleStore(7, "Ваша ставка");
    }
    private MessageReply lot;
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
            int k;
            if ((k = dataReader.readCount()) == 0 || k == 1) {
                this.lot.maxValue = dataReader.readInt();
                this.resources.showMessage("Ставка не побита");
                return;
            }
            if (k == 2) {
                this.lot.maxValue = dataReader.readInt();
                final int int1;
                this.lot.text = DurationFormatter.formatDuration(int1 = dataReader.readInt(), true, int1 < 300);
                this.lot.mine = true;
                this.core.addToCounter(-this.bidAmount, this.lot.kind);
                this.resources.showMessage("Ваша ставка принята");
                return;
            }
            if (k == 3) {
                this.resources.showMessage("Время действия лота истекло");
            }
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layoutInfo) {
        return this.localization.drawTitle(canvas, layoutInfo, "Аукцион", true);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layoutInfo, Point point) {
        final int left = layoutInfo.left;
        final int n = point.posX;
        canvas.setColor(TextStyle.normal);
        final int n2 = left;
        String s = "Лот " + ((Message)this.lot).value;
        if (this.lot.yours) {
            s += " (ваш)";
        }
        canvas.drawText(s, left, n);
        int n3 = n + layoutInfo.lineGap;
        if (this.lot.next != null) {
            n3 = this.lot.next.layoutAt(canvas, layoutInfo, n2, n3, layoutInfo.width - n2);
        }
        canvas.setColor(TextStyle.normal);
        final Sprite resourceIcon = ResourceUtils.getResourceIcon(this.lot.kind);
        String s2 = "Текущая ставка";
        if (this.lot.mine) {
            s2 += " (ваша)";
        }
        canvas.drawSpriteVCentered(resourceIcon, canvas.drawText(s2 + ": " + this.lot.maxValue, n2, n3), n3);
        int n4 = n3 + layoutInfo.lineGap;
        if (this.lot.isPlain()) {
            canvas.drawSpriteVCentered(resourceIcon, canvas.drawText("Минимальная ставка: " + this.lot.getModifiedValue(), left, n4), n4);
            n4 += layoutInfo.lineGap;
        }
        canvas.drawText("Осталось времени: " + this.lot.text, left, n4);
    }

    @Override
    public final void onEvent(short event) {
        if (event == 1) {
            this.audio.setCurrent(this.bidInput);
            return;
        }
        if (event == 3) {
            String s = "Сделать минимальную ставку " + this.lot.getModifiedValue() + " " + ResourceUtils.getResourceSuffix(this.lot.kind) + " ?";
            this.resources.showConfirm(s, () -> {
                this.placeBid(this.lot.getModifiedValue());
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
            final int int1 = IntParser.parseInt(this.bidInput.getString(0));
            final int modifiedValue = this.lot.getModifiedValue();
            if (int1 < modifiedValue) {
                final String resourceSuffix = ResourceUtils.getResourceSuffix(this.lot.kind);
                this.resources.showMessage("Ставка должна быть больше либо равна " + modifiedValue + " " + resourceSuffix);
                return;
            }
            this.placeBid(int1);
        }
    }

    private void placeBid(final int bid) {
        if (this.core.counterBelow(bid, this.lot.kind)) {
            this.resources.showMessage("Недостаточно ресурсов");
            return;
        }
        this.bidAmount = bid;
        ServerRequest serverRequest;
        (serverRequest = new ServerRequest("madb")).put("id", ((Message)this.lot).value);
        serverRequest.put("b", bid);
        this.graphics.send(serverRequest);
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

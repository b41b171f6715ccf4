package unnamed;

public class LockUpgradePanel extends BaseScreen {
    private final TextSender context;
    private StatLine lock;
    private WrappedText lockView;
    private Rect upgradeArea;

    public LockUpgradePanel(GameDependencies core, TextSender context) {
        super(core);
        this.context = context;
    }

    @Override
    public final void onMessage(short type, Object data) {
        ObjectList list = (ObjectList) data;
        if (type == 1) {
            this.lock = (StatLine) list.getAt(0);
            this.lockView = new WrappedText(ClanConstants.buildingDescriptions[this.lock.kind]);
        }
    }

    @Override
    public final void onServerReply(DataReader reader, String reply) {
        if (reply.equals("upb")) {
            DataReader data = reader;
            LockUpgradePanel panel = this;
            // Pay for the upgrade and move the building to its next level
            super.core.counterA = (panel.core.counterA - panel.lock.minValue);
            panel.lock.baseValue = panel.lock.altValue;
            if (panel.lock.kind == 1) {
                panel.core.tileCount = panel.lock.altValue;
            }
            panel.lock.amount++;
            panel.core.buildingLevels[panel.lock.kind]++;
            panel.lock.altValue = data.readShort();
            panel.lock.maxValue = data.readShort();
            panel.lock.minValue = data.readUnsignedShort();
            short tierValue = (short) data.readByte();
            if (panel.core.cellOwners.contains(panel.core.layer, panel.core.spawn)) {
                PlayerInfo player;
                (player = panel.core.cellOwners.get2(panel.core.layer, panel.core.spawn)).tier = tierValue;
            }
            panel.context.send("Для дальнейшего улучшения здания захватывайте замки восточнее (правее), с координатой Х не меньше требуемой");
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).addText(this.lock.name);
        builder.addBreak();
        builder.addInt(this.lock.amount);
        builder.add(GameImages.arrowIcon);
        return this.localization.drawText(canvas, layout, builder);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layout, Point point) {
        int top = point.posX;
        canvas.setColor(TextStyle.header);
        int left;
        int x = left = layout.marginX;
        if (this.canUpgrade()) {
            int textX = canvas.drawSpriteVCentered(GameImages.upgradeIcon, x, top) + layout.marginX;
            int nextY = canvas.drawText("Улучшить до " + (this.lock.amount + 1), textX, top);
            int arrowEnd = canvas.drawSpriteVCentered(GameImages.arrowIcon, nextY, top) + layout.offsetY;
            int costEnd = canvas.drawNumber(this.lock.minValue, arrowEnd, top);
            int right = canvas.drawSpriteVCentered(GameImages.coinIcon, costEnd, top);
            this.upgradeArea = new Rect(left, top, right - left, layout.gap);
            int rowsY = top + layout.gap;
            int rowsX = 2 * layout.marginX + GameImages.upgradeIcon.getWidth();
            LayoutBuilder builder = new LayoutBuilder();
            this.lock.renderValue(builder, false);
            builder.addBreak();
            builder.addText("->");
            builder.addBreak();
            this.lock.renderValue(builder, true);
            LineLayout lines = new LineLayout(builder.toArray(), canvas, layout);
            int height = this.lock.measure(canvas, layout);
            top = lines.placeRows(rowsX, rowsY, layout.maxWidth - rowsX, height);
        } else if (this.lock.maxValue >= 0 && this.lock.minValue > 0) {
            if (this.core.spawn.x < this.lock.maxValue) {
                canvas.drawText("Для улучшения необходимо:", x, top);
                int lineY = top + layout.gap;
                canvas.drawText("Замок на Х" + this.lock.maxValue + " или восточнее", x, lineY);
                top = lineY + layout.gap;
            } else if (this.core.counterA < this.lock.minValue) {
                canvas.drawText("Для улучшения необходимо:", x, top);
                int lineY = top + layout.gap;
                int costEnd = canvas.drawNumber(this.lock.minValue, x, lineY);
                canvas.drawSpriteVCentered(GameImages.coinIcon, costEnd, lineY);
                top = lineY + layout.gap;
            }
        } else {
            canvas.drawText("Достигнут макс. уровень", x, top);
            top += layout.gap;
        }
        int descY = top + layout.gap;
        int descX = left;
        this.lockView.layoutAt(canvas, layout, descX, descY, layout.maxWidth - descX);
    }

    @Override
    public final void onButton(Index index) {
        if (index.value == 0) {
            this.sendUpgrade();
        }
    }

    @Override
    public final void onEvent(short type) {
        if (type == 1) {
            this.sendUpgrade();
        } else if (type == 2) {
            this.screens.closeCurrent();
        }
    }

    @Override
    public final void onTouch(Coordinates touch) {
        if (this.canUpgrade() && this.upgradeArea.containsPoint(touch)) {
            this.sendUpgrade();
        }
    }

    @Override
    public final TextSet createOverlay() {
        TextSet overlay = new TextSet();
        if (this.canUpgrade()) {
            overlay.first = "Выбрать";
        }
        overlay.third = "Назад";
        return overlay;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    private void sendUpgrade() {
        if (this.canUpgrade()) {
            this.resources.show("Улучшить?", () -> {
                ServerRequest request;
                (request = new ServerRequest("upb")).setInt("ty", this.lock.kind);
                this.graphics.sendRequest(request);
            });
        }
    }

    private boolean canUpgrade() {
        if (this.lock.maxValue >= 0 && this.lock.minValue > 0 && this.core.spawn.x >= this.lock.maxValue && this.core.counterA >= this.lock.minValue) {
            return true;
        }
        return false;
    }
}

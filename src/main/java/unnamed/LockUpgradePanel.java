/*
 * Shows one castle building with its upgrade option and sends the upgrade request. A message of
 * type 1 must arrive first, because it sets building and description, which measureHeight, draw
 * and canUpgrade dereference. draw, the overlay, touch, buttons and events all consult canUpgrade
 * before sendUpgrade asks for confirmation and sends "upb". The "upb" reply charges the cost,
 * advances the building one level and reads its next value, requirement and cost, so the panel is
 * ready for the following upgrade.
 */
package unnamed;

public class LockUpgradePanel extends BaseScreen {
    private final TextSender sender;
    private CastleBuilding building;
    private WrappedText description;
    /**
     * Bounds of the upgrade row from the last draw that showed it; onTouch tests taps against it.
     */
    private Rect upgradeArea;

    public LockUpgradePanel(GameDependencies core, TextSender sender) {
        super(core);
        this.sender = sender;
    }

    @Override
    public final void onMessage(short type, Object data) {
        ObjectList list = (ObjectList) data;
        if (type == 1) {
            this.building = (CastleBuilding) list.getAt(0);
            // The description text is picked by the building's kind.
            this.description = new WrappedText(ClanConstants.buildingDescriptions[this.building.kind]);
        }
    }

    @Override
    public final void onServerReply(DataReader reader, String reply) {
        if (reply.equals("upb")) {
            DataReader data = reader;
            LockUpgradePanel panel = this;
            // Pay for the upgrade and move the building to its next level
            super.core.counterA = (panel.core.counterA - panel.building.upgradeCost);
            panel.building.currentValue = panel.building.nextValue;
            // Kind 1 also copies its new value into core.tileCount.
            if (panel.building.kind == 1) {
                panel.core.tileCount = panel.building.nextValue;
            }
            panel.building.level++;
            // The shared core.buildingLevels entry is advanced too, so CastleScreen builds later
            // CastleBuilding objects with the new level.
            panel.core.buildingLevels[panel.building.kind]++;
            // The rest of the reply is, in order, next value (short), required X (short), cost
            // (unsigned short, up to 65535) and a tier byte.
            panel.building.nextValue = data.readShort();
            panel.building.requiredX = data.readShort();
            panel.building.upgradeCost = data.readUnsignedShort();
            short tierValue = (short) data.readByte();
            // The tier byte is always read, but it is applied only if a site exists at the spawn
            // cell of the current layer.
            if (panel.core.cellOwners.contains(panel.core.layer, panel.core.spawn)) {
                MapSite player;
                (player = panel.core.cellOwners.get(panel.core.layer, panel.core.spawn)).tier = tierValue;
            }
            panel.sender.send("Для дальнейшего улучшения здания захватывайте замки восточнее (правее), с координатой Х не меньше требуемой");
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).addWords(this.building.name);
        builder.addSpace();
        // Header reads like "Name 3" followed by the arrow icon.
        builder.addNumber(this.building.level);
        builder.addIcon(GameImages.arrowIcon);
        return this.textRenderer.drawText(canvas, layout, builder);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
        int top = point.top;
        canvas.setColor(TextStyle.header);
        int left;
        int x = left = layout.margin;
        // Three cases: upgrade possible; blocked by a positive cost and a non-negative requiredX,
        // showing an unmet requirement; or neither, shown as max level.
        if (this.canUpgrade()) {
            int textX = canvas.drawSpriteVCentered(GameImages.upgradeIcon, x, top) + layout.margin;
            int nextY = canvas.drawText("Улучшить до " + (this.building.level + 1), textX, top);
            int arrowEnd = canvas.drawSpriteVCentered(GameImages.arrowIcon, nextY, top) + layout.spaceWidth;
            int costEnd = canvas.drawNumber(this.building.upgradeCost, arrowEnd, top);
            int right = canvas.drawSpriteVCentered(GameImages.coinIcon, costEnd, top);
            // The tap area runs from the left margin to the coin icon's right edge and is one row
            // high.
            this.upgradeArea = new Rect(left, top, right - left, layout.rowHeight);
            int rowsY = top + layout.rowHeight;
            // Comparison rows are indented past the upgrade icon, e.g. margin 4 and icon width 16
            // give x = 24.
            int rowsX = 2 * layout.margin + GameImages.upgradeIcon.getWidth();
            LayoutBuilder builder = new LayoutBuilder();
            this.building.renderValue(builder, false);
            builder.addSpace();
            builder.addWords("->");
            builder.addSpace();
            // Builds "current -> next" from renderValue called with false, then true.
            this.building.renderValue(builder, true);
            LineLayout lines = new LineLayout(builder.toArray(), canvas, layout);
            int height = this.building.measure(canvas, layout);
            // placeRows returns the y below the rows, which becomes top for the description.
            top = lines.placeRows(rowsX, rowsY, layout.width - rowsX, height);
        } else if (this.building.requiredX >= 0 && this.building.upgradeCost > 0) {
            // The coordinate requirement is checked first, so when both are unmet only the X line
            // is shown.
            if (this.core.spawn.x < this.building.requiredX) {
                canvas.drawText("Для улучшения необходимо:", x, top);
                int lineY = top + layout.rowHeight;
                canvas.drawText("Замок на Х" + this.building.requiredX + " или восточнее", x, lineY);
                top = lineY + layout.rowHeight;
            } else if (this.core.counterA < this.building.upgradeCost) {
                canvas.drawText("Для улучшения необходимо:", x, top);
                int lineY = top + layout.rowHeight;
                int costEnd = canvas.drawNumber(this.building.upgradeCost, x, lineY);
                canvas.drawSpriteVCentered(GameImages.coinIcon, costEnd, lineY);
                top = lineY + layout.rowHeight;
            }
        } else {
            canvas.drawText("Достигнут макс. уровень", x, top);
            top += layout.rowHeight;
        }
        // The description starts one empty row below whichever branch ran.
        int descY = top + layout.rowHeight;
        int descX = left;
        this.description.layoutAt(canvas, layout, descX, descY, layout.width - descX);
    }

    @Override
    public final void onButton(Index index) {
        // Only button 0 acts.
        if (index.value == 0) {
            this.sendUpgrade();
        }
    }

    @Override
    public final void onEvent(short type) {
        // Event 1 upgrades; event 2 closes the panel.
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
        // The select label appears only when an upgrade is possible; the back label always does.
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
        // Rechecks canUpgrade, so every entry point is gated; the "upb" request carrying the kind
        // as "ty" is sent only after confirmation.
        if (this.canUpgrade()) {
            this.messageBox.showMessage("Улучшить?", () -> {
                ServerRequest request;
                (request = new ServerRequest("upb")).setInt("ty", this.building.kind);
                this.requestSender.send(request);
            });
        }
    }

    private boolean canUpgrade() {
        // Example: requiredX 10, cost 50, spawn.x 12, counterA 40 gives false because of coins; a
        // negative requiredX or a cost of 0 always gives false.
        if (this.building.requiredX >= 0 && this.building.upgradeCost > 0 && this.core.spawn.x >= this.building.requiredX && this.core.counterA >= this.building.upgradeCost) {
            return true;
        }
        return false;
    }
}

/*
 * Shows a horizontal strip of unit icons with the selected one centred, a position counter, and a
 * scrollable detail list for the selected unit, and leaves the context menu and extra detail rows
 * to subclasses. A subclass passes units to setUnits, which rebuilds the strip and calls
 * updateSelection. Each later selection change from keys, taps or drags goes through
 * moveSelection, which shifts the scroll offset and highlight by whole cells and then calls
 * updateSelection again. updateSelection swaps the selected icon in the strip and refills the
 * detail panel from buildDetailEntries. draw lays out the strip once per setUnits call, guarded by
 * the needsLayout flag, and records the touch area that onTouch and onDrag later test.
 */
package unnamed;

public abstract class UnitListScreen extends BaseScreen {

    private final ListView detailPanel;

    /**
     * Tile 0 holds stripSprite and tile i+1 holds the icon of units[i]; updateSelection relies on
     * this offset of one.
     */
    private TileScene unitStrip;

    /**
     * Starts empty so that onClose, draw and updateSelection work before setUnits is first called.
     */
    private UnitTurn[] units = new UnitTurn[0];

    protected int currentIndex;

    /**
     * Highlight placed at the selected icon; moveSelection shifts it by one cell per step.
     */
    private final FrameTile stripSprite;

    /**
     * Horizontal drag distance not yet turned into whole-cell moves; onDrag keeps only the
     * remainder here.
     */
    private int dragAccum;

    /**
     * False after setUnits, which makes the next draw compute scrollOffset and the highlight
     * position; draw then sets it true so later frames keep the offsets that moveSelection
     * maintains.
     */
    private boolean needsLayout;

    /**
     * Zero-sized until the first draw, so earlier drags go to the detail panel and earlier taps
     * are ignored.
     */
    private Rect touchArea = new Rect(0, 0, 0, 0);

    protected UnitTurn selectedUnit = null;

    protected String ownerName;

    /**
     * X of the strip's left edge in strip coordinates; the selected icon sits at
     * currentIndex*cellSize, so this value is chosen to put that icon at the screen centre.
     */
    private int scrollOffset;

    private final Factory widgetFactory;

    public UnitListScreen(GameDependencies dependencies, Factory tileFactory) {
        super(dependencies);

        widgetFactory = tileFactory;

        int s = GameImages.cellSize;
        // The highlight is exactly one cell square, the same step used for icon spacing.
        stripSprite = tileFactory.createSizedSprite(GameImages.stripBackground, s, s);
        unitStrip = tileFactory.createScene();

        detailPanel = new ListView(dependencies.scrollBarRenderer, GameImages.listTheme, 10.0);
    }

    @Override
    public final void onClose() {
        // reload every unit from its current map cell
        for (UnitTurn ref : units) {
            UnitStats unit = ref.unit;
            Cell cell = unit.position;
            UnitGroup group = super.core.unitPositions.get(super.core.layer, cell);
            // A unit no longer in the group at its recorded cell keeps its old UnitStats object
            // rather than being dropped, so list length and indices stay stable.
            if (group.indexOfUnitId(unit.id) >= 0) ref.unit = group.getUnitById(unit.id);
        }
        // Refreshes the icon and detail list with the reloaded data; with no units it clears the
        // panel.
        updateSelection();
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea box) {
        // Nothing is drawn until a non-empty list has been set.
        if (selectedUnit == null) {
            return;
        }

        final int width = layout.width;
        final int top = box.top;
        final int y = top;

        int s = GameImages.cellSize;

        if (!needsLayout) {
            // With cellSize 40, width 400 and currentIndex 3 this gives 120 - 180 = -60, so the
            // view starts 60 pixels left of icon 0 and icon 3 appears at x 180, the centred cell.
            scrollOffset = currentIndex * s - (width - s) / 2;

            // The highlight lands at 180 + (-60) = 120, the strip x of icon 3, so it sits at the
            // selected icon.
            stripSprite.setPosition((width - s) / 2 + scrollOffset, 0);
            needsLayout = true;
        }

        unitStrip.setBounds(scrollOffset, 0, width, s);

        canvas.drawBitmap(unitStrip, 0, y);

        // Covers the strip and the counter row below it; onTouch and onDrag compare input points
        // against this.
        touchArea = new Rect(0, y, width, s + layout.rowHeight);

        // Marker size and inset, a tenth of a cell.
        final int sep = s / 10;

        canvas.setColor(TextStyle.highlight);

        // mark units that have already acted
        int cellX = (width + s) / 2 - 2 * sep - currentIndex * s;
        for (UnitTurn unit : this.units) {
            // Markers are skipped when they would start at or left of x 0 or reach past the right
            // edge.
            if (cellX > 0) {
                if (cellX < width - sep) {
                    if (unit.acted) {
                        canvas.fillRect(cellX, y + sep, sep, sep);
                    }
                }
            }
            cellX += s;
        }

        int textTop = y + s + layout.margin;

        // An acted selected unit shows the highlighted label instead of the counter; the counter
        // is one-based, e.g. 4/7 for index 3 of seven units.
        if (selectedUnit.acted) {
            canvas.setColor(TextStyle.highlight);
            canvas.drawTextCentered("Выбран", width, textTop);
        } else {
            canvas.setColor(TextStyle.normal);
            canvas.drawTextCentered((currentIndex + 1) + "/" + units.length, width, textTop);
        }

        int top0 = textTop + layout.rowHeight;

        canvas.setColor(TextStyle.normal);

        int left = layout.margin;

        // The detail list fills what is left of the box below the strip, the margin and the
        // counter row.
        int height = box.height - (top0 - box.top);
        Rect detailArea = new Rect(left, top0, layout.width - left, height);
        // The result for core flag 8192 is passed to the list as its fourth argument.
        boolean editable = core.hasFlag(8192);

        detailPanel.draw(canvas, layout, detailArea, editable);

    }

    @Override
    public final void onButton(Index key) {
        // Key 0 opens the menu, 1 and 3 step the selection left and right, and 2 and 4 scroll the
        // details; other values do nothing.
        switch (key.value) {
            case 0:
                activateSelected();
                return;
            case 4:
                scrollDetails(1);
                return;
            case 1:
                moveSelection(-1);
                return;
            case 3:
                moveSelection(1);
                return;
            case 2:
                scrollDetails(-1);
            default:
        }
    }

    @Override
    public final void onEvent(short code) {
        // Event 1 opens the menu only when there are units; event 2 closes this screen.
        if (code == 1) {
            if (units.length != 0) {
                openMenu();
            }
        }
        if (code == 2) {
            screens.closeCurrent();
        }
    }

    /**
     * Subclasses may override this; by default it shows the same context menu as key 0.
     */
    protected void openMenu() {
        showContextMenu();
    }

    @Override
    public final void onTouch(Coordinates touch) {
        if (touchArea.containsPoint(touch)) {
            int x = touchArea.width;

            // offset from the strip centre, rounded to the nearest cell
            int offset = touch.column - x / 2;

            // Rounds half a cell away from zero before the integer division, which truncates
            // toward zero. With cellSize 40 and width 400, a tap at column 250 gives 50+20=70 and
            // one step right; column 170 gives -30-20=-50 and one step left; column 190 gives -30
            // and then 0, which activates the selected unit.
            if (offset < 0) {
                offset -= GameImages.cellSize / 2;
            } else {
                offset += GameImages.cellSize / 2;
            }

            int d = offset / GameImages.cellSize;

            // A tap on the centred cell opens the menu; a tap elsewhere moves by that many cells,
            // subject to moveSelection's bounds check.
            if (d == 0) {
                activateSelected();
            } else {
                moveSelection(d);
            }

        }
    }

    @Override
    public final void onDrag(DragEvent drag) {
        if (touchArea.containsPoint(drag)) {
            // Drags over the strip accumulate with the sign inverted, so dragging left moves the
            // selection right; with cellSize 40 an accumulated dx of -90 gives d = 2, and adding
            // 80 leaves -10 for the next drag.
            dragAccum += drag.dx;
            int d = -dragAccum / GameImages.cellSize;
            if (d != 0) {
                // The consumed cells are removed from dragAccum even when moveSelection rejects
                // the move at a list end.
                dragAccum += d * GameImages.cellSize;
                moveSelection(d);
            }
        } else {
            // Drags outside the strip scroll the detail list.
            detailPanel.onDrag(drag);
        }
    }

    /**
     * Called from key 0, taps on the centre cell and the default openMenu, each only when the list
     * has units.
     */
    protected abstract void showContextMenu();

    /**
     * Lets subclasses append detail rows right after the first info row and before the stat rows.
     */
    protected abstract void onMenuBuilt(ObjectList menu);

    protected final void setUnits(UnitTurn[] unitsIn) {
        // Starts at the middle unit, e.g. index 2 of five, or 0 when the array is empty.
        setUnits(unitsIn, unitsIn.length / 2);
    }

    protected final void setUnits(UnitTurn[] unitsIn, int index) {
        // A new scene is built each time so icons from the previous list are dropped; the
        // highlight is added first so that it is tile 0.
        unitStrip = widgetFactory.createScene();
        unitStrip.addTile(stripSprite);

        this.units = unitsIn;
        for (int i = 0; i < units.length; i++) {
            UnitTurn u = units[i];
            Sprite unitIcon = UnitTypeRegistry.getUnitIcon(u.unit.typeId);
            FrameTile raw = widgetFactory.createSprite(unitIcon);
            // Icons are laid side by side one cell apart, starting at x 0.
            raw.setPosition(i * GameImages.cellSize, 0);
            raw.setVisible(true);
            unitStrip.addTile(raw);
        }
        // The caller must pass an index inside a non-empty array, since updateSelection reads
        // units[currentIndex] directly.
        this.currentIndex = index;
        // Makes the next draw recompute the scroll offset and highlight for this index.
        this.needsLayout = false;

        updateSelection();
    }

    protected final void updateSelection() {
        // An empty list clears the selection and the details, so draw shows nothing.
        if (units.length == 0) {
            selectedUnit = null;
            detailPanel.setItems(new Component[0], true, true);
            return;
        }
        selectedUnit = units[currentIndex];

        // replace the selected unit's icon in the strip
        unitStrip.removeTile(currentIndex + 1);

        Sprite unitIcon = UnitTypeRegistry.getUnitIcon(selectedUnit.unit.typeId);
        FrameTile raw = widgetFactory.createSprite(unitIcon);
        raw.setPosition(currentIndex * GameImages.cellSize, 0);
        raw.setVisible(true);
        unitStrip.insertTile(raw, currentIndex + 1);

        Component[] components = buildDetailEntries();
        detailPanel.setItems(components, false, true);
    }

    private void activateSelected() {
        if (units.length != 0) {
            showContextMenu();
        }
    }

    private void moveSelection(int delta) {
        final int focus = delta;

        // ignore moves past either end of the list
        if (focus < 0) {
            if (currentIndex + focus < 0) {
                return;
            }
        } else if (focus > 0) {
            if (currentIndex + focus >= units.length) {
                return;
            }
        }
        currentIndex += focus;
        // Scroll offset and highlight move by the same number of pixels, so the selected icon
        // stays centred and highlighted.
        scrollOffset += focus * GameImages.cellSize;

        stripSprite.setPosition(stripSprite.getX() + focus * GameImages.cellSize, stripSprite.getY());

        updateSelection();
    }

    private Component[] buildDetailEntries() {
        final UnitStats unit = selectedUnit.unit;
        final Cell cell = unit.position;

        final int targetMask = CombatMath.getAbilityFlags(unit);

        ObjectList values = new ObjectList();
        values.add(new UnitInfoTip(super.core, unit, ownerName));

        onMenuBuilt(values);

        // Stat rows are marked hidden when the owner is the current player or empty and core flag
        // 32 is not set.
        boolean hidden = (ownerName.equals(super.core.playerName) || ownerName.equals(""))
                && !super.core.hasFlag(32);

        final UnitType type = UnitTypeRegistry.getUnitType(unit.typeId);

        double damageMin = CombatStats.getMeleeDamage(unit, type);
        values.add(new StatBonusTip(GameImages.strengthIcon, unit.attack, 0, damageMin, hidden));

        damageMin = CombatStats.getRangedDamage(unit, type);
        values.add(new StatBonusTip(GameImages.agilityIcon, unit.defense, 0, damageMin, hidden));

        damageMin = CombatStats.getMagicDamage(unit, type);
        values.add(new StatBonusTip(GameImages.staminaIcon, unit.hp, unit.maxHp, damageMin, hidden));

        // The capacity row appears only for living units whose type has moves.
        if (unit.hp > 0 && type.moves > 0) {
            values.add(new CapacityTip(unit, type));
        }

        if (ownerName.equals(super.core.playerName)) {
            values.add(new ExperienceTip(unit));
        }

        // Upkeep uses the level from CombatStats and is shown only for own units on the ground
        // layer.
        if (ownerName.equals(super.core.playerName) && core.isGroundLayer()) {
            int upkeep = CombatStats.getLevel(unit);
            values.add(new UpkeepTip(upkeep));
        }

        // A unit with no hp but nonzero max hp shows no coordinates and gets the resurrect row
        // only for its owner; other units show X and Y unless they are at Cell.ORIGIN.
        boolean isBarren = unit.hp <= 0 && unit.maxHp != 0;
        if (isBarren) {
            if (ownerName.equals(core.playerName)) {
                values.add(new ResurrectTip(unit));
            }
        } else if (!cell.equals(Cell.ORIGIN)) {

            TextComponent cellText = new TextComponent("X:" + cell.x + " Y:" + cell.y);

            values.add(cellText);
        }

        // Each set bit among 4, 32, 128, 512, 1024 and 2048 adds its tip, in this fixed order.
        final ObjectList abilityTips = new ObjectList();
        {
            if (MathUtil.hasFlag(targetMask, 4)) {
                abilityTips.add(new DamageTip(unit));
            }

            if (MathUtil.hasFlag(targetMask, 32)) {
                abilityTips.add(new HealTip(unit));
            }

            if (MathUtil.hasFlag(targetMask, 128)) {
                abilityTips.add(new SplashDamageTip(unit));
            }

            if (MathUtil.hasFlag(targetMask, 512)) {
                abilityTips.add(new DebuffTip(unit));
            }

            if (MathUtil.hasFlag(targetMask, 1024)) {
                abilityTips.add(new BuffTip(unit));
            }

            if (MathUtil.hasFlag(targetMask, 2048)) {
                abilityTips.add(new DamageReductionTip(unit));
            }
        }

        // Each non-empty group below is preceded by a dashed separator row; empty groups add
        // nothing.
        if (!abilityTips.isEmpty()) {
            values.add(new TextComponent("---------------"));
            values.addAllFrom(abilityTips);
        }

        final ObjectList chargeTips = new ObjectList();
        {
            if (unit.debuff != null && unit.debuff.isActive()) {
                chargeTips.add(new DebuffChargesTip(unit.debuff));
            }

            if (unit.buff != null && unit.buff.isActive()) {
                chargeTips.add(new BuffChargesTip(unit.buff));
            }
        }

        if (!chargeTips.isEmpty()) {
            values.add(new TextComponent("---------------"));
            values.addAllFrom(chargeTips);
        }

        if (unit.items.length > 0) {
            values.add(new TextComponent("---------------"));
            // Items are listed in the order ItemSorter returns them, by body part.
            UnitItem[] items = ItemSorter.sortByBodyPart(unit.items);
            for (UnitItem item : items) {
                values.add(item);
            }
        }

        // Rows for the ability flags set in the mask come after all other groups.
        final ObjectList messages = buildBonusRows(targetMask);

        if (!messages.isEmpty()) {
            values.add(new TextComponent("---------------"));
            values.addAllFrom(messages);
        }
        return Components.toComponents(values);
    }

    /**
     * Walks AbilityTable's flag values in table order and adds one icon-and-text row per flag set
     * in unitFlags; a zero mask skips the table and returns an empty list.
     */
    private static ObjectList buildBonusRows(int unitFlags) {
        final ObjectList values = new ObjectList();
        if (unitFlags != 0) {
            final int[] list = AbilityTable.getFlagValues();
            for (int i = 0; i < list.length; i++) {
                final int flag = list[i];
                if (MathUtil.hasFlag(unitFlags, flag)) {
                    String header = AbilityTable.getAbilityDescription(flag);
                    Sprite icon = AbilityTable.getAbilityIcon(flag);
                    values.add(new IconTextTip(icon, header));
                }
            }
        }
        return values;
    }

    /**
     * Moves the detail list's selection by one row; key 4 passes +1 and key 2 passes -1.
     */
    private void scrollDetails(int delta) {
        detailPanel.moveSelection(delta);
    }
}

package unnamed;

/**
 * A menu that allows the player to select one or many units based on some criteria.
 */

public class UnitSelectMenu extends UnitListScreen {

    /**
     * Both values come from the message and are passed back unchanged in the dispatch after
     * confirmation.
     */
    private short selected, slot;
    /**
     * 1 means a single pick confirmed at once, 0 means no limit, and a larger value caps how many
     * units can be selected.
     */
    private int pickCount;

    // Selected unit handling
    private ObjectList selection;
    private final ObjectList selectedUnits = new ObjectList();

    /**
     * Creates a new unit select menu.
     *
     * @param dependencies the game dependencies
     * @param factory the factory passed to the base screen
     */

    public UnitSelectMenu(GameDependencies dependencies, Factory factory) {
        super(dependencies, factory);
    }

    @Override
    public final void onMessage(short type, Object message) {
        UnitTurn[] units = null;

        ObjectList response = (ObjectList) message;

        // Cleared on every message so picks from an earlier opening don't carry over.
        selectedUnits.clearAll();
        slot = response.getShort(0);
        selected = response.getShort(1);
        this.selection = (ObjectList) response.getAt(2); // The picked units are appended to this list; may be null
        if (this.selection == null) this.selection = new ObjectList();

        // Type 8 layout: index 3 holds a LevelFilter. Units with y 30000 or no hp are skipped.
        if (type == 8) {
            // In this mode the units are filtered by the level range of the given filter
            LevelFilter filter = (LevelFilter) response.getAt(3);

            ObjectList all = core.currentCell();

            final ObjectList list = new ObjectList();
            for (int i = 0; i < all.size(); i++) {
                final UnitStats unit = (UnitStats) all.getAt(i);

                // Skip units in slot 30000 and units without hp
                if (unit.position.y == 30000 || unit.hp <= 0) {
                    continue;
                }

                // A maxLevel of 0 means there is no upper bound. Both bounds are inclusive: min 3
                // and max 5 keep levels 3, 4 and 5.
                if (filter.maxLevel != 0 && unit.level > filter.maxLevel) {
                    continue;
                }

                if (unit.level < filter.minLevel) {
                    continue;
                }

                list.add(unit);
            }

            units = new UnitTurn[list.size()];
            for (int i = 0; i < list.size(); i++) {
                UnitStats unit = (UnitStats) list.getAt(i);
                units[i] = new UnitTurn(unit);
            }

            // A filter count of 0 allows any number of units to be picked.
            this.pickCount = filter.count;
            this.ownerName = this.core.playerName;

        } else if (type == 9) {
            // In this mode the count, the owner name and the units are passed directly
            this.pickCount = response.getInt(3);

            // Type 9 layout: index 3 is an int count, 4 the owner name and 5 the unit list.
            this.ownerName = (String) response.getAt(4);
            ObjectList list = (ObjectList) response.getAt(5);

            // Simply append all items
            units = new UnitTurn[list.size()];
            for (int i = 0; i < list.size(); i++) {
                UnitStats unit = (UnitStats) list.getAt(i);
                units[i] = new UnitTurn(unit);
            }

        } else if (type == 10) {
            // In this mode a single unit is picked from the group at the given location
            UnitGroup group = core.unitPositions.get(core.layer,
                (Cell) response.getAt(3));

            // Add entries
            units = new UnitTurn[group.getUnitCount()];
            for (int i = 0; i < group.getUnitCount(); i++) {
                UnitStats unit = group.getUnit(i);
                units[i] = new UnitTurn(unit);
            }

            // We can pick one unit
            this.pickCount = 1;

            // Determine owner name
            int ownerId = group.getCommonOwnerId();
            // The player's own units use playerName; any other owner is looked up in players.
            this.ownerName = ownerId == this.core.currentPlayer ? this.core.playerName : this.core.players.get(ownerId).label;
        }

        // An unknown type also leaves units null and closes the screen.
        if (units == null || units.length == 0) {

            this.messageBox.showMessage("Нет подходящих юнитов");
            this.screens.closeCurrent();

            return;
        }

        setUnits(units);
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        String selection;

        // Otherwise the title reads "Выбрано: 2 из 3", and the " из" part is left out when
        // pickCount is 0.
        if (pickCount == 1) {
            selection = "Выберите юнита";
        } else {
            final StringBuilder builder = new StringBuilder();

            selection = builder
                .append("Выбрано: ")
                .append(selectedUnits.size())
                .append(pickCount > 0 ? (" из " + pickCount) : "")
                .toString();
        }

        return this.textRenderer.drawTitle(canvas, info, selection, false);
    }

    @Override
    public final TextSet createOverlay() {
        final TextSet result = new TextSet();

        result.first = "Подтвердить";

        result.third = "Назад";

        return result;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    @Override
    protected final void showContextMenu() {
        if (pickCount == 1) {
            // Ask for confirmation right away
            this.openMenu();
        } else {
            // Toggle the selected unit in the selected list

            if (selectedUnit.acted) {
                // The acted flag doubles as the selected mark; toggling a unit keeps the flag and
                // selectedUnits in step.
                selectedUnit.acted = false;
                this.selectedUnits.removeItem(this.selectedUnit.unit);
            } else if (this.pickCount == 0 || this.pickCount > this.selectedUnits.size()) {
                // Select
                selectedUnit.acted = true;
                this.selectedUnits.add(this.selectedUnit.unit);
            }
        }
    }

    @Override
    protected final void onMenuBuilt(ObjectList items) {
        // Intentionally empty
    }

    @Override
    protected final void openMenu() {
        // With a single pick the focused unit is used, so no prior selection is needed.
        if (pickCount != 1 && selectedUnits.isEmpty()) {
            // Need to select something
            this.messageBox.showMessage("Необходимо выбрать хотя бы одного юнита");
            return;
        }

        // Display confirmation
        final String message = pickCount == 1 || selectedUnits.size() == 1 ? "Выбрать этого юнита" : "Выбрать этих юнитов";

        this.messageBox.showMessage(message + "?", () -> {
            // Picks are appended to the caller's list, so any entries already in it are kept.
            if (pickCount == 1) {
                // Add a single unit
                selection.add(selectedUnit.unit);
            } else {
                // Append all selected units
                for (int j = 0; j < selectedUnits.size(); j++) {
                    final UnitStats unit = (UnitStats) selectedUnits.getAt(j);
                    selection.add(unit);
                }
            }

            screens.dispatch(slot, selected, selection);
        });
    }
}

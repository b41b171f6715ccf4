/*
 * Lists a unit's items sorted by body part and lets the player unequip one. Message type 1 stores
 * the unit and enables the list only when its position equals core.spawn. Picking an item stores
 * it and shows a one-button menu, and that button asks for confirmation before sending "uei" with
 * the unit and item ids. The "uei" reply removes the item locally through EquipmentHandler on the
 * unit's group, then rebuilds the list.
 */
package unnamed;

/**
 * An unit's inventory screen. This allows removing equipped items
 */

public class UnitItemsMenu extends PagedListScreen {

    private UnitStats unit;
    /**
     * Items in display order, so the index from onItemSelected maps straight to an item.
     */
    private UnitItem[] itemSlots;
    /**
     * Read by both the confirmation callback and the reply handler, so a later pick before the
     * reply changes which item is removed locally.
     */
    private UnitItem selectedItem;

    // A single button
    private final MenuEntry removeButton = this.menuState.createMenu(new String[]{"Снять"});

    /**
     * Creates a new unit inventory screen.
     *
     * @param dependencies game dependencies
     */

    public UnitItemsMenu(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short type, Object message) {
        ObjectList list = (ObjectList) message;

        if (type == 1) {
            this.unit = (UnitStats) list.getAt(0);
            this.listState.enabled = this.unit.position.equals(this.core.spawn);
            this.refreshItems();
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {

        return textRenderer.drawTitle(canvas, info, "Вещи юнита", true);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("uei")) {
            // Just unequip.
            UnitGroup group = core.unitPositions.get(core.layer, unit.position);
            EquipmentHandler.removeItem(group, unit, selectedItem);

            // Re-populate
            this.refreshItems();
        }
    }

    @Override
    public final void onTextInput(MenuEntry target, String value) {
        if (target == removeButton) {
            if (value.equals("Снять")) {
                // Show confirmation
                this.messageBox.showMessage("Снять вещь с юнита?", () -> {
                    ServerRequest request = new ServerRequest("uei");
                    request.put("un", unit.id);
                    request.put("it", selectedItem.itemId);

                    this.requestSender.send(request);
                });
            }
        }
    }

    @Override
    protected final void onItemSelected(int index, String value) {
        this.selectedItem = this.itemSlots[index];

        // Show unequip button
        this.menuState.showMenu(removeButton);
    }

    /*
     * Fills the current item list
     */

    private void refreshItems() {
        this.itemSlots = ItemSorter.sortByBodyPart(this.unit.items);

        // Populate lines
        this.setItems(itemSlots);
    }
}

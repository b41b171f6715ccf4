/*
 * Shows the player's items page by page, in one of two modes: selecting items, or opening a
 * per-item menu. A third, pick mode picks an item to put on a given unit. The list request "guil"
 * and the "uit", "pita" and "ticp" actions all go through sendRequest, which adds the filter, the
 * page and the page size. Each of their replies goes through loadItems, which rebuilds the item
 * array and the parallel toggle array and clears the selection. Other screens send their results
 * back as negative message codes: -2 reloads, -3 supplies a unit and -4 supplies a player name.
 */
package unnamed;

public class PlayerItemsScreen extends PagedMenu {

    /**
     * Count of toggled entries. onItemSelected and "Выделить все" keep it in step with
     * itemSelections, and loadItems resets it.
     */
    private int selectedCount;
    private boolean selectMode = false;
    private boolean pickMode = false;
    private final FilterSettings filter = FilterSettings.createDefault();
    private UnitItem[] items;
    /**
     * Parallel to items: entry i wraps items[i] and is shown instead of it in select mode.
     */
    private ToggleComponent[] itemSelections;
    /**
     * The last item opened outside select mode. Putting an item on a unit and the single-item
     * actions work on it.
     */
    private UnitItem currentItem;
    private ItemInfo currentItemType;
    private UnitStats unit;
    private final MenuEntry itemMenu = menuState.createMenu();

    public PlayerItemsScreen(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short code, Object data) {
        ObjectList args = (ObjectList) data;
        if (code == 1 || code == -1) {
            // Code 1 clears pick mode but keeps the current select mode. Code -1 turns on pick
            // mode, leaves select mode and stores the target unit.
            pickMode = code == -1;
            if (code == -1) {
                selectMode = false;
                unit = (UnitStats) args.getAt(0);
            }

            super.refresh();
        } else if (code == -2) {
            // -2 is the code in the return request handed to the filter screen. It only reloads
            // the list.
            super.refresh();
        } else if (code == -3) {
            // -3 matches the code that "Надеть" dispatches. The chosen unit arrives here and
            // currentItem is put on it.
            unit = (UnitStats) args.getAt(0);
            sendPutItem();
        } else if (code == -4) {
            String playerName = (String) args.getAt(0);
            UnitItem[] selected;
            // getSelectedItems gives the toggled items in select mode, or just currentItem
            // otherwise.
            int[] ids = new int[(selected = getSelectedItems()).length];

            for(int i = 0; i < selected.length; ++i) {
                ids[i] = selected[i].itemId;
            }

            ServerRequest request;
            (request = new ServerRequest("ticp")).putString("n", playerName);
            request.putInts("ids", ids);
            sendRequest(request, page);
        }
    }

    @Override
    public final void onServerReply(DataReader reply, String command) {
        if (command.equals("uit")) {
            // The item is first added locally to the unit at its position on the current layer,
            // and only then is the list rebuilt from the reply.
            EquipmentHandler.addItem(core.unitPositions.get(core.layer, unit.position), unit, currentItem);
            loadItems(reply);
            messageBox.showMessage("Перейти к юниту?", () -> {
                ObjectList args;
                (args = new ObjectList(1)).add(unit);
                screens.dispatch((short) 100, (short) 12, args);
            });
        } else if (command.equals("guil") || command.equals("pita") || command.equals("ticp")) {
            loadItems(reply);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        String title = pickMode ? "Выберите вещь" : "Ваши вещи";
        // The second argument is true except in pick mode.
        return textRenderer.drawTitle(canvas, layout, title, !pickMode);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
        super.drawList(canvas, layout, point.top, point.height);
    }

    @Override
    public final void onTextInput(MenuEntry menu, String label) {
        if (menu == super.pager) {
            if (label.equals("Аукцион")) {
                screens.dispatch((short) 19);
            } else if (label.equals("Выставить на аукцион")) {
                int count;
                // With nothing selected this entry does nothing; buildMenu also hides it then.
                if ((count = selectedCount) > 0) {
                    String things = TextUtils.pluralize(count, "вещь", "вещи", "вещей");
                    messageBox.showMessage("Выставить на аукцион " + things + "?", this::startAuction);
                }
            } else if (label.equals("Передать игроку")) {
                passToPlayer();
            } else if (label.equals("Фильтр")) {
                ObjectList args;
                (args = new ObjectList(2)).add(new ScreenRequest((short) 14, (short) -2));
                args.add(filter);
                screens.dispatch((short) 29, (short) -1, args);
            } else if (label.equals("Выделить все")) {
                menuState.cancel();
                // toggles between selecting everything and selecting nothing
                boolean selectAll = selectedCount != items.length;
                ToggleComponent[] selections;
                int length = (selections = itemSelections).length;

                for(int i = 0; i < length; ++i) {
                    ToggleComponent toggle;
                    (toggle = selections[i]).toggled = selectAll;
                }

                // For example, with 5 items and 2 selected, selectAll is true and all 5 become
                // toggled, so the count is 5; choosing the entry again clears all of them and sets
                // the count to 0.
                selectedCount = selectAll ? items.length : 0;
            } else if (label.equals("Режим перехода")) {
                menuState.cancel();
                selectMode = false;
                // Only the shown array switches between toggles and items; nothing is fetched
                // again.
                refreshItems();
            } else if (label.equals("Режим выделения")) {
                menuState.cancel();
                selectMode = true;
                refreshItems();
            } else if (label.equals("Создать вещь Востока")) {
                screens.dispatch((short) 2);
            } else super.onTextInput(menu, label);
        } else if (menu == itemMenu) {
            if (label.equals("Надеть")) {
                // The highest usable item level comes from building level 4; an item above that
                // limit is refused before any unit choice.
                int maxLevel = ArmouryLevels.maxItemLevel(core.buildingLevels[4]);
                if (currentItem.level > maxLevel) {
                    messageBox.showMessage("Текущий уровень оружейной позволяет использовать вещи максимум " + maxLevel + " уровня");
                    return;
                }

                // At least one unit must stand at spawn on the current layer.
                if (core.unitPositions.get(core.layer, core.spawn).getUnitCount() == 0) {
                    messageBox.showMessage("В замке нет юнитов");
                    return;
                }

                ObjectList args;
                (args = new ObjectList(4)).addInt(14);
                args.addInt(-3);
                args.add(null);
                args.add(core.spawn);
                screens.dispatch((short) 46, (short) 10, args);
            } else if (label.equals("Передать игроку")) {
                passToPlayer();
            } else if (label.equals("Выставить на аукцион")) {
                messageBox.showMessage("Выставить вещь на аукцион?", this::startAuction);
            }
        }

    }

    @Override
    protected final void onItemSelected(int i, String label) {
        if (selectMode) {
            // The delta is read before toggling. For example, with a count of 2, tapping an
            // untoggled entry makes it 3, and tapping it again brings it back to 2.
            int delta = itemSelections[i].toggled ? -1 : 1;
            selectedCount += delta;
            itemSelections[i].toggle();
        } else {
            currentItem = items[i];
            // The item's type is kept because sendPutItem compares it with the types the unit
            // already wears.
            currentItemType = ItemCatalog.getItem(currentItem.itemTypeId);
            if (pickMode) {
                String unitName = CombatMath.getDisplayName(unit);
                messageBox.showMessage("Надеть " + currentItemType.name + " на " + unitName + "?", () -> {
                    // The level is checked again when the player confirms, and sendPutItem runs
                    // only if the item fits the limit.
                    int maxLevel = ArmouryLevels.maxItemLevel(core.buildingLevels[4]);
                    if (currentItem.level > maxLevel) {
                        messageBox.showMessage("Текущий уровень оружейной позволяет использовать вещи максимум " + maxLevel + " уровня");
                    } else sendPutItem();
                });
            } else {
                buildMenu(itemMenu);
            }
        }
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        if (menu == super.pager) {
            ObjectList entries = new ObjectList();
            super.addNavItems(entries);
            entries.add("Фильтр");
            // In pick mode the menu keeps only navigation, the filter and possibly the create
            // entry.
            if (!pickMode) {
                if (selectMode) {
                    entries.add("Режим перехода");
                    entries.add("Выделить все");
                    // Actions on a selection are offered only while at least one item is toggled.
                    if (selectedCount > 0) {
                        entries.add("Выставить на аукцион");
                        entries.add("Передать игроку");
                    }
                } else {
                    entries.add("Аукцион");
                    entries.add("Режим выделения");
                }
            }

            if (core.particles > 0) {
                entries.add("Создать вещь Востока");
            }

            super.pager.setEntries(entries);
        } else if (menu == itemMenu) {
            ObjectList entries = new ObjectList();
            // "Надеть" is offered only on the ground layer.
            if (core.isGroundLayer()) {
                entries.add("Надеть");
            }

            entries.add("Выставить на аукцион");
            entries.add("Передать игроку");
            itemMenu.setEntries(entries);
        }

        menuState.showMenu(menu);
    }

    @Override
    protected final void loadPage(int pageNumber, int ignored) {
        sendRequest(new ServerRequest("guil"), pageNumber);
    }

    private void loadItems(DataReader reply) {
        pageCount = reply.readInt();
        // The count is read as a byte, which also sets the length of both parallel arrays.
        byte count = reply.readCount();
        items = new UnitItem[count];
        itemSelections = new ToggleComponent[count];

        for(int i = 0; i < count; ++i) {
            items[i] = UnitItemReader.readItem(reply);
            itemSelections[i] = new ToggleComponent(GameImages.toggleIcon, items[i]);
        }

        // The count restarts at 0 together with the new toggle array.
        selectedCount = 0;
        page = super.currentPage;
        refreshItems();
    }

    private void refreshItems() {
        setItems(selectMode ? itemSelections : items);
    }

    // in select mode the toggled items, otherwise the item that was opened last
    private UnitItem[] getSelectedItems() {
        ObjectList selected = new ObjectList();
        if (selectMode) {

            for(int i = 0; i < itemSelections.length; ++i) {
                if (itemSelections[i].toggled) {
                    selected.add(items[i]);
                }
            }
        } else {
            selected.add(currentItem);
        }

        UnitItem[] result = new UnitItem[selected.size()];

        for(int i = 0; i < result.length; ++i) {
            result[i] = (UnitItem) selected.getAt(i);
        }

        return result;
    }

    private void passToPlayer() {
        ObjectList args;
        (args = new ObjectList(3)).add(new ScreenRequest((short) 14, (short) -4));
        // The label counts the selection in select mode, or a single item otherwise. The return
        // request's code -4 leads onMessage to send "ticp".
        args.add("Передать " + TextUtils.pluralize(selectMode ? selectedCount : 1, "вещь", "вещи", "вещей") + " игроку");
        args.addBool(false);
        screens.dispatch((short) 38, (short) 1, args);
    }

    private void sendRequest(ServerRequest request, int pageNumber) {
        currentPage = pageNumber;
        // The filter writes its settings into every request sent from this screen.
        filter.send(request);
        request.putInt("pl", pageNumber);
        request.putInt("c", pageInfo.pageSize);
        requestSender.send(request);
    }

    private void sendPutItem() {
        // a unit can wear only one item per body part
        UnitItem[] unitItems;
        int length = (unitItems = unit.items).length;

        for(int i = 0; i < length; ++i) {
            // The check compares the catalog itemId of each worn item's type with that of the
            // current item's type, and stops at the first match.
            if (ItemCatalog.getItem(unitItems[i].itemTypeId).itemId == currentItemType.itemId) {
                messageBox.showMessage("У юнита уже есть вещь на этой части тела");
                return;
            }
        }

        ServerRequest request;
        (request = new ServerRequest("uit")).putInt("un", unit.id);
        request.putInt("it", currentItem.itemId);
        sendRequest(request, page);
    }

    private void startAuction() {
        ObjectList ids = new ObjectList();
        UnitItem[] selected;
        int length = (selected = getSelectedItems()).length;

        for(int i = 0; i < length; ++i) {
            UnitItem item = selected[i];
            // Only item ids are sent: those of the toggled items, or of currentItem outside select
            // mode.
            ids.addInt(item.itemId);
        }

        ServerRequest request;
        (request = new ServerRequest("pita")).add("ids", ids);
        sendRequest(request, page);
    }
}

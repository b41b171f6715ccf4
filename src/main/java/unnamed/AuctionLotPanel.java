package unnamed;

public class AuctionLotPanel extends PagedMenu {

    private int selectedCount;
    private boolean selectMode = false;
    private boolean auctionMode = false;
    private final FilterSettings filter = FilterSettings.createDefault();
    private UnitItem[] items;
    private ToggleComponent[] itemSelections;
    private UnitItem currentItem;
    private ItemInfo currentItemType;
    private UnitStats lot;
    private final MenuEntry secondaryTarget = storage.createMenu();

    public AuctionLotPanel(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short code, Object data) {
        ObjectList args = (ObjectList) data;
        if (code == 1 || code == -1) {
            auctionMode = code == -1;
            if (code == -1) {
                selectMode = false;
                lot = (UnitStats) args.getAt(0);
            }

            super.refresh();
        } else if (code == -2) {
            super.refresh();
        } else if (code == -3) {
            lot = (UnitStats) args.getAt(0);
            sendPutItem();
        } else if (code == -4) {
            String playerName = (String) args.getAt(0);
            UnitItem[] selected;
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
            UnitGroup group;
            EquipmentHandler.addItem(group = core.unitPositions.get3(core.layer, lot.position), lot, currentItem);
            loadItems(reply);
            resources.confirm("Перейти к юниту?", () -> {
                ObjectList args;
                (args = new ObjectList(1)).add(lot);
                screens.dispatch((short) 100, (short) 12, args);
            });
        } else if (command.equals("guil") || command.equals("pita") || command.equals("ticp")) {
            loadItems(reply);
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        String title = auctionMode ? "Выберите вещь" : "Ваши вещи";
        return localization.drawTitle(canvas, layout, title, !auctionMode);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layout, Point point) {
        super.drawList(canvas, layout, point.posX, point.posY);
    }

    @Override
    public final void onTextInput(MenuEntry menu, String item) {
        if (menu == super.pager) {
            if (item.equals("Аукцион")) {
                screens.dispatch((short) 19);
            } else if (item.equals("Выставить на аукцион")) {
                int count;
                if ((count = selectedCount) > 0) {
                    String things = TextUtils.pluralize(count, "вещь", "вещи", "вещей");
                    resources.confirm("Выставить на аукцион " + things + "?", this::startAuction);
                }
            } else if (item.equals("Передать игроку")) {
                passToPlayer();
            } else if (item.equals("Фильтр")) {
                ObjectList args;
                (args = new ObjectList(2)).add(new ScreenRequest((short) 14, (short) -2));
                args.add(filter);
                screens.dispatch((short) 29, (short) -1, args);
            } else if (item.equals("Выделить все")) {
                storage.cancel();
                // toggles between selecting everything and selecting nothing
                boolean selectAll = selectedCount != items.length;
                ToggleComponent[] selections;
                int length = (selections = itemSelections).length;

                for(int i = 0; i < length; ++i) {
                    ToggleComponent toggle;
                    (toggle = selections[i]).toggled = selectAll;
                }

                selectedCount = selectAll ? items.length : 0;
            } else if (item.equals("Режим перехода")) {
                storage.cancel();
                selectMode = false;
                refreshItems();
            } else if (item.equals("Режим выделения")) {
                storage.cancel();
                selectMode = true;
                refreshItems();
            } else if (item.equals("Создать вещь Востока")) {
                screens.dispatch((short) 2);
            } else super.onTextInput(menu, item);
        } else if (menu == secondaryTarget) {
            if (item.equals("Надеть")) {
                int maxLevel = TimeThresholds.thresholdAt(core.buildingLevels[4]);
                if (currentItem.level > maxLevel) {
                    resources.showMessage("Текущий уровень оружейной позволяет использовать вещи максимум " + maxLevel + " уровня");
                    return;
                }

                UnitGroup group;
                if ((group = core.unitPositions.get3(core.layer, core.spawn)).getUnitCount() == 0) {
                    resources.showMessage("В замке нет юнитов");
                    return;
                }

                ObjectList args;
                (args = new ObjectList(4)).addInt(14);
                args.addInt(-3);
                args.add((Object) null);
                args.add((Object) core.spawn);
                screens.dispatch((short) 46, (short) 10, args);
            } else if (item.equals("Передать игроку")) {
                passToPlayer();
            } else if (item.equals("Выставить на аукцион")) {
                resources.confirm("Выставить вещь на аукцион?", this::startAuction);
            }
        }

    }

    @Override
    protected final void onItemSelected(int i, String label) {
        if (selectMode) {
            int delta = itemSelections[i].toggled ? -1 : 1;
            selectedCount += delta;
            itemSelections[i].toggle();
        } else {
            currentItem = items[i];
            currentItemType = ItemCatalog.getItem(currentItem.itemTypeId);
            if (auctionMode) {
                String unitName = CombatMath.getDisplayName(lot);
                resources.confirm("Надеть " + currentItemType.name + " на " + unitName + "?", () -> {
                    int maxLevel = TimeThresholds.thresholdAt(core.buildingLevels[4]);
                    if (currentItem.level > maxLevel) {
                        resources.showMessage("Текущий уровень оружейной позволяет использовать вещи максимум " + maxLevel + " уровня");
                    } else sendPutItem();
                });
            } else {
                buildMenu(secondaryTarget);
            }
        }
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        if (menu == super.pager) {
            ObjectList entries = new ObjectList();
            super.addNavItems(entries);
            entries.add((Object) "Фильтр");
            if (!auctionMode) {
                if (selectMode) {
                    entries.add((Object) "Режим перехода");
                    entries.add((Object) "Выделить все");
                    if (selectedCount > 0) {
                        entries.add((Object) "Выставить на аукцион");
                        entries.add((Object) "Передать игроку");
                    }
                } else {
                    entries.add((Object) "Аукцион");
                    entries.add((Object) "Режим выделения");
                }
            }

            if (core.particles > 0) {
                entries.add((Object) "Создать вещь Востока");
            }

            super.pager.setEntries(entries);
        } else if (menu == secondaryTarget) {
            ObjectList entries = new ObjectList();
            if (core.isGroundLayer()) {
                entries.add((Object) "Надеть");
            }

            entries.add((Object) "Выставить на аукцион");
            entries.add((Object) "Передать игроку");
            secondaryTarget.setEntries(entries);
        }

        storage.showMenu(menu);
    }

    @Override
    protected final void loadPage(int pageNumber, int ignored) {
        sendRequest(new ServerRequest("guil"), pageNumber);
    }

    private void loadItems(DataReader reply) {
        pageCount = reply.readInt();
        byte count = reply.readCount();
        items = new UnitItem[count];
        itemSelections = new ToggleComponent[count];

        for(int i = 0; i < count; ++i) {
            items[i] = UnitReader.readUnit(reply);
            itemSelections[i] = new ToggleComponent(GameImages.toggleIcon, items[i]);
        }

        selectedCount = 0;
        page = super.currentPage;
        refreshItems();
    }

    private void refreshItems() {
        setItems(selectMode ? (Component[]) itemSelections : items);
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
        int count;
        args.add((Object) ("Передать " + TextUtils.pluralize(count = selectMode ? selectedCount : 1, "вещь", "вещи", "вещей") + " игроку"));
        args.addBool(false);
        screens.dispatch((short) 38, (short) 1, args);
    }

    private void sendRequest(ServerRequest request, int pageNumber) {
        currentPage = pageNumber;
        filter.send(request);
        request.putInt("pl", pageNumber);
        request.putInt("c", pageInfo.slotIndex);
        graphics.send(request);
    }

    private void sendPutItem() {
        // a unit can wear only one item per body part
        UnitItem[] unitItems;
        int length = (unitItems = lot.items).length;

        for(int i = 0; i < length; ++i) {
            UnitItem item;
            ItemInfo info;
            if ((info = ItemCatalog.getItem((item = unitItems[i]).itemTypeId)).itemId == currentItemType.itemId) {
                resources.showMessage("У юнита уже есть вещь на этой части тела");
                return;
            }
        }

        ServerRequest request;
        (request = new ServerRequest("uit")).putInt("un", lot.id);
        request.putInt("it", currentItem.itemId);
        sendRequest(request, page);
    }

    private void startAuction() {
        ObjectList ids = new ObjectList();
        UnitItem[] selected;
        int length = (selected = getSelectedItems()).length;

        for(int i = 0; i < length; ++i) {
            UnitItem item = selected[i];
            ids.addInt(item.itemId);
        }

        ServerRequest request;
        (request = new ServerRequest("pita")).add("ids", ids);
        sendRequest(request, page);
    }
}

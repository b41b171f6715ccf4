/*
 * Loads units from a message, builds a context menu that depends on the owner, sends server
 * requests for menu actions and applies the replies to local game state. onMessage chooses one of
 * three sources (the player's current cell, the group on a map cell, or an explicit list), sets
 * ownerName and title, and passes the units to setUnits. Menu choices in onTextInput either
 * dispatch to other screens, open an input field, or confirm and send a request. onCommand handles
 * submitted fields, and onServerReply updates counters, unit stats and position per reply command
 * before refreshing the details. ownerName decides which items and soft keys exist: own units get
 * management actions, other named owners get messaging and profile, and empty or neutral owners
 * get no menu.
 */
package unnamed;

public class UnitScreen extends UnitListScreen {

    /**
     * Input shown for renaming; its submitted value arrives in onCommand.
     */
    private final ValueStore nameField;
    /**
     * Input used to confirm a dismissal by typing the unit's level.
     */
    private final ValueStore levelField;
    private final MenuEntry menu = menuState.createMenu();
    /**
     * Read from the first message argument and used as the target of the show option's dispatch.
     */
    private short sourceId;
    private final MessageSender inputHandler;
    private String title;
    private final PageNavigator screenNavigator;
    /**
     * Name typed in the rename field; it is kept until the rename reply arrives and is then
     * written to the unit.
     */
    private String newName;

    public UnitScreen(GameDependencies core, MessageSender handler, PageNavigator navigator, ValueStoreFactory storeFactory, Factory factory) {
        super(core, factory);

        nameField = storeFactory.createSingleStore(15, "Новое имя");
        levelField = storeFactory.createSingleStore(4, "Уровень юнита");
        inputHandler = handler;
        screenNavigator = navigator;
    }

    @Override
    public final void onMessage(short code, Object payload) {
        // The payload must be an ObjectList whose first element is a short; later elements depend
        // on the code.
        ObjectList args = (ObjectList) payload;

        sourceId = args.getShort(0);

        int selectedIndex = -1;
        UnitTurn[] turns = null;

        // Code -1: the player's own units from core.currentCell, with the middle one selected.
        if (code == -1) {
            ownerName = core.playerName;
            title = "Ваши войска";
            args = core.currentCell();
            turns = new UnitTurn[args.size()];

            for (int i = 0; i < args.size(); i++) {
                UnitStats stats = (UnitStats) args.getAt(i);
                turns[i] = new UnitTurn(stats);
            }
        } else if (code == -2) {
            Cell cell = (Cell) args.getAt(1);
            selectedIndex = args.getInt(2);

            UnitGroup group = core.unitPositions.get(core.layer, cell);
            int ownerId = group.getCommonOwnerId();
            ownerName = ownerId == core.currentPlayer ? core.playerName : core.players.get(ownerId).label;
            title = "Войска на клетке";
            turns = new UnitTurn[group.getUnitCount()];
            for (int i = 0; i < group.getUnitCount(); i++) {
                UnitStats stats = group.getUnit(i);
                turns[i] = new UnitTurn(stats);
            }
        } else if (code == -3) {
            ownerName = "";
            title = "Юниты";
            ObjectList units = (ObjectList) args.getAt(1);
            if (args.size() > 2) {
                selectedIndex = args.getInt(2);
            }

            turns = new UnitTurn[units.size()];

            for (int i = 0; i < units.size(); i++) {
                UnitStats stats = (UnitStats) units.getAt(i);
                turns[i] = new UnitTurn(stats);
            }
        }

        // A negative index means none was given, so setUnits falls back to the middle unit.
        if (selectedIndex >= 0) {
            setUnits(turns, selectedIndex);
        } else {
            setUnits(turns);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo theme) {
        // The title is drawn with a flag telling whether the units are the player's own.
        return textRenderer.drawTitle(canvas, theme, title, ownerName.equals(core.playerName));
    }

    @Override
    public final void onServerReply(DataReader data, String command) {

        if (command.equals("sme")) {
            messageBox.showMessage("Успешно сделано");
            return;
        }

        // Dismissal reply: two refund amounts are read in order and added to the counters, then
        // the unit is removed and this screen closes.
        if (command.equals("deu")) {

            int returnedGold = data.readInt();
            core.counterA += returnedGold;

            int returnedCrystals = data.readInt();
            core.counterB += returnedCrystals;

            UnitIndex.removeUnit(core, selectedUnit.unit);

            core.unitCount--;

            // The notice lists only the nonzero amounts, e.g. 100 gold and 0 crystals give a
            // single gold entry.
            if (returnedGold > 0 || returnedCrystals > 0) {
                String info = "Возвращено";
                if (returnedGold > 0) {
                    info += " " + returnedGold + " :gold";
                }
                if (returnedCrystals > 0) {
                    info += " " + returnedCrystals + " :crystal";
                }

                messageBox.showMessage(info);
            }

            screens.closeCurrent();

            return;
        }

        // Resurrection reply: the crystal cost is the same value checked before the request, hp
        // and moves are restored to full, and the unit is moved to the spawn cell.
        if (command.equals("res")) {

            UnitStats tile = selectedUnit.unit;
            UnitType unitType = UnitTypeRegistry.getUnitType(tile.typeId);
            int resurrectCost = CombatMath.getMaxHp(tile);

            core.counterB -= resurrectCost;
            tile.hp = tile.maxHp;
            tile.moves = unitType.moves;

            // Removal runs while position still holds the old cell, and the addition runs after it
            // holds core.spawn.
            UnitIndex.removeUnit(core, tile);

            // a resurrected unit is placed back at the castle
            tile.position = core.spawn;
            UnitIndex.addUnit(core, tile);

            // Reply data for the area at the spawn cell is read after the move.
            mapLoader.readArea(data, core.spawn);

            this.refreshSelection();

            return;
        }

        // Rename reply: counterC is replaced by the server's value, and newName, kept from the
        // prompt, becomes the unit's title.
        if (command.equals("renu")) {

            core.counterC = data.readInt();

            selectedUnit.unit.title = newName;
            super.updateSelection();

            messageBox.showMessage("Успешно сделано");

            return;
        }

        // Mastery reply: the cost uses mastery before the increment, matching calcUpgradeCost, so
        // mastery 1 costs 2*2*2*500 = 4000; the new attack, defense and max hp are then read in
        // that order.
        if (command.equals("uusl")) {

            UnitStats tile = selectedUnit.unit;

            int maxLevel = tile.mastery + 1;
            int upgradeCost = maxLevel * maxLevel * maxLevel * 500;

            core.counterB -= upgradeCost;

            tile.mastery++;
            tile.attack = (short) data.readInt();
            tile.defense = (short) data.readInt();
            tile.maxHp = data.readInt();

            this.refreshSelection();

            messageBox.showMessage("Успешно сделано");

            return;
        }
    }

    @Override
    public final void onCommand(ValueStore editor) {

        // Submissions from the shared field 3 are passed to the message handler.
        if (input.matchesField(editor, (short) 3)) {
            inputHandler.handleCommand(editor);
            return;
        }

        if (editor == nameField) {
            newName = nameField.getString(0);
            String payTxt = "Переименовать юнита в " + newName + " за 5 :east ?";
            // Funds are checked when the player confirms, not when the prompt opens; fewer than 5
            // in counterC shows a message and sends nothing.
            messageBox.showMessage(payTxt, () -> {
                if (core.counterC >= 5) {
                    ServerRequest request = new ServerRequest("renu");
                    request.put("uid", selectedUnit.unit.id);
                    request.putString("una", newName);
                    requestSender.send(request);
                } else {
                    messageBox.showMessage("Недостаточно монет Востока");
                }
            });
            return;
        }

        if (editor == levelField) {
            int l = levelField.getInt(0);

            // dismissing requires typing the unit's level as confirmation
            if (l != selectedUnit.unit.level) {
                messageBox.showMessage("Неверный уровень юнита");
                return;
            }

            ServerRequest data = new ServerRequest("deu");
            data.put("un", selectedUnit.unit.id);

            requestSender.send(data);
        }
    }

    @Override
    public final void onTextInput(MenuEntry menu, String option) {

        // Options match the labels built in showContextMenu.
        if (menu == this.menu) {
            if (option.equals("Показать")) {

                ObjectList args = new ObjectList(1);
                args.add(selectedUnit.unit);

                // Shows the unit through the screen that sent the opening message.
                screens.dispatch(sourceId, (short) 12, args);
                return;
            }
            if (option.equals("Надеть вещь")) {
                ObjectList args = new ObjectList(1);
                args.add(selectedUnit.unit);

                screens.dispatch((short) 14, (short) -1, args);
                return;
            }

            if (option.equals("Переименовать")) {

                // The rename field is prefilled with the unit's current display name.
                String name = CombatMath.getDisplayName(selectedUnit.unit);
                nameField.setText(0, name);
                inputController.setCurrent(nameField);

                return;
            }

            if (option.equals("Вещи юнита")) {
                ObjectList args = new ObjectList(1);
                args.add(selectedUnit.unit);

                screens.dispatch((short) 85, (short) 1, args);
                return;
            }

            if (option.equals("Переобучение")) {
                ObjectList args = new ObjectList(1);
                args.add(selectedUnit.unit);

                screens.dispatch((short) 47, (short) 1, args);
                return;
            }

            if (option.equals("Уволить")) {
                // The level field opens only after the player confirms; onCommand then sends the
                // request.
                messageBox.showMessage("Уволить юнита? Для подтверждения нужно ввести уровень юнита", () -> {
                    inputController.setCurrent(levelField);
                });
                return;
            }

            if (option.equals("Воскресить")) {
                // Counts the living units in core.cellAt(0) and how many of them stand on the
                // spawn cell.
                ObjectList allUnits = core.cellAt(0);
                int nLive = 0;
                int nLockedLive = 0;

                for (int i = 0; i < allUnits.size(); i++) {
                    UnitStats StartUnitObj = (UnitStats) allUnits.getAt(i);
                    if (StartUnitObj.hp > 0) {
                        nLive++;
                        if (StartUnitObj.position.equals(core.spawn)) {
                            nLockedLive++;
                        }
                    }
                }

                // Checks run in order: the live-unit cap from core.itemCount, then at most 5
                // living units at spawn, then enough crystals, each failing with its own message.
                if (nLive >= core.itemCount) {
                    messageBox.showMessage("Максимальное количество живых юнитов на аккаунте - " + core.itemCount);
                    return;
                }
                if (nLockedLive >= 5) {
                    messageBox.showMessage("Максимальное кол-во юнитов в замке");
                    return;
                }

                int resurrectCost = CombatMath.getMaxHp(selectedUnit.unit);
                if (core.counterB < resurrectCost) {
                    messageBox.showMessage("Недостаточно кристаллов");
                    return;
                }

                // The request is sent only on confirmation; local state changes wait for the
                // reply.
                messageBox.showMessage(option + "?", () -> {
                    ServerRequest data = new ServerRequest("res");
                    data.put("un", selectedUnit.unit.id);
                    requestSender.send(data);
                });

                return;
            }

            if (option.equals("Повысить мастерство")) {

                // The cost is fixed when the prompt opens, and the balance is checked again on
                // confirmation.
                final int crystalCost = calcUpgradeCost(selectedUnit.unit);
                String msg = "Повысить уровень мастерства юнита за " + crystalCost + " :crystal ?";

                messageBox.showMessage(msg, () -> {
                    if (core.counterB < crystalCost) {
                        messageBox.showMessage("Недостаточно кристаллов");
                        return;
                    }

                    ServerRequest request = new ServerRequest("uusl");
                    request.put("un", selectedUnit.unit.id);
                    requestSender.send(request);
                });
                return;
            }

            if (option.equals("Написать")) {
                // Prefills the shared message field with the owner's name.
                ValueStore store = input.getField((short) 3);
                store.setText(0, ownerName);
                inputController.setCurrent(store);
                return;
            }

            if (option.equals("Профиль игрока")) {
                screenNavigator.openWith(PlayerProfilePanel.class, ownerName);
            }
        }
    }

    @Override
    public final TextSet createOverlay() {
        TextSet sk = new TextSet();

        // The menu soft key appears only for owners that showContextMenu builds a menu for.
        if (!ownerName.equals("Neutral") && !ownerName.equals("")) {
            sk.first = "Меню";
        }
        sk.third = "Назад";

        return sk;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    @Override
    protected final void showContextMenu() {
        // Neutral or empty owners get no menu.
        if (ownerName.equals("Neutral") || ownerName.equals("")) {
            return;
        }

        final MenuEntry mi = menu;
        final UnitScreen mm = this;
        final UnitStats unit = selectedUnit.unit;

        // This holds because mi was read from the same field; the entries are rebuilt from the
        // current unit on every call.
        if (mi == mm.menu) {

            final ObjectList menu = new ObjectList();

            // Own units: living ones can be shown, and on the ground layer renamed, upgraded and,
            // at spawn, equipped; dead ones on the ground layer can be resurrected; any with items
            // can list them; living ones at spawn on the ground layer can retrain; dismissal is
            // offered unless core.kind is 6.
            if (mm.ownerName.equals(mm.core.playerName)) {

                if (unit.hp > 0) {
                    menu.add("Показать");
                    if (mm.core.isGroundLayer()) {

                        if (unit.position.equals(mm.core.spawn)) {
                            menu.add("Надеть вещь");
                        }

                        menu.add("Переименовать");
                        menu.add("Повысить мастерство");

                    }
                }

                boolean canResurrect = unit.hp <= 0 && mm.core.isGroundLayer();
                if (canResurrect) {
                    menu.add("Воскресить");
                }

                if (unit.items.length > 0) {
                    menu.add("Вещи юнита");
                }

                if (mm.core.isGroundLayer() && unit.hp > 0 && unit.position.equals(mm.core.spawn)) {
                    menu.add("Переобучение");
                }

                if (mm.core.kind != 6) {
                    menu.add("Уволить");
                }

            } else {
                // Other owners: messaging and player profile.
                menu.add("Написать");
                menu.add("Профиль игрока");
            }
            mm.menu.setEntries(menu);
        }
        mm.menuState.showMenu(mi);
    }

    /**
     * Adds nothing, so the detail list gets no extra rows after the info row.
     */
    @Override
    protected final void onMenuBuilt(ObjectList menu) {
    }

    /**
     * Cube of the next mastery level times 500: mastery 0 costs 500 and mastery 2 costs 27*500 =
     * 13500.
     */
    private static int calcUpgradeCost(UnitStats unit) {
        int desiredLevel = unit.mastery + 1;
        return desiredLevel * desiredLevel * desiredLevel * 500;
    }

    /**
     * Recomputes the icon and detail list for the current index after a reply changes the unit.
     */
    private void refreshSelection() {
        super.updateSelection();
    }
}

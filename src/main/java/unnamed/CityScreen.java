/*
 * Drives the city map screen: it turns input events, menu picks and form submissions into map
 * recentring, unit selection and server requests, and applies the server's replies to the shared
 * core state. Requests go out through requestSender under short action names ("upd", "rcue",
 * "teun", "atca", "atmi"), and onServerReply matches the same names to update units, site owners,
 * counters and the view. A castle capture stores its target and expected result in pendingMove
 * before sending, and the "atca" reply reads them back, so that field has to be set before the
 * request leaves. Choices from the MenuEntry menus come back through onTextInput, where the source
 * menu is compared by reference, while side-menu items carry their own callbacks.
 */
package unnamed;

public class CityScreen extends AbstractTacticalPhase {
    /**
     * Sends the hint text shown each time the main menu opens.
     */
    private final TextSender messenger;
    /**
     * Heal kinds: their labels are listed in the unit menu when the unit has flag 32, and a picked
     * label is looked up here before buffKinds, so a label present in both is treated as a heal.
     */
    private final BuffGroup healKinds;
    /**
     * Buff kinds, listed when the unit has flag 1024 and resolved by label only after healKinds
     * fails to match.
     */
    private final BuffSet buffKinds;
    /**
     * Menus are told apart in onTextInput by reference, so each must stay the same instance for
     * the screen's lifetime.
     */
    private final MenuEntry mainMenu;
    private final MenuEntry unitMenu;
    private final MenuEntry ratingMenu;
    private final MenuEntry armyMenu;
    private final MenuEntry mapMenu;
    /**
     * Two-field form for recentring; its submitted values arrive in onCommand as integers at
     * indices 0 and 1.
     */
    private final ValueStore coordsForm;
    /**
     * Unit id plus an "X,Y" text field, parsed in onCommand and sent as a teun request.
     */
    private final ValueStore teleportForm;
    /**
     * Its requestState is bound to one side-menu entry.
     */
    private final GameStateLoader stateLoader;
    private final PageNavigator navigator;
    /**
     * Adds entries between the fixed side-menu items; buildSideMenu shows where they fall in the
     * order.
     */
    private final MenuFiller topBarFiller;
    private final SideBarBuilder sideBarBuilder;
    private final ActionBarBuilder actionBarBuilder;

    /**
     * Stores collaborators, then creates the fixed menus and both input forms. The unit and map
     * menus start empty because their entries depend on the selection and current flags, and they
     * are set just before each display.
     */
    public CityScreen(GameDependencies deps, GameContext context, TextSender messenger, BuffGroup healKinds, BuffSet buffKinds, GameStateLoader stateLoader, GameStateHolder stateHolder, PageNavigator navigator, ValueStoreFactory storeFactory, MenuFiller topBarFiller, SideBarBuilder sideBarBuilder, ActionBarBuilder actionBarBuilder) {
        super(deps, context, 100);
        this.messenger = messenger;
        this.healKinds = healKinds;
        this.buffKinds = buffKinds;
        this.stateLoader = stateLoader;
        this.navigator = navigator;
        this.topBarFiller = topBarFiller;
        this.sideBarBuilder = sideBarBuilder;
        this.actionBarBuilder = actionBarBuilder;

        this.mainMenu = menuState.createMenu(new String[] {
                "Кузница",
                "Рейтинг",
                "Клан",
                "История нападений",
                "Справка",
                "Настройки аккаунта",
                "Мой профиль",
                "Лавка Востока"
        });

        this.unitMenu = menuState.createMenu();
        // Rating entries come from ClanModes.menuItems; a picked entry other than the back label
        // is mapped back to a mode code with ClanScreen.findMode.
        this.ratingMenu = menuState.createMenu(ClanModes.menuItems);

        this.armyMenu = menuState.createMenu(new String[] {
                "Ваши войска",
                "Наем войск",
                "Назад"
        });

        this.mapMenu = menuState.createMenu();

        this.coordsForm = storeFactory.createStore(new int[] {4, 4}, new String[] {"X", "Y"});
        this.teleportForm = storeFactory.createStore(new int[] {10, 9}, new String[] {"id", "X,Y"});
    }

    /**
     * Data is cast to ObjectList before the id is checked, so every message reaching this screen,
     * including those forwarded to the superclass, has to carry an ObjectList. Id 11 carries a
     * Cell to centre on and drops any selection first; id 12 carries a unit, which is centred and
     * then selected.
     */
    @Override
    public final void onMessage(short messageId, Object data) {
        ObjectList list = (ObjectList) data;

        if (messageId == 11) {
            Cell point = (Cell) list.getAt(0);
            if (selectedUnit != null) {
                clearSelection();
            }
            setCenter(point);
        } else if (messageId == 12) {
            UnitStats unit = (UnitStats) list.getAt(0);
            setCenter(unit.position);
            selectUnit(unit);
        } else {
            super.onMessage(messageId, list);
        }
    }

    /**
     * The height is whatever drawing an empty title with the flag set to true returns.
     */
    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "", true);
    }

    /**
     * Applies the reply whose action name matches the request that caused it; unknown actions go
     * to the superclass. Several branches read center, selectedUnit and pendingMove as they are
     * when the reply arrives, not as they were when the request was sent.
     */
    @Override
    public final void onServerReply(DataReader payload, String action) {
        if (action.equals("upd")) {
            // loadMap fills the map from the payload and returns the cell to centre on afterwards.
            Cell targetId = mapLoader.loadMap(payload);

            // The selection survives a reload only if units still stand on its cell and
            // getSelectedIndex still finds it with a non-negative index; otherwise it is cleared
            // before recentring.
            if (selectedUnit != null) {
                if (core.unitPositions.contains(core.layer, selectedUnit.position)) {
                    int selectedIndex = getSelectedIndex();
                    if (selectedIndex < 0) {
                        clearSelection();
                    }
                } else {
                    clearSelection();
                }
            }

            setCenter(targetId);
        } else if (action.equals("rcue")) {
            // The cost comes from the same UnitHealth call that restoreForces checked against
            // counterB and is subtracted before any unit is reset.
            core.counterB -= UnitHealth.calcRestoreCost(core);

            // Only units on the home castle cell are restored: each gets its type's moves value
            // back and hp set to its own maxHp, and the group is re-sorted afterwards.
            UnitGroup group = core.unitPositions.get(core.layer, core.spawn);
            UnitStats[] units = group.getUnits();

            for (UnitStats unit : units) {
                int maxHp = UnitTypeRegistry.getUnitType(unit.typeId).moves;
                unit.moves = maxHp;
                unit.hp = unit.maxHp;
            }

            group.sortUnits();
        } else if (action.equals("teun")) {
            messageBox.showMessage("Успешно сделано");
        } else if (action.equals("atca")) {
            // pendingMove was filled in onForeignUnitTarget: its target is the attack position,
            // payload slot 0 is the castle cell and slot 1 the expected result code.
            Cell destination = super.pendingMove.target;
            Cell targetPos = (Cell) pendingMove.payload.getAt(0);
            short resultCode = pendingMove.payload.getShort(1);

            MapSite targetInfo = core.cellOwners.get(core.layer, targetPos);

            applyPlannedPositions();

            // The payload is read strictly in this order: crystal amount, site bonus, site tier,
            // then the revealed area. An amount of zero or less adds nothing and shows no message.
            int crystalsGained = payload.readInt();
            if (crystalsGained > 0) {
                core.counterB += crystalsGained;
                messageBox.showMessage("Вы получили " + crystalsGained + " :crystal");
            }

            targetInfo.bonus = payload.readInt();
            targetInfo.tier = payload.readShort();

            readRevealedArea(payload);

            // 2: the castle stays neutral; 1: the castle is taken and becomes the home castle
            if (resultCode == 2) {
                targetInfo.owner = "Neutral";
                targetInfo.customName = "";
            } else if (resultCode == 1) {
                if (core.unitPositions.contains(core.layer, core.spawn)) {
                    UnitGroup oldGroup = core.unitPositions.get(core.layer, core.spawn);
                    // Units are copied into a fixed array first, so the loop below does not walk
                    // the old group while UnitIndex removes each unit and re-adds it at the castle
                    // cell.
                    UnitStats[] units = new UnitStats[oldGroup.getUnitCount()];

                    for(int i = 0; i < units.length; i++) {
                        units[i] = oldGroup.getUnit(i);
                    }

                    for (UnitStats unit : units) {
                        UnitIndex.removeUnit(core, unit);
                        unit.position = targetPos;
                        UnitIndex.addUnit(core, unit);
                    }
                }

                targetInfo.customName = core.playerName;

                // The old home site is reset while core.spawn still points to it; assigning spawn
                // first would make this block clear the name and tier of the castle just taken.
                if (core.cellOwners.contains(core.layer, core.spawn)) {
                    MapSite info = core.cellOwners.get(core.layer, core.spawn);
                    info.owner = "Neutral";
                    info.alliance = "";
                    info.tier = 0;
                    info.customName = "";
                }

                core.spawn = targetPos;
                targetInfo.owner = core.playerName;
            }

            // The same unit is selected again after its move, then the view moves to the attack
            // position stored with the request.
            selectUnit(selectedUnit);
            setCenter(destination);
        } else if (action.equals("atmi")) {
            // Crystals from this reply go to counterA, whereas the castle reply adds to counterB.
            int crystalsGained = payload.readInt();
            core.counterA += crystalsGained;

            // The target is taken from the current centre at reply time, and its bonus is cleared.
            Cell targetPos = center;
            MapSite targetInfo = core.cellOwners.get(core.layer, targetPos);
            targetInfo.bonus = 0;

            readRevealedArea(payload);

            Cell destination = getAttackPosition();
            CellPath path = paths.currentPath();

            // The unit is moved only when the path has more than one cell; a one-cell path leaves
            // its position unchanged.
            if (path.size() > 1) {
                UnitIndex.removeUnit(core, selectedUnit);
                selectedUnit.position = destination;
                UnitIndex.addUnit(core, selectedUnit);
            }

            selectUnit(selectedUnit);
            setCenter(destination);

            // Resource id 1 selects the suffix shown after the amount.
            messageBox.showMessage("Вы получили: " + crystalsGained + " " + ResourceUtils.getResourceSuffix((short) 1));
        } else {
            super.onServerReply(payload, action);
        }
    }

    /**
     * Event types 1, 2 and 3 match the first, second and third labels built by createOverlay. Any
     * input is ignored while animationIndex is non-negative.
     */
    @Override
    public final void onEvent(short eventType) {
        if (animationIndex >= 0) {
            return;
        }

        if (eventType == 1) {
            // With no selection the side menu opens; with a selected unit at the centre its action
            // menu opens; otherwise the next path is chosen when there are several. With one path
            // and the centre elsewhere, nothing happens.
            if (selectedUnit == null) {
                buildSideMenu();
            } else if (center.equals(selectedUnit.position)) {
                ObjectList options = new ObjectList();
                CellPath path = paths.currentPath();

                // Actions are offered only when the current path has exactly one cell; otherwise
                // the unit menu opens empty.
                if (path.size() == 1) {
                    int flags = CombatMath.getAbilityFlags(selectedUnit);

                    // Flags from CombatMath decide which label sets are added: 32 adds heal labels
                    // and 1024 adds buff labels, and both may appear together.
                    if (MathUtil.hasFlag(flags, 32)) {
                        Buff[] allBuffs = healKinds.getEntries();
                        for (Buff buff : allBuffs) {
                            options.add(buff.label);
                        }
                    }

                    if (MathUtil.hasFlag(flags, 1024)) {
                        Buff[] allBuffs = buffKinds.getEntries();
                        for (Buff buff : allBuffs) {
                            options.add(buff.label);
                        }
                    }

                    options.add("Обновить");

                    if (canRestoreForces()) {
                        options.add("Восстановить силы");
                    }

                    UnitGroup group = core.unitPositions.get(core.layer, selectedUnit.position);
                    // The toggle appears only for groups of two or more, and its label names the
                    // mode a pick switches to: while moveGroup is true it offers moving one unit.
                    if (group.getUnitCount() > 1) {
                        options.add((moveGroup ? "Передвинуть одного" : "Передвинуть всех"));
                    }
                }

                unitMenu.setEntries(options);
                menuState.showMenu(unitMenu);
            } else if (paths.hasMultiplePaths()) {
                paths.nextPath();
            }
        } else if (eventType == 2) {
            if (selectedUnit != null) {
                clearSelection();
            } else {
                menuState.showMenu(mainMenu);
                messenger.send("Информацию об аспектах игры можно найти в справке. Подсказки можно отключить в настройках аккаунта");
            }
        } else if (eventType == 3) {
            // Restoring takes priority. Next, units on the centre cell open the unit screen,
            // starting at the selected unit's index when it stands there and at 0 otherwise. An
            // empty cell opens the army screen with the same dispatch the army menu uses.
            if (canRestoreForces()) {
                restoreForces();
            } else if (core.unitPositions.contains(core.layer, center)) {
                int index = selectedUnit != null && center.equals(selectedUnit.position)
                        ? getSelectedIndex()
                        : 0;

                openUnitScreen(center, index);
            } else {
                ObjectList args = new ObjectList(1);
                args.addInt(100);
                screens.dispatch((short) 6, (short) -1, args);
            }
        }
    }

    /**
     * Forms are recognised by reference. For the teleport form, text such as "12,7" splits into x
     * 12 and y 7, which are sent with the unit id; the outcome is reported by the teun reply.
     */
    @Override
    public final void onCommand(ValueStore source) {
        if (source == coordsForm) {
            int x = coordsForm.getInt(0);
            int y = coordsForm.getInt(1);
            setCenter(new Cell(x, y));
        } else if (source == teleportForm) {
            int uid = teleportForm.getInt(0);
            String text = teleportForm.getString(1);
            String[] coords = TextUtils.split(text, ",");
            int x = IntParser.parseInt(coords[0]);
            int y = IntParser.parseInt(coords[1]);

            ServerRequest request = new ServerRequest("teun");
            request.put("uid", uid);
            request.put("x", x);
            request.put("y", y);
            requestSender.send(request);
        }
    }

    /**
     * Choices are matched by exact label text, so the strings here must equal those given to the
     * menus and to ClanModes. Menus not handled here go to the superclass.
     */
    @Override
    public final void onTextInput(MenuEntry source, String selected) {
        if (source == mainMenu) {
            if (selected.equals("Кузница")) {
                screens.dispatch((short) 15);
            } else if (selected.equals("Рейтинг")) {
                menuState.showMenu(ratingMenu);
            } else if (selected.equals("Клан")) {
                screens.dispatch((short) 17);
            } else if (selected.equals("История нападений")) {
                screens.dispatch((short) 8, (short) 3, null);
            } else if (selected.equals("Справка")) {
                navigator.openWith(SectionsScreen.class, HelpGroups.city);
            } else if (selected.equals("Настройки аккаунта")) {
                screens.dispatch((short) 13);
            } else if (selected.equals("Мой профиль")) {
                navigator.openWith(PlayerProfilePanel.class, core.playerName);
            } else if (selected.equals("Лавка Востока")) {
                screens.dispatch((short) 25);
            }
        } else if (source == mapMenu) {
            // The map menu is closed before any choice is acted on, including the back entry.
            menuState.cancel();

            // This is a separate if, outside the chain below; no other map label equals it, so
            // only one branch runs for any pick.
            if (selected.equals("Миникарта")) {
                ObjectList args = new ObjectList(4);
                args.add(center);
                args.addInt(100);
                args.addInt(11);
                args.add(new ObjectList());
                screens.dispatch((short) 101, (short) 11, args);
            }

            if (selected.equals("Перейти к координатам")) {
                inputController.setCurrent(coordsForm);
            } else if (selected.equals("Показать ваш замок")) {
                setCenter(core.spawn);
            } else if (selected.equals("Телепорт юнита")) {
                inputController.setCurrent(teleportForm);
            } else if (selected.equals("Показать панели юнитов")) {
                showUnitBars = true;
            } else if (selected.equals("Скрыть панели юнитов")) {
                showUnitBars = false;
            } else if (selected.equals("Назад")) {
                buildSideMenu();
            }
        } else if (source == ratingMenu) {
            if (selected.equals("Назад")) {
                buildSideMenu();
            } else {
                // The label is turned back into a mode code and passed as the single argument.
                short code = ClanScreen.findMode(selected);
                ObjectList args = new ObjectList(1);
                args.addInt(code);
                screens.dispatch((short) 9, (short) 1, args);
            }
        } else if (source == armyMenu) {
            if (selected.equals("Ваши войска")) {
                ObjectList args = new ObjectList(1);
                args.addInt(100);
                screens.dispatch((short) 6, (short) -1, args);
            } else if (selected.equals("Наем войск")) {
                screens.dispatch((short) 44);
            } else if (selected.equals("Назад")) {
                buildSideMenu();
            }
        } else if (source == unitMenu) {
            // Heal kinds are checked before buff kinds, and both before the fixed labels; the code
            // of the matched kind is sent with a second argument of 0.
            if (healKinds.contains(selected)) {
                sendHealMessage(healKinds.find(selected).code, 0);
            } else if (buffKinds.contains(selected)) {
                sendBuffMessage(buffKinds.find(selected).code, 0);
            } else if (selected.equals("Обновить")) {
                sendUpdate();
            } else if (selected.equals("Восстановить силы")) {
                restoreForces();
            } else if (selected.equals("Передвинуть всех")) {
                moveGroup = true;
                menuState.cancel();
            } else if (selected.equals("Передвинуть одного")) {
                moveGroup = false;
                menuState.cancel();
            }
        } else {
            super.onTextInput(source, selected);
        }
    }

    /**
     * Builds the three soft-key labels from the same conditions onEvent tests. The first label
     * stays unset in the one state where event 1 does nothing: a unit is selected, the centre is
     * elsewhere and only one path exists.
     */
    @Override
    public final TextSet createOverlay() {
        TextSet texts = new TextSet();

        if (selectedUnit == null) {
            texts.first = "Меню";
        } else if (center.equals(selectedUnit.position)) {
            texts.first = "Меню";
        } else if (paths.hasMultiplePaths()) {
            texts.first = "След. путь";
        }

        if (canRestoreForces()) {
            texts.second = "Силы";
        } else if (core.unitPositions.contains(core.layer, center)) {
            texts.second = "Юниты";
        } else if (selectedUnit == null) {
            texts.second = "Ваши войска";
        }

        if (selectedUnit != null) {
            texts.third = "Отмена";
        } else {
            texts.third = "Меню2";
        }

        return texts;
    }

    /**
     * No button set is supplied for this screen.
     */
    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    /**
     * Called when the selected unit targets a site at the centre. Type 1 is a castle: a neutral
     * one asks for confirmation, and any other owner only shows a notice. Type 4 sends an atmi
     * request at once; any other type shows an error notice.
     */
    @Override
    protected final void onForeignUnitTarget() {
        MapSite targetInfo = core.cellOwners.get(core.layer, center);

        if (targetInfo.type == 1) {
            if (targetInfo.owner.equals("Neutral")) {
                messageBox.showMessage(
                        "Захватить замок?",
                        () -> {
                            // Runs only after confirmation, so the unit, its position and the
                            // centre are read at that moment. The payload carries the castle cell
                            // and result code 1 for the atca reply.
                            Cell fromPos = selectedUnit.position;
                            Cell targetPos = getAttackPosition();
                            ServerRequest request = new ServerRequest("atca");
                            request.put("un", selectedUnit.id);
                            addWaypoints(request);
                            request.put("ty", 1);
                            request.put("ri", core.layer);
                            putRevealArea(request, fromPos, targetPos);
                            ObjectList payload = new ObjectList(2);
                            payload.add(center);
                            payload.addInt(1);
                            pendingMove = new TargetSet(selectedUnit, fromPos, targetPos, payload);
                            requestSender.send(request);
                        }
                );
            } else {
                messageBox.showMessage("Нападение на замки других игроков временно отключено");
            }
        } else {
            if (targetInfo.type == 4) {
                // Unlike the castle request, this one sends no layer and sets no pendingMove; the
                // reply uses the centre and the selection as they are when it arrives.
                Cell fromPos = selectedUnit.position;
                Cell targetPos = getAttackPosition();
                ServerRequest request = new ServerRequest("atmi");
                request.put("un", selectedUnit.id);
                addWaypoints(request);
                putRevealArea(request, fromPos, targetPos);
                requestSender.send(request);
            } else {
                messageBox.showMessage("Неизвестный тип объекта");
            }
        }
    }

    /**
     * Two fixed entries come first, then topBarFiller adds its own, then five more follow. The
     * same menu is then handed to both the side-bar and the action-bar builders.
     */
    private void buildSideMenu() {
        ActionMenu menu = new ActionMenu();
        menu.addItem(
                "Ваш замок",
                () -> screens.dispatch((short) 3)
        );
        menu.addItem(
                "Войска",
                () -> menuState.showMenu(armyMenu)
        );

        topBarFiller.fill(menu);

        menu.addItem(
                "WTE 2",
                () -> stateLoader.requestState()
        );
        menu.addItem(
                "Вещи",
                () -> screens.dispatch((short) 14)
        );
        menu.addItem(
                "Аукцион",
                () -> screens.dispatch((short) 19)
        );
        menu.addItem(
                "Карта",
                this::showMapMenu
        );
        menu.addItem(
                "Обновить",
                this::sendUpdate
        );

        sideBarBuilder.fill(menu);
        actionBarBuilder.fill(menu);
    }

    /**
     * Teleport is listed only when core load flag 2 is set; the toggle label follows showUnitBars,
     * so picking it flips the flag.
     */
    private void showMapMenu() {
        ObjectList options = new ObjectList();
        options.add("Миникарта");
        options.add("Перейти к координатам");
        options.add("Показать ваш замок");

        if (core.hasLoadFlag(2)) {
            options.add("Телепорт юнита");
        }

        options.add((showUnitBars ? "Скрыть панели юнитов" : "Показать панели юнитов"));
        options.add("Назад");
        mapMenu.setEntries(options);
        menuState.showMenu(mapMenu);
    }

    /**
     * True only when some unit is damaged and the view is centred on the home castle cell.
     */
    private boolean canRestoreForces() {
        if (!UnitHealth.hasDamagedUnits(core)) {
            return false;
        } else {
            return center.equals(core.spawn);
        }
    }

    /**
     * Checks the crystal balance locally; the charge itself is applied when the rcue reply
     * arrives. Example: a cost of 30 with counterB at 20 shows the message naming 30 and sends
     * nothing.
     */
    private void restoreForces() {
        int cost = UnitHealth.calcRestoreCost(core);

        if (core.counterB < cost) {
            messageBox.showMessage("Для восстановления сил юнитов необходимо " + cost + " :crystal");
        } else {
            ServerRequest request = new ServerRequest("rcue");
            requestSender.send(request);
        }
    }

    /**
     * Asks for the map around the current centre on the current layer; the upd reply reloads it
     * and rechecks the selection.
     */
    private void sendUpdate() {
        ServerRequest request = new ServerRequest("upd");
        request.put("pl", center);
        request.put("ri", core.layer);
        requestSender.send(request);
    }
}

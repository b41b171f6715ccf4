/*
 * Runs a tutorial version of the tactical phase, sending hint texts at key moments on top of
 * AbstractTacticalPhase. Soft-key presses arrive in onEvent, menu choices in onTextInput, and
 * server answers in onServerReply. Each of these reads and changes the selection, center cell,
 * paths and moveGroup state inherited from the superclass. Targeting a type-5 site sends "atnc",
 * and its reply clears the selection and dispatches the returned castle cell with codes 100 and
 * 11.
 */
package unnamed;

import java.util.function.Consumer;

public class TrainingRoom extends AbstractTacticalPhase {

    private final TextSender messenger;
    /**
     * Heal abilities whose labels join the unit menu when ability bit 32 is set. A chosen label is
     * mapped back to its heal code in onTextInput.
     */
    private final BuffGroup healKinds;
    /**
     * Buff abilities, shown when ability bit 1024 is set and resolved the same way as heals.
     */
    private final BuffSet buffKinds;
    private final ActionMenuPopup menuPanel;
    private final ActionMenuPopup sidePanel;
    /**
     * Created once in the constructor. onTextInput compares the source against it by reference to
     * tell this menu's choices from those of superclass menus.
     */
    private final MenuEntry menu;
    /**
     * Used only for the restart request, which is sent with its own reply callback. The other
     * requests go through requestSender and are answered in onServerReply.
     */
    private final NetworkClient network;


    public TrainingRoom(GameDependencies gameDependencies, GameContext gameContext, TextSender textSender, BuffGroup heals, BuffSet buffs, ActionMenuPopup menus, ActionMenuPopup panel, NetworkClient network) {
        // 102 is also the integer placed in the payload of both troops-screen dispatches below.
        super(gameDependencies, gameContext, 102);
        messenger = textSender;
        healKinds = heals;
        buffKinds = buffs;
        menuPanel = menus;
        sidePanel = panel;
        this.network = network;
        menu = menuState.createMenu();
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Комната обучения", true);
    }

    @Override
    public final void onMessage(short type, Object payload) {
        // The payload is cast before the type is checked, so every message type must carry an
        // ObjectList or null.
        ObjectList datas = (ObjectList)payload;
        // Type 11 carries a cell at index 0. Any existing selection is cleared before centering on
        // it and sending the welcome hint.
        if (type == 11) {
            Cell position = (Cell)datas.getAt(0);
            if (selectedUnit != null) {
                clearSelection();
            }
            setCenter(position);
            messenger.send("Добро пожаловать в игру. Для выбора юнита кликните по его иконке в панели слева или по клетке с юнитами нужное количество раз");
        }
        else if (type == 12) {
            // Type 12 carries a unit at index 0. Selecting it goes through the override below,
            // which also sends the movement hint.
            UnitStats unit = (UnitStats)datas.getAt(0);
            setCenter(unit.position);
            selectUnit(unit);
        }
        else {
            super.onMessage(type, datas);
        }
    }

    @Override
    protected final void onForeignUnitTarget() {
        MapSite owner = core.cellOwners.get(core.layer, center);
        // Only a site of type 5 can be attacked. The request carries the selected unit's id under
        // "un" plus the waypoints added by addWaypoints.
        if (owner.type == 5) {
            ServerRequest request = new ServerRequest("atnc");
            request.put("un", selectedUnit.id);
            addWaypoints(request);
            requestSender.send(request);
        }
        else {
            messageBox.showMessage("Неизвестный тип объекта");
        }
    }

    @Override
    public final void onServerReply(DataReader reader, String command) {
        if (command.equals("upd")) {
            // After reloading, the selection survives only if the selected unit's cell still holds
            // units and getSelectedIndex is not negative. Otherwise it is cleared before
            // recentering.
            Cell position = mapLoader.loadMap(reader);
            if (selectedUnit != null) {
                if (core.unitPositions.contains(core.layer, selectedUnit.position)) {
                    if (getSelectedIndex() < 0) {
                        clearSelection();
                    }
                }
                else {
                    clearSelection();
                }
            }
            setCenter(position);
        }
        else if (command.equals("atnc")) {
            // The selection is cleared before the map is reloaded, and the returned castle cell is
            // wrapped in a one-element list for the dispatch.
            clearSelection();
            Cell castle = mapLoader.loadMap(reader);
            ObjectList data;
            (data = new ObjectList(1)).add(castle);
            screens.dispatch((short) 100, (short) 11, data);
            messenger.send("Теперь у вас есть свой замок на глобальной карте. Улучшать здания можно через Меню->\"Ваш замок\", воскрешать юнитов и нанимать новых - через Меню->\"Войска\"");
        }
        else {
            super.onServerReply(reader, command);
        }
    }

    @Override
    public final void onEvent(short action) {
        // All key input is ignored while an animation is playing, that is, while animationIndex is
        // 0 or more.
        if (animationIndex >= 0) {
            return;
        }
        // The three branches follow the three cases of createOverlay's first label: menu with no
        // selection, next path when the cursor is away from the unit, and the unit menu on its own
        // cell.
        if (action == 1) {
            if (selectedUnit == null) {
                TrainingRoom self = this;
                ActionMenu actions;
                (actions = new ActionMenu()).addItem("Обновить", () -> self.sendUpdate());
                actions.addItem("Ваши войска", () -> {
                    ObjectList data;
                    (data = new ObjectList(1)).addInt(102);
                    screens.dispatch((short) 6, (short) -1, data);
                });
                actions.addItem("Начать заново", () -> {
                    messageBox.showMessage("Начать заново?", () -> {
                        ServerRequest request;
                        (request = new ServerRequest("rnr")).put("ri", self.core.layer);
                        // The restart request carries the current layer. Its reply is loaded as a
                        // map, and the view is centered on the cell it returns.
                        network.send(request, (Consumer<DataReader>) reply -> self.setCenter(self.mapLoader.loadMap(reply)));
                    });
                });
                // The same ActionMenu instance is shown in both panels.
                sidePanel.show(actions);
                menuPanel.show(actions);
            }
            else if (!center.equals(selectedUnit.position)) {
                // With a single path, this key does nothing.
                if (paths.hasMultiplePaths()) {
                    paths.nextPath();
                }
            }
            else {
                ObjectList items = new ObjectList();
                CellPath path;
                // Abilities and the move options are listed only when the current path has exactly
                // one cell. For a longer path, the menu is shown with no items.
                if ((path = paths.currentPath()).size() == 1) {
                    int flags;
                    // The flags are computed once and reused for both bit tests: 32 for heals and
                    // 1024 for buffs.
                    if (MathUtil.hasBit(flags = CombatMath.getAbilityFlags(selectedUnit), 32)) {
                        Buff[] buffs = healKinds.getEntries();
                        Buff[] buffList = buffs;
                        Buff[] buffArray = buffs;
                        int count = buffs.length;
                        for (int i = 0; i < count; i++) {
                            Buff buff = buffArray[i];
                            items.add(buff.label);
                        }
                    }
                    if (MathUtil.hasBit(flags, 1024)) {
                        Buff[] buffs = buffKinds.getEntries();
                        Buff[] buffList = buffs;
                        Buff[] buffArray = buffs;
                        int count = buffs.length;
                        for (int i = 0; i < count; i++) {
                            Buff buff = buffArray[i];
                            items.add(buff.label);
                        }
                    }
                    items.add("Обновить");
                    // The group toggle appears only when more than one unit shares the cell. Its
                    // label names the mode opposite to the current moveGroup.
                    if (core.unitPositions.get(core.layer, selectedUnit.position).getUnitCount() > 1) {
                        items.add(moveGroup ? "Передвинуть одного" : "Передвинуть всех");
                    }
                }
                menu.setEntries(items);
                menuState.showMenu(menu);
            }
        }
        else if (action == 2) {
            clearSelection();
        }
        else if (action == 3) {
            // Action 3 opens the unit list for the center cell. The selected index is kept only
            // when the selection sits on that cell, and is 0 otherwise. An empty cell opens the
            // troops screen instead.
            if (core.unitPositions.contains(core.layer, center)) {
                int selectedIndex = 0;
                if (selectedUnit != null && center.equals(selectedUnit.position)) {
                    selectedIndex = getSelectedIndex();
                }
                openUnitScreen(center, selectedIndex);
            }
            else {
                ObjectList data;
                (data = new ObjectList(1)).addInt(102);
                screens.dispatch((short) 6, (short) -1, data);
            }
        }
    }

    @Override
    public final TextSet createOverlay() {
        // Each label is left unset when no case applies. For example, with a selection away from
        // its unit and only one path, there is no first label.
        TextSet overlay = new TextSet();
        if (selectedUnit == null) {
            overlay.first = "Меню";
        }
        else if (!center.equals(selectedUnit.position)) {
            if (paths.hasMultiplePaths()) {
                overlay.first = "След. путь";
            }
        }
        else {
            overlay.first = "Меню";
        }
        if (core.unitPositions.contains(core.layer, center)) {
            overlay.second = "Юниты";
        }
        else if (selectedUnit == null) {
            overlay.second = "Ваши войска";
        }
        if (selectedUnit != null) {
            overlay.third = "Отмена";
        }
        return overlay;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    @Override
    protected final void scroll(int dx, int dy) {
        super.scroll(dx, dy);
        UnitGroup group;
        // The attack hint is sent each time scrolling lands on a cell whose units' common owner is
        // not the current player.
        if (core.unitPositions.contains(core.layer, center) && (group = core.unitPositions.get(core.layer, center)).getCommonOwnerId() != core.currentPlayer) {
            messenger.send("Для нападения выберите юнита, затем наведите курсор на клетку с противником и кликните по ней. Здоровье :хп вашего юнита уменьшится в зависимости от защиты :защита противника, :хп противника - от атаки :атака юнита");
        }
    }

    @Override
    protected final void selectUnit(UnitStats unit) {
        super.selectUnit(unit);
        messenger.send("Для перемещения юнитов на другую клетку переведите курсор на неё и кликните по этой клетке");
    }

    @Override
    protected final void onAnimationsFinished() {
        super.onAnimationsFinished();
        // After animations finish, a dead own unit triggers the no-revive hint. Otherwise, three
        // tips about counterattacks, experience and mana are sent together.
        if (hasLostUnits()) {
            messenger.send("Воскрешать своих юнитов в комнате обучения нельзя. При потере всех юнитов можно начать комнату заново: Меню->\"Начать заново\"");
        }
        else {
            String[] hints = {"Мобы контратакуют после нападения или перемещения рядом с ними. Здоровье :хп вашего юнита уменьшается в зависимости от атаки :атака моба, :хп моба - от защиты :защита вашего юнита",
                    "За нанесение урона мобам ваши юниты получают опыт. За убийство мобов вы получаете кристаллы :crystal",
                    "У юнитов есть способности. На каждое использование тратится 1 мана :мана . Если :мана юнита кончается, способность перестаёт дейстовать"};
            messenger.sendAll(hints);
        }
    }

    // an own unit has died: in the training room it stays dead
    private boolean hasLostUnits() {
        // Only the units of core.currentCell() are checked. A unit counts as lost when its hp is
        // exactly 0.
        ObjectList units = core.currentCell();
        for (int i = 0; i < units.size(); i++) {
            if (((UnitStats) units.getAt(i)).hp == 0) {
                return true;
            }
        }
        return false;
    }

    private void sendUpdate() {
        ServerRequest request;
        (request = new ServerRequest("upd")).put("pl", center);
        request.put("ri", core.layer);
        requestSender.send(request);
    }

    @Override
    public final void onTextInput(MenuEntry source, String item) {
        if (source == menu) {
            // Heal labels are checked before buff labels, so a label present in both sets is
            // handled as a heal. Both send calls pass 0 as their second argument.
            if (healKinds.contains(item)) {
                Buff buff = healKinds.find(item);
                sendHealMessage(buff.code, 0);
            }
            else if (buffKinds.contains(item)) {
                Buff buff = buffKinds.find(item);
                sendBuffMessage(buff.code, 0);
            }
            else if (item.equals("Обновить")) {
                sendUpdate();
            }
            else if (item.equals("Передвинуть всех")) {
                // Both toggles set moveGroup and then close the menu through menuState.cancel().
                moveGroup = true;
                menuState.cancel();
            }
            else if (item.equals("Передвинуть одного")) {
                moveGroup = false;
                menuState.cancel();
            }
        }
        else {
            super.onTextInput(source, item);
        }
    }
}

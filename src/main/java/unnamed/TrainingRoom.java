package unnamed;

import java.util.function.Consumer;

public class TrainingRoom extends AbstractTacticalPhase {

    private final TextSender messenger2;
    private final BuffGroup friendlyUnits;
    private final BuffSet hostileUnits;
    private final MenuPanel menuPanel;
    private final SidePanel sidePanel;
    private final MenuEntry menu;


    public TrainingRoom(GameDependencies gameDependencies, GameContext gameContext, TextSender textSender, BuffGroup friendlyGroup, BuffSet hostileSet, MenuPanel menus, SidePanel panel) {
        super(gameDependencies, gameContext, 102);
        messenger2 = textSender;
        friendlyUnits = friendlyGroup;
        hostileUnits = hostileSet;
        menuPanel = menus;
        sidePanel = panel;
        menu = buttonFactory.createMenu();
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        return localization.drawTitle(canvas, layout, "Комната обучения", true);
    }

    @Override
    public final void onMessage(short type, Object payload) {
        ObjectList datas = (ObjectList)payload;
        if (type == 11) {
            Point2 position = (Point2)datas.getAt(0);
            if (selectedUnit != null) {
                clearSelection();
            }
            setCenter(position);
            messenger2.send("Добро пожаловать в игру. Для выбора юнита кликните по его иконке в панели слева или по клетке с юнитами нужное количество раз");
        }
        else if (type == 12) {
            UnitStats unit = (UnitStats)datas.getAt(0);
            wrapOffset(unit.lockId);
            selectUnit(unit);
        }
        else {
            super.onMessage(type, datas);
        }
    }

    @Override
    protected final void refreshPath() {
        PlayerInfo owner = dependencies.localization.getPlayerInfo(dependencies.map, center);
        if (owner.type == 5) {
            ServerRequest request = new ServerRequest("atnc");
            request.put("un", selectedUnit.order);
            addWaypoints(request);
            messenger.send(request);
        }
        else {
            resources.showMessage("Неизвестный тип объекта");
        }
    }

    @Override
    public final void onServerReply(DataReader reader, String command) {
        if (command.equals("upd")) {
            Point2 position = pointReader.readPoint(reader);
            if (selectedUnit != null) {
                if (dependencies.assets.hasGroup(dependencies.map, selectedUnit.lockId)) {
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
            clearSelection();
            Point2 castle = pointReader.readPoint(reader);
            ObjectList data;
            (data = new ObjectList(1)).add(castle);
            screens.send((short) 100, (short) 11, data);
            messenger2.send("Теперь у вас есть свой замок на глобальной карте. Улучшать здания можно через Меню->\"Ваш замок\", воскрешать юнитов и нанимать новых - через Меню->\"Войска\"");
        }
        else {
            super.onServerReply(reader, command);
        }
    }

    @Override
    public final void onEvent(short action) {
        if (stepIndex >= 0) {
            return;
        }
        if (action == 1) {
            if (selectedUnit == null) {
                TrainingRoom self = this;
                ActionMenu actions;
                (actions = new ActionMenu()).add("Обновить", () -> self.refreshPathState());
                actions.add("Ваши войска", () -> {
                    ObjectList data;
                    (data = new ObjectList(1)).addInt(102);
                    screens.send((short) 6, (short) -1, data);
                });
                actions.add("Начать заново", () -> {
                    resources.confirm("Начать заново?", () -> {
                        ServerRequest request;
                        (request = new ServerRequest("rnr")).put("ri", self.dependencies.map);
                        messenger.send(request, (Consumer<DataReader>) reply -> self.setCenter(self.pointReader.readPoint(reply)));
                    });
                });
                sidePanel.add(actions);
                menuPanel.add(actions);
            }
            else if (!center.equals(selectedUnit.lockId)) {
                if (moveState.hasNextPath()) {
                    moveState.nextPath();
                }
            }
            else {
                ObjectList items = new ObjectList();
                IdSequence path;
                if ((path = moveState.getPath()).size() == 1) {
                    int flags;
                    if (MathUtil.hasBit(flags = CombatMath.getAbilityFlags(selectedUnit), 32)) {
                        Buff[] buffs = friendlyUnits.getBuffs();
                        Buff[] buffList = buffs;
                        Buff[] buffArray = buffs;
                        int count = buffs.length;
                        for (int i = 0; i < count; i++) {
                            Buff buff = buffArray[i];
                            items.add(buff.identifier);
                        }
                    }
                    if (MathUtil.hasBit(flags, 1024)) {
                        Buff[] buffs = hostileUnits.getBuffs();
                        Buff[] buffList = buffs;
                        Buff[] buffArray = buffs;
                        int count = buffs.length;
                        for (int i = 0; i < count; i++) {
                            Buff buff = buffArray[i];
                            items.add(buff.identifier);
                        }
                    }
                    items.add("Обновить");
                    if (dependencies.assets.getGroup(dependencies.map, selectedUnit.lockId).getUnitCount() > 1) {
                        items.add(collectNearby ? "Передвинуть одного" : "Передвинуть всех");
                    }
                }
                menu.setItems(items);
                buttonFactory.showMenu(menu);
            }
        }
        else if (action == 2) {
            clearSelection();
        }
        else if (action == 3) {
            if (dependencies.assets.hasGroup(dependencies.map, center)) {
                int selectedIndex = 0;
                if (selectedUnit != null && center.equals(selectedUnit.lockId)) {
                    selectedIndex = getSelectedIndex();
                }
                sendPlayerAction(center, selectedIndex);
            }
            else {
                ObjectList data;
                (data = new ObjectList(1)).addInt(100);
                screens.send((short) 6, (short) -1, data);
            }
        }
    }

    @Override
    public final TextSet createOverlay() {
        TextSet overlay = new TextSet();
        if (selectedUnit == null) {
            overlay.first = "Меню";
        }
        else if (!center.equals(selectedUnit.lockId)) {
            if (moveState.hasNextPath()) {
                overlay.first = "След. путь";
            }
        }
        else {
            overlay.first = "Меню";
        }
        if (dependencies.assets.hasGroup(dependencies.map, center)) {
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
        if (dependencies.assets.hasGroup(dependencies.map, center) && (group = dependencies.assets.getGroup(dependencies.map, center)).getCommonTier() != dependencies.playerSide) {
            messenger2.send("Для нападения выберите юнита, затем наведите курсор на клетку с противником и кликните по ней. Здоровье :хп вашего юнита уменьшится в зависимости от защиты :защита противника, :хп противника - от атаки :атака юнита");
        }
    }

    @Override
    protected final void selectUnit(UnitStats unit) {
        super.selectUnit(unit);
        messenger2.send("Для перемещения юнитов на другую клетку переведите курсор на неё и кликните по этой клетке");
    }

    @Override
    protected final void flushPendingUpdates() {
        super.flushPendingUpdates();
        if (dependencies.getSession().isRevivalDisabled()) {
            messenger2.send("Воскрешать своих юнитов в комнате обучения нельзя. При потере всех юнитов можно начать комнату заново: Меню->\"Начать заново\"");
        }
        else {
            String[] hints = {"Мобы контратакуют после нападения или перемещения рядом с ними. Здоровье :хп вашего юнита уменьшается в зависимости от атаки :атака моба, :хп моба - от защиты :защита вашего юнита",
                    "За нанесение урона мобам ваши юниты получают опыт. За убийство мобов вы получаете кристаллы :crystal",
                    "У юнитов есть способности. На каждое использование тратится 1 мана :мана . Если :мана юнита кончается, способность перестаёт дейстовать"};
            messenger2.sendAll(hints);
        }
    }

    private void refreshPathState() {
        ServerRequest request;
        (request = new ServerRequest("upd")).put("pl", center);
        request.put("ri", dependencies.map);
        messenger.send(request);
    }

    @Override
    public final void onTextInput(MenuEntry source, String item) {
        if (source == menu) {
            if (friendlyUnits.contains(item)) {
                Buff buff = friendlyUnits.getBuff(item);
                scroll(buff.code, 0);
            }
            else if (hostileUnits.contains(item)) {
                Buff buff = hostileUnits.getBuff(item);
                moveBy(buff.code, 0);
            }
            else if (item.equals("Обновить")) {
                refreshPathState();
            }
            else if (item.equals("Передвинуть всех")) {
                collectNearby = true;
                buttonFactory.refresh();
            }
            else if (item.equals("Передвинуть одного")) {
                collectNearby = false;
                buttonFactory.refresh();
            }
        }
        else {
            super.onTextInput(source, item);
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class BattleScreen implements Page  {
    private final GameStateHolder stateHolder;
    private final MenuContributor commonMenu;
    private final GameStateLoader stateLoader;
    private final CharacterSheetBuilder sheetBuilder;
    private final PageNavigator navigator;
    private final PageLayout messageBox;
    private final TextPanel menuPanel;
    private final NetworkClient network;
    private final TextBlockRenderer textRenderer;
    private final ExtraMenuBuilder extraMenu;
    private final Factory drawFactory;
    private final ResultPresenter resultHandler;


    private final List ownUnits = new ArrayList();
    private ItemRowLayout[] ownViews;
    private Rect[] ownRects;
    private final List enemyUnits = new ArrayList();
    private ItemRowLayout[] enemyViews;
    private Rect[] enemyRects;
    private int maxSlots;
    private Attack selectedAttack;
    private int ownCursor;
    private int enemyCursor;
    private final List attacks = new ArrayList();
    private int animTicks;
    private BattleData battleData = null;
    private BattleUpdate pendingUpdate;

    public BattleScreen(GameStateHolder stateHolder, MenuContributor commonMenu, GameStateLoader stateLoader, CharacterSheetBuilder sheetBuilder,
                        PageNavigator navigator, PageLayout messageBox, TextPanel menuPanel, NetworkClient network,
                        TextBlockRenderer textRenderer, ExtraMenuBuilder extraMenu, Factory drawFactory,
                        ResultPresenter resultHandler) {
        this.stateHolder = stateHolder;
        this.commonMenu = commonMenu;
        this.stateLoader = stateLoader;
        this.sheetBuilder = sheetBuilder;
        this.navigator = navigator;
        this.messageBox = messageBox;
        this.menuPanel = menuPanel;
        this.network = network;
        this.textRenderer = textRenderer;
        this.extraMenu = extraMenu;
        this.drawFactory = drawFactory;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onMessage(short code, Object data) {
        clearSelection();
        attacks.clear();
        loadUnits();
    }

    @Override
    public final boolean isActive() {
        if (battleData == null)
            return false;

        animTicks++;
        int totalTicks = battleData.groups.size() * 20;
        if (animTicks == totalTicks) {
            battleData = null;

            GameState2 state = stateHolder.getState();
            if (pendingUpdate.success) {
                int kind = state.army.info.kind;
                if (kind == OutcomeCodes.SHOW_DETAILS) {
                    state.stats.gold = pendingUpdate.turn;
                    state.stats.maxBattleLevel = pendingUpdate.phase;
                }
                state.army = null;
                navigator.open(Wte2ArmyScreen.class);
                resultHandler.showResult(pendingUpdate, kind);
            } else {
                state.army = pendingUpdate.event;
                loadUnits();
            }
        }

        return true;
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo ctx) {
        GameState2 state = stateHolder.getState();
        LotInfo info = state.army.info;

        LayoutBuilder layout = new LayoutBuilder();
        layout.add(GameImages.waveIcon);
        layout.newLine();
        layout.add(info.index);
        layout.addSpace();
        layout.add("волна");
        layout.newLine();
        layout.add(info.level + "/10");
        if (info.kind == OutcomeCodes.HIDE_DETAILS) {
            layout.addSpace();
            String status = info.price == state.stats.id
                    ? "ваш ход"
                    : "ход " + info.label;
            layout.add(status);
        }

        return textRenderer.drawText(canvas, ctx, layout);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo ctx, Point pos) {
        int gap = pos.posX;
        int width = ctx.width;
        int height = ctx.height - gap;

        Visitor box = drawFactory.createRoot();
        box.visitBox(0, 0, width, height);

        // Update rects to be used in input handlers.
        ownRects = layoutUnits(box, true, width, pos.posY, gap);
        enemyRects = layoutUnits(box, false, width, pos.posY, gap);

        int gridW = toCellCount(width);
        int gridH = toCellCount(height);
        SpanMetrics background = drawFactory.createLink(gridW, gridH, GameImages.tiles[2], GameImages.tileSize, GameImages.tileSize);
        background.setSize(0, 0);
        for (int i = 0; i < gridW; i++) {
            for (int j = 0; j < gridH; j++)
                background.setRange(i, j, maxSlots);
        }

        box.visitMetrics(background);
        canvas.drawBitmap(box, 0, gap);

        if (battleData == null) {
            for (int i = 0; i < ownUnits.size(); i++) {
                CharacterInfo unit = (CharacterInfo) ownUnits.get(i);

                Attack attack = findAttack(unit);
                boolean highlight = attack != null
                        && attack.attacker.id == unit.id
                        && attack.useMana;
                ownViews[i].layoutAndRender(canvas, ctx, ownRects[i], true, highlight);
            }
            for (int i = 0; i < enemyUnits.size(); i++) {
                enemyViews[i].layoutAndRender(canvas, ctx, enemyRects[i], false, false);
            }
        } else {
            BattleStep step = currentStep();

            for (int i = 0; i < ownUnits.size(); i++) {
                CharacterInfo unit = (CharacterInfo) ownUnits.get(i);
                Modifier effect = (Modifier) ListUtil.findFirst(step.modifiers, (Predicate<Modifier>) it -> it.targetId == unit.id);
                if (effect != null)
                    EffectRenderer.applyEffect(canvas, ctx, ownRects[i], effect);
            }
            for (int i = 0; i < enemyUnits.size(); i++) {
                CharacterInfo unit = (CharacterInfo) enemyUnits.get(i);
                Modifier effect = (Modifier) ListUtil.findFirst(step.modifiers, (Predicate<Modifier>) it -> it.targetId == unit.id);
                if (effect != null)
                    EffectRenderer.applyEffect(canvas, ctx, enemyRects[i], effect);
            }
        }
    }

    @Override
    public final void onButton(Index button) {
        if (battleData != null)
            return;

        if (selectedAttack == null) {
            switch (button.value) {
                case 0:
                    pickOwnUnit();
                    return;
                case 2:
                    ownCursor = wrapIndex(ownCursor, ownUnits, -1);
                    return;
                case 4:
                    ownCursor = wrapIndex(ownCursor, ownUnits, 1);
                    return;
                default:
            }
        } else {
            switch (button.value) {
                case 0:
                    chooseTarget();
                    return;
                case 2:
                    enemyCursor = wrapIndex(enemyCursor, enemyUnits, -1);
                    return;
                case 4:
                    enemyCursor = wrapIndex(enemyCursor, enemyUnits, 1);
                    return;
                default:
            }
        }
    }

    @Override
    public final void onTouch(Coordinates event) {
        if (battleData != null)
            return;

        for (int i = 0; i < ownRects.length; i++) {
            if (ownRects[i].containsPoint(event)) {
                ownCursor = i;
                pickOwnUnit();
                return;
            }
        }
        for (int i = 0; i < ownViews.length; i++) {
            if (ownViews[i].hitTest(event)) {
                sheetBuilder.buildCharacterItems((CharacterInfo) ownUnits.get(i));
                return;
            }
        }

        for (int i = 0; i < enemyRects.length; i++) {
            if (enemyRects[i].containsPoint(event)) {
                enemyCursor = i;
                chooseTarget();
                return;
            }
        }
        for (int i = 0; i < enemyViews.length; i++) {
            if (enemyViews[i].hitTest(event)) {
                sheetBuilder.buildCharacterItems((CharacterInfo) enemyUnits.get(i));
                return;
            }
        }
    }

    @Override
    public final void onDrag(DragEvent event) {

    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet screen = new ButtonSet();
        if (battleData != null)
            return screen;

        GameState2 state = stateHolder.getState();
        if (!state.army.records.isEmpty()) {
            screen.leftButton = new ActionEntry("Меню", this::buildMainMenu);
            screen.middleButton = new ActionEntry("Улучшить", () -> navigator.open(UpgradeWizard.class));
        } else if (selectedAttack == null) {
            screen.leftButton = new ActionEntry("Меню", this::buildMainMenu);
            if (!attacks.isEmpty())
                screen.middleButton = new ActionEntry("Атака", this::submitAttacks);
        } else {
            if (selectedAttack.target != null) {
                screen.leftButton = new ActionEntry("Подтвердить", this::clearSelection);
            }
            if (selectedAttack.attacker.mana >= 10) {
                String mana = selectedAttack.useMana ? "Без маны" : "С маной";
                screen.middleButton = new ActionEntry(mana, () -> selectedAttack.useMana = !selectedAttack.useMana);
            }
            screen.rightButton = new ActionEntry("Отмена", () -> {
                attacks.remove(selectedAttack);
                clearSelection();
            });
        }

        return screen;
    }

    @Override
    public final void onCommand(ValueStore args) {}


    private static int toCellCount(int size) {
        return 2 * ((size + GameImages.tileSize - 1) / (2 * GameImages.tileSize)) + 3;
    }

    private Rect[] layoutUnits(Visitor canvas, boolean own, int width, int height, int offset) {
        List units = own ? ownUnits : enemyUnits;
        int baseX = own
                ? (width - 3 * GameImages.tileSize) / 2
                : (width + GameImages.tileSize) / 2;
        int baseY = height / 6 - GameImages.tileSize / 2;

        Rect[] rects = new Rect[units.size()];

        for (int i = 0; i < units.size(); i++) {
            CharacterInfo unit = (CharacterInfo) units.get(i);

            // Units with no count left get an empty rect and aren't drawn.
            if (unit.hp == 0) {
                rects[i] = new Rect(0, 0, 0, 0);
                continue;
            }

            int x = baseX;
            int y = baseY + i * height / 3;

            // Units whose attack already has a target are shifted toward the center.
            List attacks = findAttacksFor(unit);
            if (!attacks.isEmpty()) {
                Attack attack = (Attack) attacks.get(0);
                if (attack.target != null)
                    x += own ? GameImages.tileSize / 2 : -GameImages.tileSize / 2;
            }

            // Draw the unit.
            UnitType2 type = UnitTypeTable.getUnitType(unit.unitType);
            AnimatedTile tile = drawFactory.createText(type.icon);
            tile.setSize(x, y);
            canvas.visitMetrics(tile);

            // Marker 2 goes on the selected attack's units (or the acting group during the animation),
            // marker 1 on the cursor (or on units affected during the animation).
            int markerType = 0;
            if (battleData == null) {
                boolean hasAttack = selectedAttack != null && attacks.contains(selectedAttack);
                boolean hasCursor = !hasAttack
                        && (selectedAttack == null && own && ownCursor == i
                        || selectedAttack != null && !own && enemyCursor == i);

                if (hasAttack) {
                    markerType = 2;
                } else if (hasCursor) {
                    markerType = 1;
                }
            } else {
                BattleStep step = currentStep();
                if (step.actorId == unit.id)
                    markerType = 2;
                else if (ListUtil.anyMatch((Collection) step.modifiers, (Predicate<Modifier>) it -> it.targetId == unit.id))
                    markerType = 1;
            }

            if (markerType != 0) {
                ShortMetrics marker = drawFactory.createSized(GameImages.selectionFrame, GameImages.tileSize, GameImages.tileSize);
                if (markerType == 2)
                    marker.finish();

                marker.setSize(x, y);
                canvas.visitMetrics(marker);
            }

            rects[i] = new Rect(x, y + offset, GameImages.tileSize, GameImages.tileSize);
        }

        return rects;
    }

    private void pickOwnUnit() {
        GameState2 state = stateHolder.getState();
        if (!state.army.records.isEmpty()) {
            messageBox.showMessage("Перед нападением нужно провести улучшения");
            return;
        } else if (state.army.info.price != state.stats.id) {
            messageBox.showMessage("Сейчас идёт ход игрока " + state.army.info.label);
            return;
        }

        List units = new ArrayList(ownUnits);
        units.addAll(enemyUnits);

        List resolution = ListUtil.filter(units, (Function<CharacterInfo, Boolean>) it -> it.hp > 0);
        int maxAttacks = resolution.size() == 6 ? 2 : 1;
        String attackMessage = "В данном нападении вы можете выбрать не более "
                + TextUtils.pluralize(maxAttacks, "юнита", "юнитов", "юнитов");

        CharacterInfo unit = (CharacterInfo) ownUnits.get(ownCursor);
        Attack attack = findAttack(unit);

        if (selectedAttack != null && unit.id == selectedAttack.attacker.id) {
            clearSelection();
        } else if (attack != null) {
            clearSelection();
            selectedAttack = attack;
            enemyCursor = selectedAttack.target == null
                    ? 0
                    : enemyUnits.indexOf(selectedAttack.target);
        } else if (selectedAttack != null && selectedAttack.target == null || attacks.size() < maxAttacks) {
            clearSelection();
            selectedAttack = new Attack(unit);
            attacks.add(selectedAttack);
            enemyCursor = 0;
        } else {
            messageBox.showMessage(attackMessage);
        }
    }

    private void chooseTarget() {
        GameState2 state = stateHolder.getState();
        if (!state.army.records.isEmpty()) {
            messageBox.showMessage("Перед нападением нужно провести улучшения");
            return;
        } else if (state.army.info.price != state.stats.id) {
            messageBox.showMessage("Сейчас идёт ход игрока " + state.army.info.label);
            return;
        } else if (selectedAttack == null) {
            messageBox.showMessage("Сначала выберите своего юнита");
            enemyCursor = -1;
            return;
        }

        selectedAttack.target = (CharacterInfo) enemyUnits.get(enemyCursor);
        clearSelection();
    }

    private void clearSelection() {
        if (selectedAttack != null && selectedAttack.target == null)
            attacks.remove(selectedAttack);

        selectedAttack = null;
        ownCursor = 0;
        enemyCursor = -1;
    }

    private Attack findAttack(CharacterInfo unit) {
        List attacks = findAttacksFor(unit);
        if (attacks.isEmpty())
            return null;

        return (Attack) attacks.get(0);
    }

    private List findAttacksFor(CharacterInfo unit) {
        return ListUtil.filter(attacks, (Function<Attack, Boolean>) it -> it.attacker.id == unit.id
                || it.target != null && it.target.id == unit.id);
    }

    private void buildMainMenu() {
        ActionMenu menu = new ActionMenu();
        menu.addItem("Аукцион", () -> navigator.open(LotBidScreen.class));

        menu.addItem("Обновить", () -> stateLoader.requestState());
        menu.addItem("Справка", () -> navigator.openWith(SectionsScreen.class, Codes.secondCode));

        GameState2 state = stateHolder.getState();
        if (state.army.info.kind == OutcomeCodes.HIDE_DETAILS)
            menu.addItem("Покинуть рейд", () -> messageBox.showMessage("Покинуть рейд?", this::showRetreatConfirm));

        menu.addItem("WTE 1", () -> navigator.open(CityScreen.class));

        extraMenu.addItems(menu);
        commonMenu.addItems(menu);
        menuPanel.show(menu);
    }

    private void showRetreatConfirm() {
        ServerRequest request = new ServerRequest("2lerb");
        network.send(request, (Consumer<DataReader>) reply ->
                navigator.open(Wte2ArmyScreen.class));
    }

    private void submitAttacks() {
        int[] attackerIds = ListUtil.mapToInts(attacks, (ToIntFunction<Attack>) it -> it.attacker.id);
        boolean[] useMana = ListUtil.mapToBools(attacks, (Predicate<Attack>) it -> it.useMana);
        int[] targetIds = ListUtil.mapToInts(attacks, (ToIntFunction<Attack>) it -> it.target.id);

        ServerRequest request = new ServerRequest("2mcib");
        request.addInts("aids", attackerIds);
        request.addBools("ma", useMana);
        request.addInts("dids", targetIds);

        network.send(request, (Consumer<DataReader>) reply -> {
            attacks.clear();
            animTicks = 0;
            battleData = BattleDataReader.readBattle(reply);
            pendingUpdate = BattleUpdateReader.parse(reply);
        });
    }

    private BattleStep currentStep() {
        return (BattleStep) battleData.groups.get(animTicks / 20);
    }

    private void loadUnits() {
        GameState2 state = stateHolder.getState();
        LotInfo info = state.army.info;

        int[] gridSizes = { 4, 4, 2, 2, 3, 6, 7, 8, 8, 10 };
        maxSlots = gridSizes[info.level - 1];

        ownUnits.clear();
        enemyUnits.clear();
        for (CharacterInfo unit : (List<CharacterInfo>) state.army.items) {
            if (unit.ownerId == info.price)
                ownUnits.add(unit);
            else
                enemyUnits.add(unit);
        }

        ownViews = new ItemRowLayout[ownUnits.size()];
        for (int i = 0; i < ownUnits.size(); i++)
            ownViews[i] = new ItemRowLayout((CharacterInfo) ownUnits.get(i), drawFactory);

        enemyViews = new ItemRowLayout[enemyUnits.size()];
        for (int i = 0; i < enemyUnits.size(); i++)
            enemyViews[i] = new ItemRowLayout((CharacterInfo) enemyUnits.get(i), drawFactory);
    }

    private static int wrapIndex(int index, List list, int direction) {
        int newIndex = index + direction;
        if (newIndex < 0)
            newIndex = list.size() - 1;
        else if (newIndex >= list.size())
            newIndex = 0;
        return newIndex;
    }
}

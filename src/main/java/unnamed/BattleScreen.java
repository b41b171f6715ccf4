/*
 * Runs the battle page. It splits the battle's units into the side whose turn it is and the other
 * side, lets the player pair own units with enemy targets as Attack entries, sends them, and plays
 * the reply back as a timed animation. Button, touch and getScreen actions change selectedAttack,
 * the cursors and the attacks list, and draw reads them to place markers. draw also fills ownRects
 * and enemyRects, which onTouch hit-tests, so a draw must come before touches mean anything. While
 * battleData is set, input is ignored and isActive shows each BattleStep for 20 ticks, then
 * applies pendingUpdate.
 */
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
    private final MessageBox messageBox;
    private final ActionMenuPopup menuPanel;
    private final NetworkClient network;
    private final TextBlockRenderer textRenderer;
    private final ExtraMenuBuilder extraMenu;
    private final Factory drawFactory;
    private final ResultPresenter resultHandler;


    /**
     * Units whose ownerId equals the turn player. ownViews and ownRects are indexed in parallel
     * with this list.
     */
    private final List ownUnits = new ArrayList();
    private ItemRowLayout[] ownViews;
    private Rect[] ownRects;
    private final List enemyUnits = new ArrayList();
    private ItemRowLayout[] enemyViews;
    private Rect[] enemyRects;
    /**
     * Tile value written into every background grid cell, chosen by wave in loadUnits.
     */
    private int maxSlots;
    /**
     * The attack being edited. While it is set, the confirm and move buttons act on enemies
     * instead of own units.
     */
    private Attack selectedAttack;
    private int ownCursor;
    /**
     * Enemy cursor index. -1 means no enemy carries the cursor marker.
     */
    private int enemyCursor;
    /**
     * Pending attacks to submit. Outside a selection each entry has a target, because
     * clearSelection drops a selected attack that has none.
     */
    private final List attacks = new ArrayList();
    /**
     * Animation clock, reset to 0 when a reply arrives and advanced once per isActive call.
     */
    private int animTicks;
    /**
     * Non-null only while a submitted turn is being animated. pendingUpdate is applied when the
     * animation ends.
     */
    private BattleData battleData = null;
    private BattleUpdate pendingUpdate;

    public BattleScreen(GameStateHolder stateHolder, MenuContributor commonMenu, GameStateLoader stateLoader, CharacterSheetBuilder sheetBuilder,
                        PageNavigator navigator, MessageBox messageBox, ActionMenuPopup menuPanel, NetworkClient network,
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

            ServerGameState state = stateHolder.getState();
            if (pendingUpdate.ended) {
                // kind is read before state.battle is nulled below, because showResult still needs
                // it.
                int kind = state.battle.info.kind;
                // Only solo battles copy gold and max level from the update into the player's
                // stats.
                if (kind == BattleKinds.SOLO) {
                    state.stats.gold = pendingUpdate.gold;
                    state.stats.maxBattleLevel = pendingUpdate.maxBattleLevel;
                }
                state.battle = null;
                navigator.open(Wte2ArmyScreen.class);
                resultHandler.showResult(pendingUpdate, kind);
            } else {
                // An update that hasn't ended carries the next battle state, so the units are
                // split again from it.
                state.battle = pendingUpdate.nextState;
                loadUnits();
            }
        }

        return true;
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo ctx) {
        ServerGameState state = stateHolder.getState();
        BattleInfo info = state.battle.info;

        LayoutBuilder layout = new LayoutBuilder();
        layout.addIcon(GameImages.waveIcon);
        layout.addSpace();
        layout.addNumber(info.battleLevel);
        layout.addSpace();
        layout.addWords("волна");
        layout.addSpace();
        layout.addWords(info.wave + "/10");
        if (info.kind == BattleKinds.RAID) {
            layout.addSpace();
            String status = info.turnPlayerId == state.stats.id
                    ? "ваш ход"
                    : "ход " + info.turnPlayerName;
            layout.addWords(status);
        }

        return textRenderer.drawText(canvas, ctx, layout);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo ctx, PageArea pos) {
        // The scene is drawn starting below pos.top. layoutUnits adds this offset to each rect so
        // the rects match screen coordinates in onTouch.
        int gap = pos.top;
        int width = ctx.width;
        int height = ctx.height - gap;

        TileScene box = drawFactory.createScene();
        box.setBounds(0, 0, width, height);

        // Update rects to be used in input handlers.
        ownRects = layoutUnits(box, true, width, pos.height, gap);
        enemyRects = layoutUnits(box, false, width, pos.height, gap);

        int gridW = toCellCount(width);
        int gridH = toCellCount(height);
        GridTile background = drawFactory.createGrid(gridW, gridH, GameImages.tiles[2], GameImages.tileSize, GameImages.tileSize);
        background.setPosition(0, 0);
        for (int i = 0; i < gridW; i++) {
            for (int j = 0; j < gridH; j++)
                background.setCell(i, j, maxSlots);
        }

        box.addTile(background);
        canvas.drawBitmap(box, 0, gap);

        // When idle, each unit's item row is drawn. An own row is highlighted only when that unit
        // is the attacker of an attack set to use mana.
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
            // While animating, the current step's effect is overlaid on each unit it targets. Only
            // the first matching modifier per unit is shown.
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

        ServerGameState state = stateHolder.getState();
        if (!state.battle.upgrades.isEmpty()) {
            screen.leftButton = new ActionEntry("Меню", this::buildMainMenu);
            screen.middleButton = new ActionEntry("Улучшить", () -> navigator.open(UpgradeWizard.class));
        } else if (selectedAttack == null) {
            screen.leftButton = new ActionEntry("Меню", this::buildMainMenu);
            if (!attacks.isEmpty())
                screen.middleButton = new ActionEntry("Атака", this::submitAttacks);
        } else {
            // Confirm only clears the selection; the attack stays in the list because it has a
            // target.
            if (selectedAttack.target != null) {
                screen.leftButton = new ActionEntry("Подтвердить", this::clearSelection);
            }
            // The mana toggle appears only when the attacker has at least 10 mana. Its label names
            // the state it switches to.
            if (selectedAttack.attacker.mana >= 10) {
                String mana = selectedAttack.useMana ? "Без маны" : "С маной";
                screen.middleButton = new ActionEntry(mana, () -> selectedAttack.useMana = !selectedAttack.useMana);
            }
            // Cancel removes the attack even if it already has a target.
            screen.rightButton = new ActionEntry("Отмена", () -> {
                attacks.remove(selectedAttack);
                clearSelection();
            });
        }

        return screen;
    }

    @Override
    public final void onCommand(ValueStore args) {}


    /**
     * Divides size by two tiles, doubles the result and adds 3, so the count is always odd. With
     * tileSize 16, size 100 gives 2*(115/32)+3 = 9.
     */
    private static int toCellCount(int size) {
        return 2 * ((size + GameImages.tileSize - 1) / (2 * GameImages.tileSize)) + 3;
    }

    /**
     * Adds a sprite and an optional marker for each living unit, and returns rects in unit order.
     * With width 240 and tileSize 16, own x is 96 and enemy x is 128. A targeted attack's
     * half-tile shift moves them to 104 and 120, so the pair meets. Rows are height/3 apart,
     * starting half a tile above height/6.
     */
    private Rect[] layoutUnits(TileScene canvas, boolean own, int width, int height, int offset) {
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
            Wte2UnitType type = UnitTypeTable.getUnitType(unit.unitType);
            AnimatedTile tile = drawFactory.createSprite(type.icon);
            tile.setPosition(x, y);
            canvas.addTile(tile);

            // Marker 2 goes on the selected attack's units (or the acting group during the animation),
            // marker 1 on the cursor (or on units affected during the animation).
            int markerType = 0;
            if (battleData == null) {
                // hasAttack marks both the attacker and the target of the selected attack. The
                // cursor marker shows on own units when nothing is selected, and on enemies during
                // a selection.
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
                FrameTile marker = drawFactory.createSizedSprite(GameImages.selectionFrame, GameImages.tileSize, GameImages.tileSize);
                // The selection sprite's second frame tells marker 2 apart from marker 1.
                if (markerType == 2)
                    marker.nextFrame();

                marker.setPosition(x, y);
                canvas.addTile(marker);
            }

            rects[i] = new Rect(x, y + offset, GameImages.tileSize, GameImages.tileSize);
        }

        return rects;
    }

    /**
     * Refuses while upgrades are pending or while it is another player's turn. Up to 2 attacks are
     * allowed when exactly 6 units are alive across both sides; otherwise only 1.
     */
    private void pickOwnUnit() {
        ServerGameState state = stateHolder.getState();
        if (!state.battle.upgrades.isEmpty()) {
            messageBox.showMessage("Перед нападением нужно провести улучшения");
            return;
        } else if (state.battle.info.turnPlayerId != state.stats.id) {
            messageBox.showMessage("Сейчас идёт ход игрока " + state.battle.info.turnPlayerName);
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

        // Picking the current attacker again deselects it, and its attack is dropped if it has no
        // target.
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

    /**
     * Sets the selected attack's target to the enemy under the cursor, then clears the selection.
     * clearSelection keeps the attack because it now has a target.
     */
    private void chooseTarget() {
        ServerGameState state = stateHolder.getState();
        if (!state.battle.upgrades.isEmpty()) {
            messageBox.showMessage("Перед нападением нужно провести улучшения");
            return;
        } else if (state.battle.info.turnPlayerId != state.stats.id) {
            messageBox.showMessage("Сейчас идёт ход игрока " + state.battle.info.turnPlayerName);
            return;
        } else if (selectedAttack == null) {
            messageBox.showMessage("Сначала выберите своего юнита");
            // -1 keeps every enemy from showing the cursor marker.
            enemyCursor = -1;
            return;
        }

        selectedAttack.target = (CharacterInfo) enemyUnits.get(enemyCursor);
        clearSelection();
    }

    /**
     * Removes a selected attack that still has no target, then puts the own cursor at 0 and the
     * enemy cursor at none.
     */
    private void clearSelection() {
        if (selectedAttack != null && selectedAttack.target == null)
            attacks.remove(selectedAttack);

        selectedAttack = null;
        ownCursor = 0;
        enemyCursor = -1;
    }

    /**
     * Returns the first attack that involves the unit as attacker or target, or null if there is
     * none.
     */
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

    /**
     * Leaving a raid is offered only in raids and asks for confirmation before anything is sent.
     * Extra and common items are appended after this screen's own items, then the menu is shown.
     */
    private void buildMainMenu() {
        ActionMenu menu = new ActionMenu();
        menu.addItem("Аукцион", () -> navigator.open(LotBidScreen.class));

        menu.addItem("Обновить", () -> stateLoader.requestState());
        menu.addItem("Справка", () -> navigator.openWith(SectionsScreen.class, HelpGroups.battle));

        ServerGameState state = stateHolder.getState();
        if (state.battle.info.kind == BattleKinds.RAID)
            menu.addItem("Покинуть рейд", () -> messageBox.showMessage("Покинуть рейд?", this::showRetreatConfirm));

        menu.addItem("WTE 1", () -> navigator.open(CityScreen.class));

        extraMenu.addItems(menu);
        commonMenu.addItems(menu);
        menuPanel.show(menu);
    }

    private void showRetreatConfirm() {
        // When the reply arrives the army screen opens; the reply content is not read.
        ServerRequest request = new ServerRequest("2lerb");
        network.send(request, (Consumer<DataReader>) reply ->
                navigator.open(Wte2ArmyScreen.class));
    }

    /**
     * Builds three parallel arrays in the order of attacks. The Attack button is only offered with
     * no selection, and at that point every attack has a target.
     */
    private void submitAttacks() {
        int[] attackerIds = ListUtil.mapToInts(attacks, (ToIntFunction<Attack>) it -> it.attacker.id);
        boolean[] useMana = ListUtil.mapToBools(attacks, (Predicate<Attack>) it -> it.useMana);
        int[] targetIds = ListUtil.mapToInts(attacks, (ToIntFunction<Attack>) it -> it.target.id);

        ServerRequest request = new ServerRequest("2mcib");
        request.addInts("aids", attackerIds);
        request.addBools("ma", useMana);
        request.addInts("dids", targetIds);

        // Battle steps and then the update are read one after the other from the same reply.
        // Setting battleData and resetting animTicks starts the animation in isActive.
        network.send(request, (Consumer<DataReader>) reply -> {
            attacks.clear();
            animTicks = 0;
            battleData = BattleDataReader.readBattle(reply);
            pendingUpdate = BattleUpdateReader.parse(reply);
        });
    }

    /**
     * Each group lasts 20 ticks, so tick 45 shows group 2.
     */
    private BattleStep currentStep() {
        return (BattleStep) battleData.groups.get(animTicks / 20);
    }

    private void loadUnits() {
        ServerGameState state = stateHolder.getState();
        BattleInfo info = state.battle.info;

        // Indexed by wave 1 to 10, so wave 6 uses 6.
        int[] gridSizes = { 4, 4, 2, 2, 3, 6, 7, 8, 8, 10 };
        maxSlots = gridSizes[info.wave - 1];

        ownUnits.clear();
        enemyUnits.clear();
        for (CharacterInfo unit : (List<CharacterInfo>) state.battle.units) {
            // Own means the turn player's side. The local player is on that side only during their
            // own turn.
            if (unit.ownerId == info.turnPlayerId)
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

    /**
     * Steps the index by direction and wraps around. With 3 items, stepping back from 0 gives 2
     * and stepping forward from 2 gives 0.
     */
    private static int wrapIndex(int index, List list, int direction) {
        int newIndex = index + direction;
        if (newIndex < 0)
            newIndex = list.size() - 1;
        else if (newIndex >= list.size())
            newIndex = 0;
        return newIndex;
    }
}

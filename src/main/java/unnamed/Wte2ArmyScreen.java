/*
 * Army screen built on the shared player state. onMessage fills a carousel with one icon per army
 * unit, rebuilds the selected unit's detail list, and records whether another screen opened it to
 * pick a unit, which switches the soft buttons between menu/battle and confirm/cancel. Key, touch
 * and drag input goes first to the carousel, and a unit change rebuilds the list; other input
 * reaches the list, where choosing a row upgrades a stat, explains a derived stat or offers to
 * remove an item. Battles start at level 1 directly or after a level dialog checked in onCommand.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// /**
//  * Army screen: shows each unit's stats and items, upgrades stats
//  * and starts a battle of the chosen level.
//  */
public class Wte2ArmyScreen implements Page {

    // Unit view panel
    private final ListView panel;
    private final SpriteCarousel unitSelector;
    /**
     * Stays -1 until the first refresh; refresh compares it with the carousel index to skip
     * rebuilds when the unit has not changed.
     */
    private int selectedIndex = -1;

    // Navigation state
    private ScreenTarget pendingResult;
    /**
     * Last level accepted by the dialog; -1 until then, and once set openLevelSelect prefills the
     * dialog with it.
     */
    private int battleLevel = -1;

    // Dialogs
    private final ValueStore levelInput;

    // Dependencies
    private final GameStateHolder stateHolder;
    private final GameStateLoader stateLoader;
    private final ActionMenuPopup menuBuilder;
    private final MessageBox dialogs;
    private final PageNavigator navigator;
    private final TextBlockRenderer textRenderer;
    private final Network network;
    private final MarketMenu marketMenu;
    private final RatingMenu ratingMenu;
    private final InputController levelPicker;
    private final RoomStateHandler roomController;

    public Wte2ArmyScreen(ScrollBarRenderer scrollBarRenderer,
                       GameStateHolder stateHolder,
                       GameStateLoader stateLoader,
                       ActionMenuPopup menuBuilder,
                       MessageBox dialogs,
                       PageNavigator navigator,
                       TextBlockRenderer textRenderer,
                       Network network,
                       MarketMenu marketMenu,
                       RatingMenu ratingMenu,
                       Factory factory,
                       ValueStoreFactory dialogEdits,
                       InputController levelPicker,
                       RoomStateHandler roomController) {
        this.panel = new ListView(
            scrollBarRenderer,
            GameImages.listBackground, 10.0);
        this.unitSelector = new SpriteCarousel(factory);
        this.stateHolder = stateHolder;
        this.stateLoader = stateLoader;
        this.menuBuilder = menuBuilder;
        this.dialogs = dialogs;
        this.navigator = navigator;
        this.textRenderer = textRenderer;
        this.network = network;
        this.marketMenu = marketMenu;
        this.ratingMenu = ratingMenu;
        this.levelPicker = levelPicker;
        this.roomController = roomController;

        // onCommand recognises the level dialog by comparing the incoming store with this instance
        // by reference.
        levelInput = dialogEdits.createSingleStore(
            10, "Уровень битвы");
    }

    @Override
    public final void onMessage(short messageType, Object data) {
        ServerGameState state = stateHolder.getState();
        int count = state.stats.units.size();
        Sprite[] icons = new Sprite[count];
        for(int i = 0 ; i < state.stats.units.size() ; i++) {
            ArmyUnit unit = (ArmyUnit)(state.stats.units.get(i));
            int unitType = unit.type;
            Wte2UnitType unitInfo = UnitTypeTable.getUnitType(unitType);
            icons[i] = unitInfo.icon;
        }
        unitSelector.initialize(GameImages.selectorBackground, icons);
        // A forced refresh rebuilds even when the carousel index equals the old one, since the
        // unit data may have changed.
        refresh(true);

        // Only the withReturnTarget type carries a ScreenTarget; any other type clears the pending
        // return and restores the normal buttons.
        if (messageType == ActionCodes.withReturnTarget) {
            pendingResult = (ScreenTarget)data;
        }
        else pendingResult = null;
    }

    @Override public final boolean isActive() { return false; }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        ServerGameState state = stateHolder.getState();
        String text = "Ваша армия";
        return textRenderer.drawStatusText(
            canvas, info, text, state);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo info, PageArea point) {
        ServerGameState state = stateHolder.getState();
        // Relies on selectedIndex having been set by a refresh, so onMessage must run before the
        // first draw.
        ArmyUnit unit = (ArmyUnit)(state.stats.units.get(selectedIndex));
        Wte2UnitType unitType = UnitTypeTable.getUnitType(unit.type);
        int selectorY = this.unitSelector.layout(
            canvas, info, point.top);

        canvas.setColor(TextStyle.normal);
        int typeX = info.width;
        canvas.drawTextCentered(unitType.name, typeX, selectorY);
        // The list starts one text line below the unit name and fills the rest of the page area.
        int menuRowY = selectorY + info.lineHeight;
        Rect listRect = new Rect(0, menuRowY,
            info.width, point.height - menuRowY);
        this.panel.draw(canvas, info, listRect, false);
    }

    @Override
    public final void onButton(Index event) {
        // The carousel gets first claim on the event; only events it does not consume reach the
        // list.
        if (this.unitSelector.onButton(event)) {
            this.refresh(false);
        }
        else {
            // Key value 0 runs the selected row's command; 2 and 4 move the list selection back
            // and forward by one.
            switch(event.value) {
                case 0: this.handleCommand(); break;
                case 2: this.panel.moveSelection(-1); break;
                case 4: this.panel.moveSelection(1); break;
            }
        }
    }

    @Override
    public final void onTouch(Coordinates event) {
        if (this.unitSelector.onTouch(event)) {
            this.refresh(false);
        }
        else {
            // A touch the list reports as handled acts like pressing the command key on the
            // selected row.
            if (this.panel.onTouch(event))
                this.handleCommand();
        }
    }

    @Override
    public final void onDrag(DragEvent event) {
        if (this.unitSelector.onDrag(event)) {
            this.refresh(false);
        }
        else {
            this.panel.onDrag(event);
        }
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();

        // Without a pending return the screen offers the main menu and battle start; with one it
        // offers confirm and cancel back to the calling screen.
        if (pendingResult == null) {
            buttons.leftButton = new ActionEntry(
                "Меню", this::buildMainMenu);
            buttons.middleButton = new ActionEntry(
                "В бой", this::openLevelSelect);
        } else {
            ServerGameState state = stateHolder.getState();
            // The unit is read when getScreen builds the buttons, so confirm returns the id of the
            // unit selected at that moment.
            ArmyUnit unit = (ArmyUnit)state.stats.units.get(
                selectedIndex);
            buttons.leftButton = new ActionEntry(
                "Подтвердить", () -> {
                    navigator.navigateTo(
                        pendingResult.targetScreen,
                        pendingResult.confirmArg,
                        unit.id);
                });
            buttons.rightButton = new ActionEntry(
                "Отмена", () -> {
                    // Cancel returns to the target screen with the cancel type and no data.
                    navigator.navigateTo(
                        pendingResult.targetScreen,
                        pendingResult.cancelArg,
                        null);
                });
        }
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == levelInput) {
            int maxBattle;

            ServerGameState state = stateHolder.getState();
            // The highest allowed level is one past the best won level: with maxBattleLevel 4,
            // levels 1 to 5 pass.
            maxBattle = state.stats.maxBattleLevel + 1;

            int selectedLevel = levelInput.getInt(0);
            // Zero or negative input is rejected before the upper bound is checked.
            if (selectedLevel <= 0) {
                dialogs.showMessage(
                    "Уровень битвы не может быть меньше 1");
                return;
            }
            if (selectedLevel > maxBattle) {
                String msg = "Для участия в бою " + selectedLevel
                    + " уровня нужного сначала победить в бою "
                    + (selectedLevel - 1) + " уровня";
                dialogs.showMessage(msg);
                return;
            }

            // Remembered so the next level dialog opens with the same value.
            battleLevel = selectedLevel;
            sendBattleLevel(battleLevel);
        }
    }

    private void handleCommand() {
        String item = this.panel.getSelectedText();
        ServerGameState state = stateHolder.getState();
        PlayerStats stats = state.stats;

        // Rows are matched by the key strings set in refresh. The three stat rows upgrade, four
        // others only show an explanation, and item rows offer removal.
        if (item.equals("attack")) {
            upgradeStat(
                "атаку",
                stats.attackPrice,
                1,
                price -> stats.attackPrice = price,
                unit -> unit.attack++);
        }
        else if (item.equals("defense")) {
            upgradeStat(
                "защиту",
                stats.defensePrice,
                2,
                price -> stats.defensePrice = price,
                unit -> unit.defense++);
        }
        else if (item.equals("hp")) {
            // Health uses type 3 and adds 2 to each unit, matching the boost of 2 that upgradeStat
            // shows for that type.
            upgradeStat(
                "здоровье",
                stats.hpPrice,
                3,
                price -> stats.hpPrice = price,
                unit -> unit.hp += 2);
        }
        else if (item.equals("hpRegen")) {
            dialogs.showMessage(
                "Регенерацию здоровья (добавление здоровья между волнами боя)" +
                    " можно увеличить с помощью вещей и улучшений в бою");
        }
        else if (item.equals("mana")) {
            dialogs.showMessage(
                "Начальную ману можно увеличить с помощью вещей." +
                    " Мана используется для усиления в 2 раза способностей юнита на один ход");
        }
        else if (item.equals("manaRegen")) {
            dialogs.showMessage(
                "Регенерацию маны (добавление маны между волнами боя)" +
                    " можно увеличить с помощью улучшений в бою");
        }
        else if (item.equals("resistance")) {
            dialogs.showMessage(
                "Сопротивление (снижение получаемого урона при нападении и обороне)" +
                    " можно увеличить с помощью вещей и улучшений в бою");
        }
        else if (item.startsWith("item")) {
            // Item rows are keyed "item" plus the gear id, so the text after the first four
            // characters is that id.
            String slotStr = item.substring(4);
            int slotId = Integer.parseInt(slotStr);
            dialogs.showMessage("Снять вещь?",
                () -> {
                    ServerRequest request = new ServerRequest("2uepi");
                    request.put("id", slotId);
                    // The index is captured when the removal is confirmed, so the reply replaces
                    // that unit even if the carousel moves before it arrives.
                    int unitIndex = selectedIndex;
                    network.send(request, reader -> {
                        ArmyUnit unit = ItemCodec.readUnit(reader);
                        state.stats.units.set(unitIndex, unit);
                        refresh(true);
                    });
                }
            );
        }
    }

    private void openLevelSelect() {
        ServerGameState state = stateHolder.getState();
        // A player who has won no battle skips the dialog and starts level 1 directly.
        if (state.stats.maxBattleLevel == 0) {
            sendBattleLevel(1);
            return;
        }

        // Prefill example: with no earlier choice and maxBattleLevel 4 the dialog shows 5; after
        // choosing 3 it reopens at 3.
        int minLevel = (battleLevel > 0) ?
            battleLevel : (state.stats.maxBattleLevel + 1);
        levelInput.setInt(0, minLevel);
        levelPicker.setCurrent(levelInput);
    }

    private void sendBattleLevel(int level) {
        ServerRequest request = new ServerRequest("2stsb");
        request.put("bl", level);
        // The reply is a battle state, stored into the shared state before the battle screen
        // opens.
        network.send(request, reader -> {
            ServerGameState state = stateHolder.getState();
            state.battle =
                BattleStateReader.readBattleState(reader);
            navigator.open(BattleScreen.class);
        });
    }

    private void buildMainMenu() {
        ActionMenu menu = new ActionMenu();
        menu.addItem("Вещи", () -> navigator.navigateTo(
            InventoryScreen.class,
            1,
            null));
        menu.addItem("Аукцион",
            () -> navigator.open(LotBidScreen.class));
        marketMenu.attach(menu);
        menu.addItem("Обновить",
            () -> stateLoader.requestState());
        menu.addItem("Рейтинг", this::buildRatingMenu);
        menu.addItem("Справка", () -> navigator.openWith(
            SectionsScreen.class,
            HelpGroups.battle));
        menu.addItem("Рейды", () -> roomController.requestRoomList());
        menu.addItem("WTE 1", () -> navigator.open(CityScreen.class));
        ratingMenu.attach(menu);
        menuBuilder.show(menu);
    }

    private void buildRatingMenu() {
        ActionMenu menu = new ActionMenu();
        // Adds one menu item per entry in ArmyScreen.kindNames, each opening ArmyScreen with that
        // entry's key.
        for (int typeId : (Iterable<Integer>) ArmyScreen.kindNames.keySet()) {
            String title = (String) ArmyScreen.kindNames.get(typeId);
            final int finalTypeId = typeId;
            menu.addItem(title, () -> navigator.openWith(
                ArmyScreen.class, finalTypeId));
        }
        menuBuilder.show(menu);
    }

    private void upgradeStat(String title, int basePrice, int upgradePrice,
                             Consumer<Integer> applyPrice,
                             Consumer<ArmyUnit> applyToUnits) {
        ServerGameState state = stateHolder.getState();
        int price = basePrice;
        // upgradePrice is the request's type code; type 3 shows a boost of 2, the others 1.
        int boost = upgradePrice == 3 ? 2 : 1;
        String message =
            "Увеличить " + title + " всех юнитов на " + boost
                + " за " + price + " золота?";
        // The price is fixed when the prompt is built; gold is checked only once the player
        // confirms.
        dialogs.showMessage(message, () -> {
            // Checked against the locally held gold; when it is short, no request is sent.
            if (state.stats.gold < price) {
                dialogs.showMessage("Недостаточно золота");
                return;
            }
            ServerRequest request = new ServerRequest("2upus");
            request.put("type", upgradePrice);
            network.send(request, reader -> {
                // On success the price is deducted locally, the reply's int becomes the stat's new
                // price, every unit gets the increment, and the list is rebuilt.
                state.stats.gold -= price;
                applyPrice.accept(reader.readInt());
                for (ArmyUnit unit : (List<ArmyUnit>) state.stats.units) {
                    applyToUnits.accept(unit);
                }
                refresh(true);
            });
        });
    }

    private void refresh(boolean force) {
        int newIndex = unitSelector.getSelectedIndex();

        // Skips the rebuild when the same unit is still selected, unless forced.
        if (newIndex == selectedIndex && !force) return;
        selectedIndex = newIndex;

        ServerGameState state = stateHolder.getState();
        ArmyUnit unit = (ArmyUnit)(state.stats.units.get(selectedIndex));
        List items = new ArrayList();
        // These key strings are what handleCommand later matches to pick the action.
        items.add(new StatPriceItem("attack", GameImages.attackIcon,
            unit.attack, state.stats.attackPrice));
        items.add(new StatPriceItem("defense", GameImages.defenseIcon,
            unit.defense, state.stats.defensePrice));
        items.add(new StatPriceItem("hp", GameImages.hpIcon,
            unit.hp, state.stats.hpPrice));

        items.add(new IconEffect("hpRegen", GameImages.hpRegenIcon,
            unit.hpRegen));
        items.add(new IconEffect("mana", GameImages.manaIcon,
            unit.mana));
        items.add(new IconEffect("manaRegen", GameImages.manaRegenIcon,
            unit.manaRegen));
        items.add(new IconEffect("resistance", GameImages.resistanceIcon,
            unit.resistance));

        // Each gear row is keyed "item" followed by the gear id, which handleCommand parses back.
        for (GearStats item : (List<GearStats>) unit.gear) {
            items.add(new GearStatsBlock(item,
                TextStyle.normal, "item" + item.id));
        }

        // Adds one row per ability whose flag is set in the unit's ability bits, in AbilityIds
        // order.
        for (int abilityId : AbilityIds.ids) {
            if (MathUtil.hasFlag(unit.abilities, abilityId)) {
                items.add(new ValueDisplay(abilityId));
            }
        }
        this.panel.setItemList(items, true, true);
    }
}

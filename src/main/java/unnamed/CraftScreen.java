/*
 * Lets the player pick a level, an equipment slot and a stat, then shows a preview of the item and
 * its particle cost before asking the server to create it. Each selection changes level, itemType
 * or statIndex and then calls refreshList. refreshList rebuilds the whole entry list from those
 * fields and the current particle balance. onItemSelected tells rows apart by the label given to
 * each TextComponent, so the labels in refreshList and the checks there must match. Creation is
 * confirmed in a dialog and checked against the balance, and the server reply carries the new
 * balance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Screen for crafting Vostok items. Player selects item type, level, stat kind, then crafts for particles.
 */
public class CraftScreen extends ListPage {

    /**
     * Stat codes 1 to 3 used as statIndex; buildGearStats puts the level into the field that
     * matches the code.
     */
    private static final Map statNames;

    static {
        Map m = statNames = new HashMap();
        m.put(1, "Атака");
        m.put(2, "Защита");
        m.put(3, "Здоровье");
    }

    private final TextBlockRenderer titleRenderer;
    private final PageNavigator navigator;
    private final MessageBox dialogs;
    private final Network server;
    private List entries;

    // selection state
    private int level = 1;
    private int itemType = 1;
    private int statIndex = 1;

    /**
     * Single-value input for the level; onCommand recognises its submission by identity.
     */
    private final ValueStore levelField;

    private final GameStateHolder playerSource;
    private final InputController inputController;
    private final ActionMenuPopup menuPopup;

    public CraftScreen(ListViewProvider listViewProvider, PageNavigator navigator, TextBlockRenderer titleRenderer, GameStateHolder playerSource, InputController inputController, ActionMenuPopup menuPopup, MessageBox dialogs, Network server, ValueStoreFactory valueStoreFactory) {
        super(listViewProvider);
        this.navigator = navigator;
        this.titleRenderer = titleRenderer;
        this.playerSource = playerSource;
        this.inputController = inputController;
        this.menuPopup = menuPopup;
        this.dialogs = dialogs;
        this.server = server;
        levelField = valueStoreFactory.createSingleStore(2, "Уровень");
    }

    @Override
    public final void onMessage(short type, Object data) {
        refreshList();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int measureHeight(Graphics ctx, LayoutInfo layout) {
        return titleRenderer.drawText(ctx, layout, "Создать вещь Востока");
    }

    @Override
    public final void draw(Graphics ctx, LayoutInfo layout, PageArea pos) {
        ctx.setColor(TextStyle.normal);
        super.drawList(ctx, layout, pos.top, pos.height);
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet btns = new ButtonSet();
        // The request is built only inside the confirmation dialog's callback.
        btns.middleButton = new ActionEntry("Создать", () -> dialogs.showMessage("Создать вещь Востока за " + pluralizeParticles(level) + "?", () -> {
            ServerGameState state = playerSource.getState();
            // The cost equals the level, so level 7 with 5 particles stops here without contacting
            // the server.
            if (level > state.stats.particles) {
                dialogs.showMessage("У вас недостаточно частиц");
                return;
            }
            ServerRequest r = new ServerRequest("2cioe");
            r.put("l", level);
            r.put("it", itemType);
            r.put("st", statIndex);
            server.send(r, (Consumer<DataReader>) res -> {
                // The reply holds the remaining particle count as a short. It replaces the local
                // balance before the list is rebuilt to show it.
                state.stats.particles = res.readShort();
                refreshList();
                dialogs.showMessage("Вещь успешно создана");
            });
        }));
        btns.rightButton = new ActionEntry("Назад", () -> navigator.back());
        return btns;
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == levelField) {
            // The first value of the field becomes the new level, and refreshList then updates the
            // cost and preview.
            level = levelField.getInt(0);
            refreshList();
        }
    }

    @Override
    protected final void onItemSelected(int index) {
        String label = ((Component)entries.get(index)).getLabel();
        if (label.equals("Уровень")) {
            // The field is cleared before it goes to the input controller, so the player types a
            // fresh value.
            levelField.setText(0, "");
            inputController.setCurrent(levelField);
            return;
        }
        if (label.equals("Тип")) {
            CraftScreen self = this;

            ActionMenu menu = new ActionMenu();
            // Adds one menu item per slot id from SlotIds, and each callback keeps its own slot
            // value.
            int[] slots = SlotIds.slotIds;
            int count = slots.length;
            int i = 0;
            while (i < count) {
                int slot = slots[i];
                menu.addItem(EquipmentNames.nameOf(slot), () -> {
                    self.itemType = slot;
                    self.refreshList();
                });
                ++i;
            }
            self.menuPopup.show(menu);
            return;
        }
        // Matches the label given to the stat row in refreshList, which differs from the row's
        // visible text.
        if (label.equals("statName")) {
            CraftScreen self = this;
            ActionMenu menu = new ActionMenu();
            // Menu order follows the HashMap's key iteration order.
            Iterator iter = CraftScreen.statNames.keySet().iterator();
            while (iter.hasNext()) {
                int key = ((Integer)iter.next()).intValue();
                menu.addItem((String)CraftScreen.statNames.get(key), () -> {
                    self.statIndex = key;
                    self.refreshList();
                });
            }
            self.menuPopup.show(menu);
        }
    }

    private void refreshList() {
        ServerGameState state = playerSource.getState();
        // A new list is built on every call, so entries always matches what was last passed to
        // setItemList and what onItemSelected indexes.
        entries = new ArrayList();

        TextComponent particlesTxt = new TextComponent("У вас " + pluralizeParticles(state.stats.particles));
        entries.add(particlesTxt);

        // The second constructor argument is the label that onItemSelected compares against; the
        // first is the visible text.
        TextComponent levelTxt = new TextComponent("Уровень: " + level, "Уровень");
        entries.add(levelTxt);

        String slotName = EquipmentNames.nameOf(itemType);
        TextComponent slotTxt = new TextComponent("Тип: " + slotName, "Тип");
        entries.add(slotTxt);

        String statName = (String)statNames.get(statIndex);
        TextComponent statTxt = new TextComponent("Параметр: " + statName, "statName");
        entries.add(statTxt);

        GearStats preview = buildGearStats();
        GearStatsBlock previewComp = new GearStatsBlock(preview, TextStyle.normal);
        entries.add(previewComp);

        TextComponent costTxt = new TextComponent("Стоимость: " + pluralizeParticles(level));
        entries.add(costTxt);

        super.setItemList(entries);
    }

    /**
     * Builds a preview with fixed id 0 and grade 5. The chosen stat gets the level, or twice the
     * level for health, and the other two stay 0. At level 12 with health chosen: health 24,
     * scalingBonus 2 + 12/5 = 4, slowScalingBonus 1 + 12/10 = 2, flatBonus 20.
     */
    private GearStats buildGearStats() {
        GearStats preview = new GearStats();
        preview.id = 0;
        preview.slot = itemType;
        preview.grade = 5;
        preview.level = level;
        preview.attack = statIndex == 1 ? level : 0;
        preview.defense = statIndex == 2 ? level : 0;
        preview.health = statIndex == 3 ? 2 * level : 0;
        preview.scalingBonus = 2 + level / 5;
        preview.flatBonus = 20;
        preview.slowScalingBonus = 1 + level / 10;
        return preview;
    }

    private static String pluralizeParticles(int n) {
        // Picks one of the three given word forms for n through TextUtils.pluralize.
        return TextUtils.pluralize(n, "частица", "частицы", "частиц");
    }
}

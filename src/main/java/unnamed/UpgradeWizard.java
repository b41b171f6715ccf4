/*
 * Walks the player through choosing one upgrade effect per unit group in the current battle.
 * onMessage groups the battle's upgrade records by unit and opens the first group. Each pick
 * stores the effect id and advances, and after the last group a confirmation dialog sends all
 * chosen ids. Back steps to the previous group or leaves. showItem rebuilds the whole list each
 * time, including a summary row of every group's pick.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Lets the player pick one effect for each unit group in turn,
// then sends the chosen effects as an upgrade request.
public class UpgradeWizard extends ListPage {

    // Army data
    private List<UpgradeGroup> upgradeGroups;
    /**
     * Maps effect id to its record so showItem can turn stored ids back into effects; rebuilt on
     * every onMessage.
     */
    private Map<Integer, Effect> effectById = new HashMap<>();

    // Selection tracking
    private int[] selectedIds; // chosen effect id per unit group
    private int currentIndex;  // Which unit group we're showing

    private List screenItems;

    private final PageNavigator navigator;
    private final TextBlockRenderer textRenderer;
    private final MessageBox dialogs;
    private final GameStateHolder stateHolder;
    private final Network network;

    public UpgradeWizard(ListViewProvider listProvider,
                         PageNavigator navigator,
                         TextBlockRenderer textRenderer,
                         MessageBox dialogs,
                         GameStateHolder stateHolder,
                         Network network) {
        super(listProvider);
        this.navigator = navigator;
        this.textRenderer = textRenderer;
        this.dialogs = dialogs;
        this.stateHolder = stateHolder;
        this.network = network;
    }

    @Override
    public final void onMessage(short messageType, Object data) {
        // Every message rebuilds the grouping and clears earlier selections, so entering the
        // screen again starts from the first group.
        upgradeGroups = new ArrayList<>();
        effectById = new HashMap<>();

        ServerGameState state = stateHolder.getState();
        Map<Integer, CharacterInfo> unitsById =
            ListUtil.indexBy(
                state.battle.units,
                item -> item.id);
        Map<Integer, UpgradeGroup> groupsByUnit = new HashMap<>();

        // Groups keep the order in which each unit first appears: records for units 5, 7, 5 give
        // two groups, unit 5 with two effects and unit 7 with one.
        for(Effect record : (List<Effect>) state.battle.upgrades) {
            int unitId = record.unitId;
            if (groupsByUnit.containsKey(unitId)) {
                UpgradeGroup group = groupsByUnit.get(unitId);
                group.effects.add(record);
            } else {
                // If no battle unit has this id, the map lookup yields null and the group holds a
                // null character.
                CharacterInfo unitInfo = unitsById.get(record.unitId);
                UpgradeGroup group = new UpgradeGroup(unitInfo, record);
                upgradeGroups.add(group);
                groupsByUnit.put(unitId, group);
            }
            effectById.put(record.effectId, record);
        }
        // One slot per group; zero means nothing chosen yet.
        selectedIds = new int[upgradeGroups.size()];
        showItem(0, true);
    }

    @Override public final boolean isActive() { return false; }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        UpgradeGroup unit = upgradeGroups.get(currentIndex);
        Wte2UnitType unitInfo = UnitTypeTable.getUnitType(unit.character.unitType);
        return textRenderer.drawText(canvas, info, unitInfo.name);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo info, PageArea point) {
         super.drawList(canvas, info, point.top, point.height);
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.rightButton = new ActionEntry("Назад", () -> {
            // Back from the first group leaves the wizard; otherwise it reopens the previous
            // group, keeping choices already made.
            if (currentIndex == 0) {
                navigator.back();
            } else {
                showItem(currentIndex - 1, true);
            }
        });
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore store) {  }

    @Override
    protected final void onItemSelected(int index) {
        Component item = (Component)screenItems.get(index);
        String label = item.getLabel();
        if (!TextUtils.isNullOrEmpty(label)) {
            // Labels that are empty, non-numeric (parsed as 0) or not positive are ignored, so
            // only rows with a positive numeric label act as choices.
            int effectId = IntParser.parseIntOr(label, 0);
            if (effectId > 0) {
                selectedIds[currentIndex] = effectId;
                // On the last group the list is rebuilt in place without a new layout, so the
                // final pick shows in its summary row before the confirmation opens.
                if (currentIndex == upgradeGroups.size() - 1) {
                    showItem(currentIndex, false);
                    dialogs.showMessage("Улучшить?", this::sendUpgrade);
                } else {
                    showItem(currentIndex + 1, true);
                }
            }
        }
    }

    private void sendUpgrade() {
        ServerRequest request = new ServerRequest("2chbu");
        // Sends the whole array in group order; the reply is a fresh battle state that replaces
        // the stored one before the battle screen opens.
        request.put("ids", selectedIds);
        network.send(request, reader -> {
            ServerGameState state = stateHolder.getState();
            state.battle = BattleStateReader.readBattleState(reader);
            navigator.open(BattleScreen.class);
        });
    }

    /**
     * needLayout goes to setItemListAndReset: true when moving to another group, false when only
     * refreshing the last one.
     */
    private void showItem(int index, boolean needLayout) {
        currentIndex = index;
        screenItems = new ArrayList<>();
        ServerGameState state = stateHolder.getState();
        UpgradeGroup group = this.upgradeGroups.get(currentIndex);
        CharacterInfo unitInfo = group.character;
        CharacterStatsView statsBlock = new CharacterStatsView(unitInfo);
        screenItems.add(statsBlock);

        CharacterSkillsView abilityBlock = new CharacterSkillsView(unitInfo);
        screenItems.add(abilityBlock);

        String valueText =
            "волна " + state.battle.info.wave + "/10, удача " + state.battle.luck;
        TextComponent statusLine = new TextComponent(valueText, "");
        screenItems.add(statusLine);

        screenItems.add(new EmptyComponent());
        for(Effect record : group.effects) {
            EffectView effectView = new EffectView(record, true);
            screenItems.add(effectView);
        }
        screenItems.add(new EmptyComponent());
        // Appends one summary row per group, with a null effect for groups not yet chosen.
        for(int i = 0 ; i < upgradeGroups.size(); i++) {
            UpgradeGroup ug = upgradeGroups.get(i);
            Wte2UnitType groupInfo = UnitTypeTable.getUnitType(ug.character.unitType);

            Effect selectedEffect = null;
            int effectId = selectedIds[i];
            if (effectId > 0) {
                selectedEffect = effectById.get(effectId);
            }

            EffectRow row = new EffectRow(selectedEffect, groupInfo);
            screenItems.add(row);
        }
        super.setItemListAndReset(screenItems, needLayout);
    }
}

/*
 * Builds a unit's one-line summary. It shows the display name and then the owner's name, unless
 * that name is empty, "Neutral" or the local player's. Level and its icon come next. Unless the
 * game state has flag 0x20, it then adds marker icons for an active debuff and buff, and a dash
 * followed by one icon for each ability flag the unit has.
 */
package unnamed;

public class UnitInfoTip extends Component {
    private final GameState state;
    private final UnitStats unit;
    private final String ownerName;

    public UnitInfoTip(GameState gameState, UnitStats unitStats, String owner) {
        state = gameState;
        unit = unitStats;
        ownerName = owner;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics canvas, LayoutInfo info) {
        String name = CombatMath.getDisplayName(unit);
        layout.addWords(name);
        layout.addSpace();
        // Comparing to the empty string means a null owner name would fail here, so callers pass
        // "" for no owner.
        if (!ownerName.equals("") &&
                !ownerName.equals("Neutral") &&
                !ownerName.equals(state.playerName)
        ) {
            layout.addWords(ownerName);
            layout.addSpace();
        }
        layout.addNumber(unit.level);
        layout.addIcon(GameImages.levelIcon);

        // With flag 0x20 set, the summary stops after the name, owner and level.
        if (state.hasFlag(0x20)) return;

        // A null status and an inactive status both show no marker.
        if (unit.debuff != null) {
            if (unit.debuff.isActive()) {
                layout.addSpace();
                layout.addIcon(GameImages.buffIcon);
            }
        }

        if (unit.buff != null) {
            if (unit.buff.isActive()) {
                layout.addSpace();
                layout.addIcon(GameImages.debuffIcon);
            }
        }

        int flags = CombatMath.getAbilityFlags(unit);
        ObjectList icons = new ObjectList();

        // A zero mask skips the table; icons then stays empty and no dash is drawn.
        if (flags != 0) {
            int[] flagValues = AbilityTable.getFlagValues();

            // Icons follow the table's flag order, and flags for which hasBit reports no match are
            // skipped.
            for (int i = 0; i < flagValues.length; i++) {
                int flag = flagValues[i];

                if (!MathUtil.hasBit(flags, flag)) continue;
                Sprite icon = AbilityTable.getAbilityIcon(flag);
                icons.add(icon);
            }
        }

        if (!icons.isEmpty()) {
            layout.addSpace();
            layout.addWords("-");
            layout.addSpace();

            // Each icon is followed by a gap, the last one included.
            for (int i = 0; i < icons.size(); i++) {
                Sprite sprite = (Sprite) icons.getAt(i);
                layout.addIcon(sprite);
                layout.addGap();
            }
        }
    }
}

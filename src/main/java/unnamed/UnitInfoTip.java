package unnamed;

public class UnitInfoTip extends Component {
    private final GameState state;
    private final UnitStats unit;
    private final String playerName;

    public UnitInfoTip(GameState st, UnitStats u, String pn) {
        state = st;
        unit = u;
        playerName = pn;
    }

    @Override
    public final void emit(LayoutBuilder layout, Canvas2 c, LayoutInfo ly) {
        String name = CombatMath.getDisplayName(unit);
        layout.addWords(name);
        layout.addSpace();
        if (!playerName.equals("") &&
                !playerName.equals("Neutral") &&
                !playerName.equals(state.playerName)
        ) {
            layout.addWords(playerName);
            layout.addSpace();
        }
        layout.addNumber(unit.level);
        layout.addTranslatable(GameImages.x);

        if (state.hasFlag(0x20)) return;

        if (unit.debuff != null) {
            if (unit.debuff.isActive()) {
                layout.addSpace();
                layout.addTranslatable(GameImages.T);
            }
        }

        if (unit.buff != null) {
            if (unit.buff.isActive()) {
                layout.addSpace();
                layout.addTranslatable(GameImages.U);
            }
        }

        int flags = CombatMath.getAbilityFlags(unit);
        ObjectList icons = new ObjectList();

        if (flags != 0) {
            int[] flagValues = AbilityTable.getFlagValues();

            for (int i = 0; i < flagValues.length; i++) {
                int f = flagValues[i];

                if (!MathUtil.hasBit(flags, f)) continue;
                Sprite icon = AbilityTable.getAbilityIcon(f);
                icons.add(icon);
            }
        }

        if (!icons.isEmpty()) {
            layout.addSpace();
            layout.addWords("-");
            layout.addSpace();

            for (int i = 0; i < icons.size(); i++) {
                Sprite s = (Sprite) icons.getAt(i);
                layout.addTranslatable(s);
                layout.addGap();
            }
        }
    }
}

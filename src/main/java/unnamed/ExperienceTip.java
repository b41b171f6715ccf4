/*
 * Shows a unit's experience as current XP over the amount CombatMath requires for the next level,
 * e.g. a level 3 unit looks up level 4.
 */
package unnamed;

public class ExperienceTip extends Component {
    private final UnitStats unit;

    public ExperienceTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addWords("Опыт");
        layout.addSpace();
        int needed = CombatMath.getXpForLevel(
                unit.level + 1
        );
        String text = unit.xp + "/" + needed;
        layout.addWords(text);
    }
}

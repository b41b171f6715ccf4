/*
 * Shows the resurrection value as the unit's maximum HP from CombatMath, placed after the label
 * and before the HP icon.
 */
package unnamed;

public class ResurrectTip extends Component {
    private final UnitStats unit;

    public ResurrectTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addWords("Воскрешение");
        layout.addSpace();
        int health = CombatMath.getMaxHp(unit);
        layout.addNumber(health);
        layout.addIcon(GameImages.hpIcon);
    }
}

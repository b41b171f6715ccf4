/*
 * Shows a fixed debuff summary: one fifth of attack plus defence, rounded, with the attack and
 * defence icons and a fixed two-charge text.
 */
package unnamed;

public class DebuffTip extends Component {
    private final UnitStats unit;

    public DebuffTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int debuffValue = (unit.attack + unit.defense);
        // With attack 30 and defence 20, the sum of 50 becomes 10 before rounding.
        int reduction = MathUtil.round(debuffValue * 0.2);
        layout.addWords("Дебафф: -" + reduction);
        layout.addIcon(GameImages.attackIcon);
        layout.addIcon(GameImages.defenseIcon);
        layout.addSpace();
        layout.addWords("2 заряда");
    }
}

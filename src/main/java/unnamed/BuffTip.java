/*
 * Renders a fixed buff summary: the value from ResourceCalc.scoreLow with a plus sign, every
 * attack/defence buff icon, and a fixed three-charge text.
 */
package unnamed;

public class BuffTip extends Component {
    private final UnitStats unit;

    public BuffTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int total = ResourceCalc.scoreLow(unit);
        layout.addKeyValue("Бафф", "+" + total);
        layout.addSpace();

        // All icons in the array are drawn, whatever the unit's stats.
        for (int i = 0; i < GameImages.attackDefenseBuff.length; i++) {
            layout.addIcon(GameImages.attackDefenseBuff[i]);
        }

        layout.addSpace();
        layout.addWords("3 заряда");
    }
}

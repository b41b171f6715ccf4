/*
 * Shows damage as the plain sum of the unit's attack and defence, e.g. 12 and 8 give 20.
 */
package unnamed;

public class DamageTip extends Component {
    private final UnitStats unit;

    public DamageTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int total = unit.attack + unit.defense;
        layout.addKeyNumber("Урон", total);
        layout.addIcon(GameImages.attackIcon);
    }
}

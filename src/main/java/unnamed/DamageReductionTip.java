/*
 * Shows damage reduction as one tenth of the unit's defence, rounded by MathUtil.round, followed
 * by the attack sprite; defence 40 gives 4.
 */
package unnamed;

public class DamageReductionTip extends Component {
    private final UnitStats unit;

    public DamageReductionTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int reduction = MathUtil.round(unit.defense * 0.1);
        layout.addKeyNumber("Снижение урона", reduction);
        layout.addSprite(GameImages.attackIcon);
    }
}

/*
 * Shows damage to other units as one fifth of the unit's attack, rounded; attack 50 gives 10
 * before rounding.
 */
package unnamed;

public class SplashDamageTip extends Component {
    private final UnitStats unit;

    public SplashDamageTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int splash = MathUtil.round(unit.attack * 0.2);
        layout.addKeyNumber("Урон другим юнитам", splash);
        layout.addSprite(GameImages.attackIcon);
    }
}

/*
 * Shows two heal figures on separate lines, each with the HP icon: a single-target heal from
 * ResourceCalc.scoreFull and a mass heal from scoreMid.
 */
package unnamed;

public class HealTip extends Component {
    private final UnitStats unit;

    public HealTip(UnitStats target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        int singleHeal = ResourceCalc.scoreFull(unit);
        int groupHeal = ResourceCalc.scoreMid(unit);
        layout.addKeyNumber("Лечение", singleHeal);
        layout.addIcon(GameImages.hpIcon);
        layout.addNewline();
        layout.addKeyNumber("Массовое лечение", groupHeal);
        layout.addIcon(GameImages.hpIcon);
    }
}

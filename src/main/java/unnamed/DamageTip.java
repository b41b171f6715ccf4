package unnamed;

public class DamageTip extends Component {
    private final Unit unit;

    public DamageTip(Unit target) {
        unit = target;
    }

    @Override
    public final void emit(LayoutBuilder layout, Canvas2 c, LayoutInfo ly) {
        int total = unit.strength + unit.agility;
        layout.addKeyNumber("Урон", total);
        layout.addTranslatable(GameImages.m);
    }
}

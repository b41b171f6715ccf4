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
                unit.power + 1
        );
        String text = unit.cooldown + "/" + needed;
        layout.addWords(text);
    }
}

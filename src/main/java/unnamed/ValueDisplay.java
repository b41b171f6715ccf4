package unnamed;

public class ValueDisplay extends Component {

    private final int value;

    public ValueDisplay(int n) {
        value = n;
    }

    @Override
    public final void emit(LayoutBuilder em, Canvas2 ctx, LayoutInfo info) {
        em.addTranslatable(Wte2AbilityTable.getIcon(value));
        em.addGap();
        em.addWords(Wte2AbilityTable.getDescription(value));
    }
}

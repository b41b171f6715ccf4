package unnamed;

public class ValueDisplay extends Component {

    private final int value;

    public ValueDisplay(int n) {
        value = n;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addIcon(AbilityTable2.getIcon(value));
        em.addGap();
        em.addWords(AbilityTable2.getDescription(value));
    }
}

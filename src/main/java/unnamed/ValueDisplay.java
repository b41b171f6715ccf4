/*
 * Shows one ability as an icon, a gap and a description, both looked up in Wte2AbilityTable by the
 * stored value.
 */
package unnamed;

public class ValueDisplay extends Component {

    private final int value;

    public ValueDisplay(int n) {
        value = n;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addIcon(Wte2AbilityTable.getIcon(value));
        em.addGap();
        em.addWords(Wte2AbilityTable.getDescription(value));
    }
}

/*
 * Shows a fixed upkeep amount, given at construction, after its label and before the gold icon.
 */
package unnamed;

public class UpkeepTip extends Component {
    private final int upkeep;

    public UpkeepTip(int upk) {
        upkeep = upk;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addWords("Содержание");
        layout.addSpace();
        layout.addNumber(upkeep);
        layout.addIcon(GameImages.goldIcon);
    }
}

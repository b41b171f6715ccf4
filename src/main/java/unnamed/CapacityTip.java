/*
 * Shows a unit's remaining moves over its type's move total after the move icon, e.g. "2/5".
 */
package unnamed;

public class CapacityTip extends Component {
    private final UnitStats unit;
    private final UnitType type;

    public CapacityTip(UnitStats u, UnitType t) {
        unit = u;
        type = t;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addIcon(GameImages.moveIcon);
        layout.addGap();
        layout.addWords(unit.moves + "/" + type.moves);
    }
}

/*
 * A list item holding a unit type's id and name; it renders only the name, while UnitTypeMenu
 * sends the id when the item is chosen.
 */
package unnamed;

public class UnitTypeOption extends Component {
    public final short typeId;
    public final String typeName;

    public UnitTypeOption(short id, String name) {
        typeId = id;
        typeName = name;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addWords(typeName);
    }
}

/*
 * Emits one icon, a gap and its number into a layout builder, and returns the name given at
 * construction as its label; the graphics and width arguments are unused.
 */
package unnamed;

public class IconEffect extends Component {
    private final String name;
    private final Sprite icon;
    private final int value;

    public IconEffect(final String name, final Sprite icon, final int value) {
        this.name = name;
        this.icon = icon;
        this.value = value;
    }

    @Override
    public final void emit(final LayoutBuilder layoutBuilder, final Graphics gc, final LayoutInfo widths) {
        layoutBuilder.addIcon(this.icon);
        layoutBuilder.addGap();
        layoutBuilder.addNumber(this.value);
    }

    @Override
    public final String getLabel() {
        return this.name;
    }
}

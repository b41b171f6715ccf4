/*
 * One colour channel row: its name, then its value with the range hint 0-255. The name also serves
 * as the row's label.
 */
package unnamed;

class ColorChannelOption extends Component {
    public int value = 0;
    private final String label;

    public ColorChannelOption(ColorShopScreen colorShopScreen, String name) {
        this.label = name;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        builder.addWords(this.label);
        builder.addSpace();
        builder.addKeyNumber("(0-255)", this.value);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}

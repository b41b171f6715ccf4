package unnamed;

class ColorOption2 extends Component {
    public int value = 0;
    private final String label;

    public ColorOption2(ColorShopScreen colorShopScreen, String name) {
        this.label = name;
    }

    @Override
    public final void emit(LayoutBuilder e, Graphics c, LayoutInfo g) {
        e.addWords(this.label);
        e.addSpace();
        e.addKeyNumber("(0-255)", this.value);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}

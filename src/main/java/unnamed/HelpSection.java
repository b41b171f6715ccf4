package unnamed;

// a help section in SectionsScreen's list: its index on the server and its title
public class HelpSection extends Component {
    public final byte index;
    public String label;

    public HelpSection(byte index, String label) {
        this.index = index;
        this.label = label;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(label);
    }

    @Override
    public final String getLabel() {
        return label;
    }
}

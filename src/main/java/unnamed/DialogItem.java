package unnamed;

// a row of DialogListPage: the partner of a dialog and its last message
public class DialogItem extends Component {
    public final String name;
    private final String last;

    public DialogItem(String name, String last) {
        this.name = name;
        this.last = last;
    }

    /**
     * The name and colon are added as plain words. Only the last message goes through WrappedText
     * and wraps.
     */
    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(name + ":");
        builder.addSpace();
        new WrappedText(last).emit(builder, canvas, metrics);
    }

    @Override
    public final String getLabel() {
        return name;
    }
}

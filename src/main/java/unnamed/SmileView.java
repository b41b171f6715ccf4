package unnamed;

// a row of the smiley list (SmileListMenu): the smiley and the words that stand for it
public class SmileView extends Component {
    private final Smiley smile;

    public SmileView(Smiley smile) {
        this.smile = smile;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addIcon(smile.image);
        builder.addSpace();
        // Aliases are joined by single spaces. With no aliases only the icon and a space are
        // shown.
        builder.addWords(TextUtils.joinObjects(" ", smile.aliases));
    }
}

/*
 * Lays out a news item as a multi-line row: icon, space and date on the first line, then the
 * wrapped text, which emits itself into the same builder.
 */
package unnamed;

// a news item (NewsScreen): its date and text
public class NewsItem extends Component {
    public String date;
    public Sprite icon;
    public WrappedText text;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addSprite(icon);
        builder.addSpace();
        builder.addWords(date);
        builder.addNewline();
        text.emit(builder, canvas, metrics);
    }

    @Override
    public final boolean isMultiline() {
        return true;
    }
}

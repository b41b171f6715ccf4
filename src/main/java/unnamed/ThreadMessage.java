/*
 * Renders a forum message as a multi-line row: icon, "author," and date on the first line, then
 * the wrapped body. getText and setText pass through to the WrappedText, so text must be set, as
 * ThreadMessageReader does, before they are used; the row's label is the author.
 */
package unnamed;

// a message of a forum topic (MessageThreadScreen); authorAccess is the access flags of its author
public class ThreadMessage extends Component {
    public int id;
    public String author;
    public int authorAccess;
    public String date;
    public Sprite icon;
    public WrappedText text;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addSprite(icon);
        builder.addSpace();
        builder.addWords(author + ",");
        builder.addSpace();
        builder.addWords(date);
        builder.addNewline();
        text.emit(builder, canvas, metrics);
    }

    @Override
    public final String getLabel() {
        return author;
    }

    @Override
    public final boolean isMultiline() {
        return true;
    }

    public final String getText() {
        return text.getText();
    }

    public final void setText(String text) {
        this.text.setText(text);
    }
}

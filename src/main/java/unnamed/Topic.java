package unnamed;

// a forum topic in ForumTopicsScreen's list; authorAccess is the access flags of its author, status 0 an ordinary topic
public class Topic extends Component {
    public int id;
    public String title;
    public String author;
    public int authorAccess;
    /**
     * Read from the stream but not used by emit.
     */
    public byte status;
    public boolean locked;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        // A locked topic gets a prefix, and the author goes in parentheses after the title.
        if (locked) {
            builder.addWords("[закрыта]");
            builder.addSpace();
        }
        builder.addWords(title);
        builder.addSpace();
        builder.addWords("(" + author + ")");
    }

    @Override
    public final String getLabel() {
        return title;
    }

    @Override
    public final boolean isMultiline() {
        return true;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isLocked() {
        return locked;
    }
}

package unnamed;

// a message of MailboxPanel: its id, who wrote it (in the outbox: to whom), the writer's access flags and the text
public class MailMessage extends Component {
    public final int id;
    public final String sender;
    public final int senderAccess;
    private final Sprite icon;
    private String text;

    public MailMessage(int id, String sender, int senderAccess, String text, Sprite icon) {
        this.id = id;
        this.sender = sender;
        this.senderAccess = senderAccess;
        this.text = text;
        this.icon = icon;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addIcon(icon);
        builder.addSpace();
        builder.addWords(sender + ":");
        builder.addNewline();       // two lines, the list's step (MailboxPanel)
        new WrappedText(text).emit(builder, canvas, metrics);     // the smileys and icon words as pictures
    }

    @Override
    public final String getLabel() {
        return sender;
    }

    @Override
    public final boolean isMultiline() {
        return true;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}

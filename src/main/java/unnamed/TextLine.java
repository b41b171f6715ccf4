package unnamed;

// a line of plain text in a list (ClanInvitesPage: an invited player's nick)
public class TextLine extends Component {
    public final String text;

    public TextLine(String text) {
        this.text = text;
    }

    /**
     * No style is set here, unlike StyledTextComponent; only the words are added.
     */
    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(text);
    }

    @Override
    public final String getLabel() {
        return text;
    }
}

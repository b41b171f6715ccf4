package unnamed;

// a clan member in ClanMemberPage's list: the nick (the leader's in the highlight colour), the home castle's
// coordinates; rights holds the member's clan rights (the bits of ClanRightsDialog)
public class ClanMember extends Component {
    public String nick;
    public boolean leader;
    public int rights;
    public Cell castle;
    private int nickWidth, coordWidth;

    /**
     * For example "12:34", through Cell.toString.
     */
    public final String coordText() {
        return castle.toString();
    }

    // the widths of the longest nick and coordinates on the page, so that the columns line up
    public final void setColumnWidths(int nickWidth, int coordWidth) {
        this.nickWidth = nickWidth;
        this.coordWidth = coordWidth;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        // The style goes back to normal after the nick, so the coordinates are never highlighted.
        builder.addStyle(leader ? TextStyle.highlight : TextStyle.normal);
        builder.addWords(nick);
        // Padding after the nick left-aligns the nicks. Padding before the coordinates
        // right-aligns them. A 50 px nick with nickWidth 80 gets a 30 px blank.
        builder.addBlank(nickWidth - canvas.measureText(nick));
        builder.addStyle(TextStyle.normal);
        builder.addGap();
        builder.addBlank(coordWidth - canvas.measureText(coordText()));
        builder.addWords(coordText());
    }

    @Override
    public final String getLabel() {
        return nick;
    }
}

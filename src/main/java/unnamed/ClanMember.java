package unnamed;

// a clan member in ClanMemberPage's list: the nick (the leader's in the highlight colour), the home castle's
// coordinates; duration holds the member's clan rights (the bits of ClanRightsDialog)
public class ClanMember extends Component {
    public String title;
    public boolean highlighted;
    public int duration;
    public Point2 castle;
    private int titleWidth, coordWidth;

    public final String coordText() {
        return castle.toString();
    }

    // the widths of the longest nick and coordinates on the page, so that the columns line up
    public final void setAnchor(int titleWidth, int coordWidth) {
        this.titleWidth = titleWidth;
        this.coordWidth = coordWidth;
    }

    @Override
    public final void emit(LayoutBuilder builder, Canvas2 canvas2, LayoutInfo metrics) {
        builder.addStyle(highlighted ? TextStyle.highlight : TextStyle.normal);
        builder.addWords(title);
        builder.addRawNumber(titleWidth - canvas2.measureText(title));
        builder.addStyle(TextStyle.normal);
        builder.addGap();
        builder.addRawNumber(coordWidth - canvas2.measureText(coordText()));
        builder.addWords(coordText());
    }

    @Override
    public final String getLabel() {
        return title;
    }
}

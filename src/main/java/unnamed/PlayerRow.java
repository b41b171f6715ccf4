package unnamed;

// a row of PlayerListScreen: the nick (in a column as wide as the widest nick), online or not, and the last visit
public class PlayerRow extends Component {
    public final String name;
    private final boolean online;
    private final int lastSeen;     // seconds ago
    private int nickWidth;

    public PlayerRow(String name, boolean online, int lastSeen) {
        this.name = name;
        this.online = online;
        this.lastSeen = lastSeen;
    }

    public final void setNickWidth(int nickWidth) {
        this.nickWidth = nickWidth;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(name);
        // The blank pads the nick out to the shared column width, so that the online marks line
        // up. nickWidth must be set first, from PlayerRows.measureColumnWidth.
        builder.addBlank(nickWidth - canvas.measureText(name));
        builder.addSpace();
        if (online) {
            builder.addIcon(GameImages.online);
        } else {
            // "-" marks a player who is offline.
            builder.addWords("-");
        }
        builder.addSpace();
        // lastSeen is a number of seconds.
        builder.addWords(DurationFormatter.formatDuration(lastSeen, true, false));
    }

    @Override
    public final String getLabel() {
        return name;
    }
}

package unnamed;

// an invitation to a clan in ClanInviteScreen's list: the clan and the player who sent it
public class ClanInvite extends Component {
    public final String clanName;
    private final String sender;

    public ClanInvite(String clanName, String sender) {
        this.clanName = clanName;
        this.sender = sender;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(clanName + " (" + sender + ")");
    }

    /**
     * The label is the clan name only, so two invites from one clan share a label.
     */
    @Override
    public final String getLabel() {
        return clanName;
    }
}

package unnamed;

// sends what the message form (InputValidator form 3: "Кому", "Текст") holds as a private message (sme), and
// MailboxPanel's posts: a chat's, a mail's or a dialog's, answered with the mode's page
public class MessageSender {
    private final RequestSender requestSender;
    private final PlayerState playerState;

    public MessageSender(RequestSender requestSender, PlayerState playerState) {
        this.requestSender = requestSender;
        this.playerState = playerState;
    }

    public final void handleCommand(ValueStore store) {
        ServerRequest request = new ServerRequest("sme");
        request.putText("tar", store.getString(0));
        request.putText("mes", store.getString(1));
        requestSender.send(request);
    }

    // recipient "Neutral": a chat post (clanChat: the clan's chat); partner: the dialog's, or ""
    public final void send(String recipient, short mode, int page, String text, boolean clanChat, String partner) {
        ServerRequest request = new ServerRequest("sme");
        request.putText("tar", recipient);
        request.putText("mes", text);
        request.putInt("rt", clanChat ? 4 : mode);
        request.putInt("pl", page);
        request.putInt("c", playerState.getPlayerData().settings.itemsPerPage);
        if (!partner.equals("")) {
            request.putText("dun", partner);
        }
        requestSender.send(request);
    }
}

package unnamed;

// the moderators' actions on a player: a warning (wp) after a yes, a ban (ban) for the hours and reason of form 4
public class ModerationHandler {
    private final RequestSender graphics;
    private final InputController audio;
    private final InputValidator input;
    private final MessageBox resources;
    private String target = "";

    public ModerationHandler(RequestSender graphics, InputController audio, InputValidator input, MessageBox resources) {
        this.graphics = graphics;
        this.audio = audio;
        this.input = input;
        this.resources = resources;
    }

    public final void handleBanOrWarn(String nick, boolean warn) {
        target = nick;
        if (warn) {
            resources.showMessage("Пред " + nick + "?", () -> {
                ServerRequest request = new ServerRequest("wp");
                request.putText("tar", target);
                graphics.send(request);
            });
        } else {
            audio.setCurrent(input.getField((short) 4));
        }
    }

    public final void handleCommand(ValueStore command) {
        if (input.matchesField(command, (short) 4)) {
            ServerRequest request = new ServerRequest("ban");
            request.putText("tar", target);
            request.putInt("h", command.getInt(0));
            request.putText("r", command.getString(1));
            graphics.send(request);
        }
    }

    public final void handleText(MenuEntry menu, String text) {
    }
}

package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for friends, deputies, the players list, mail, chats and dialogs (issue 12) (see StandInServer). */
public class SocialPart implements Part {
    private final StandInServer server;

    public SocialPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

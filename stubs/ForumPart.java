package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for the forum, news, help entries and the attack history (issue 13) (see StandInServer). */
public class ForumPart implements Part {
    private final StandInServer server;

    public ForumPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

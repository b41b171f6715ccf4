package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for clans: members, rights, invitations, ignore and ban lists (issue 11) (see StandInServer). */
public class ClanPart implements Part {
    private final StandInServer server;

    public ClanPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

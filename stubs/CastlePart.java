package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for the castle's buildings, the smithy, the item craft and gifts (issue 16) (see StandInServer). */
public class CastlePart implements Part {
    private final StandInServer server;

    public CastlePart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

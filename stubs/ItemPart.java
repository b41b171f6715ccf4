package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for the player's items, the auction's lots, bids and deals (issue 14) (see StandInServer). */
public class ItemPart implements Part {
    private final StandInServer server;

    public ItemPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

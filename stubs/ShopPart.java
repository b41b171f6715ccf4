package stubs;

import java.io.IOException;
import java.util.Map;

/** The stand-in game server's part for the East shop and wallet payments (issue 15) (see StandInServer). */
public class ShopPart implements Part {
    private final StandInServer server;

    public ShopPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        return null;
    }
}

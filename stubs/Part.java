package stubs;

import java.io.IOException;
import java.util.Map;

/** A part of the stand-in game server (see StandInServer): answers its own requests from in-memory state. */
public interface Part {
    // the reply to a request of this part for the player logged in as nick, or null when the request is not its own
    byte[] answer(String name, Map<String, String> values, String nick) throws IOException;
}

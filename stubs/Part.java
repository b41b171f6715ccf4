package stubs;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** A part of the stand-in game server (see StandInServer): answers its own requests from in-memory state. */
public interface Part {
    // the reply to a request of this part for the player logged in as nick, or null when the request is not its own
    byte[] answer(String name, Map<String, String> values, String nick) throws IOException;

    // the rows of a list page: from offset on, at most count
    static <T> List<T> page(List<T> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, Math.min(from + Math.max(count, 0), list.size()));
    }
}

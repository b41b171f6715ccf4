/*
 * Saves a player's name, password and settings through FileStorage to a temporary file, then reads
 * them back with a new PlayerState.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerStateTest {
    @Test
    void savedSettingsReadBackEqual(@TempDir Path dir) {
        TextHolder file = new TextHolder(dir.resolve("storage.txt").toString());
        PlayerState state = new PlayerState(new FileStorage(new NullLogger(), file));
        PlayerData data = state.getPlayerData();
        assertEquals("", data.name);
        // A semicolon and Cyrillic letters in the name must survive the round trip.
        data.name = "Игрок;1";
        data.password = "secret";
        data.settings.fontSize = 26;
        data.settings.mapReloadDistance = 9;
        state.save();
        PlayerData read = new PlayerState(new FileStorage(new NullLogger(), file)).getPlayerData();
        assertEquals("Игрок;1", read.name);
        assertEquals("secret", read.password);
        // Comparing the encoded forms checks every setting at once.
        assertEquals(SettingsCodec.encode(data.settings), SettingsCodec.encode(read.settings));
        assertEquals(26, read.settings.fontSize);
    }
}

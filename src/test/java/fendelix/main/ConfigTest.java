/*
 * Checks that Config reads space-separated key value lines and falls back to the given default for
 * a non-numeric value, a missing key or a missing file.
 */
package fendelix.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void readsKeysAndFallsBackToDefaults(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config.txt");
        Files.writeString(file, "width 640\nheight tall\n");
        Config config = new Config(file.toString());
        assertEquals(640, config.getInt("width", 500));
        // "tall" is not a number, so the default of 700 comes back.
        assertEquals(700, config.getInt("height", 700));
        assertEquals(20, config.getInt("fontSize", 20));
        assertEquals(500, new Config(dir.resolve("none.txt").toString()).getInt("width", 500));
    }
}

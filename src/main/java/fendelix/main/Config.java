/*
 * Loads key-value settings from a text file into a map once, at construction, then answers typed
 * lookups that fall back to the caller's default when a key is absent or unusable.
 */
package fendelix.main;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import unnamed.IntParser;

public class Config
{
    private final HashMap values = new HashMap();

    // each line holds a key and a value separated by a space
    public Config(String filename)
    {
        try (FileReader fr = new FileReader(filename);
            BufferedReader br = new BufferedReader(fr))
        {
            String line;
            String[] parts;
            while ((line = br.readLine()) != null)
            {
                parts = line.split(" ");
                // Lines without a space are skipped, words after the second are dropped, and a
                // repeated key keeps its last value.
                if (parts.length > 1)
                { values.put(parts[0], parts[1]); }
            }
        }
        catch (IOException exc) {}
    }

    public final int getInt(String key, int defaultValue)
    {
        int result = defaultValue;
        if (this.values.containsKey(key))
        {
            // If the value fails to parse, the default stays in place.
            try { result = IntParser.parseInt((String)this.values.get(key)); }
            catch (Exception exc) {}
        }
        return result;
    }

    public final String getString(String key, String defaultValue)
    {
        return this.values.containsKey(key) ? (String)this.values.get(key) : defaultValue;
    }
}

/*
 * Index-based store of string and text entries with flags, saving and resetting; getInt parses
 * getString with 0 as the fallback, while setInt writes the number as text through setText.
 */
package unnamed;

public interface ValueStore {
    String getString(int index);
    String getText(int index);
    short getFlags();

    void setString(int index, String value);
    void setText(int index, String value);
    void save();
    void reset();

    default int getInt(int index) {
        var string = getString(index);
        return IntParser.parseIntOr(string, 0);
    }

    default void setInt(int index, int value) {
        setText(index, value + "");
    }
}

package unnamed;

// an account option (ChoiceEditScreen edits it): its title, its description, the values it may take with their
// captions and the current one; flagBit is its bit in GameState.flags (its current value is "1" or "0" then),
// type is what the "cai" request names it by
public class MenuOption {
    public final int type;
    public final int flagBit;
    public final String title;
    public final String description;
    public final String[] labels;
    public final String[] values;
    public String currentValue;

    public MenuOption(int type, int flagBit, String title, String description, String[] labels, String[] values) {
        this.type = type;
        this.flagBit = flagBit;
        this.title = title;
        this.description = description;
        this.labels = labels;
        this.values = values;
    }
}

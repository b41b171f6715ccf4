package unnamed;

// an account option (ChoiceEditScreen edits it): its title, its description, the values it may take with their
// captions and the current one; flagIndex is its bit in GameState.flags (its current value is "1" or "0" then),
// type is what the "cai" request names it by
public class MenuOption {
    public final int type;
    public final int flagIndex;
    public final String content;
    public final String description;
    public final String[] labels;
    public final String[] values;
    public String currentValue;

    public MenuOption(int type, int flagIndex, String content, String description, String[] labels, String[] values) {
        this.type = type;
        this.flagIndex = flagIndex;
        this.content = content;
        this.description = description;
        this.labels = labels;
        this.values = values;
    }
}

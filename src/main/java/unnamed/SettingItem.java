package unnamed;

// a row of the application settings (ReaderSettings): its title and current value, with its description and range
public class SettingItem extends Component {
    public final String title;
    public final String description;
    public final int min, max;
    /**
     * Not clamped here; keeping it within min..max is up to the caller.
     */
    public int value;

    public SettingItem(String title, String description, int min, int max) {
        this.title = title;
        this.description = description;
        this.min = min;
        this.max = max;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        // Shown as plain decimal text.
        builder.addKeyValue(title, "" + value);
    }

    @Override
    public final String getLabel() {
        return title;
    }
}

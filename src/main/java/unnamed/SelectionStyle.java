package unnamed;

/** Picks the checked or unchecked style depending on whether the value is among the choices. */
public class SelectionStyle {
    public static void addStyle(
        LayoutBuilder builder, String[] choices, String value)
    {
        // Only the style is set; the caller adds the text that follows in it.
        if (ArrayUtil.contains(choices, value)) {
            builder.addStyle(TextStyle.highlight);
        } else {
            builder.addStyle(TextStyle.normal);
        }
    }
}

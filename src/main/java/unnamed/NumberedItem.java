/*
 * Base for list rows that start with a "number." prefix followed by right-aligned columns.
 * Subclasses read their fields, report how many columns they have and how wide each is, and
 * receive shared widths back. Column widths live in static fields, so one width applies to every
 * row of a class and a list lines up.
 */
package unnamed;

/** Item prefixed with number. */
public abstract class NumberedItem extends Component {
    private static int numberWidth;
    private int number;
    protected String[] choices;

    public final void setData(int number, String[] choices) {
        this.number = number;
        this.choices = choices;
    }

    public final int measurePrefix(Graphics canvas) {
        return canvas.measureText(getPrefix());
    }

    public static void setNumberWidth(int width) {
        numberWidth = width;
    }

    public abstract void readFields(DataReader reader);

    public abstract int getFieldCount();

    public abstract int measureField(int index, Graphics canvas);

    public abstract void setFieldWidth(int index, int width);

    protected final void drawNumber(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        drawTextField(builder, canvas, getPrefix(), numberWidth);
    }

    protected final void drawValueField(
        LayoutBuilder builder, Graphics canvas, LayoutInfo layout, int value, int width)
    {
        drawTextField(builder, canvas, "" + value, width);
    }

    /**
     * Right-aligns by padding first: width 30 and text 18 pixels wide add a 12-pixel blank.
     */
    protected static void drawTextField(
        LayoutBuilder builder, Graphics canvas, String text, int width)
    {
        builder.addBlank(width - canvas.measureText(text));
        builder.addWords(text);
        builder.addGap();
    }

    /**
     * Number 7 gives "7.".
     */
    private String getPrefix() {
        return number + ".";
    }
}

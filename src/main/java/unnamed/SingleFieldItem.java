/*
 * A numbered row with one right-aligned value column, read as a byte, and a trailing label; the
 * label also picks the checked style by being among the choices. The column width is static, so
 * setFieldWidth(0, w) aligns every row of this class at once, and measureField reports 0 for any
 * index but 0.
 */
package unnamed;

/** Item with one additional field. */
public class SingleFieldItem extends NumberedItem {
    private static int sharedWidth;
    private int value;
    private String label;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        SelectionStyle.addStyle(builder, choices, label);
        super.drawNumber(builder, canvas, layout);
        super.drawValueField(builder, canvas, layout, value, sharedWidth);
        builder.addWords(label);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void readFields(DataReader reader) {
        value = reader.readByte();
        label = reader.readString();
    }

    @Override
    public final int getFieldCount() {
        return 1;
    }

    @Override
    public final int measureField(int i, Graphics canvas) {
        return (i == 0 ? canvas.measureNumber(value) : 0);
    }

    @Override
    public final void setFieldWidth(int i, int width) {
        if (i == 0) sharedWidth = width;
    }
}

package unnamed;

/** Item with three extra fields. */
public class TripleFieldItem extends NumberedItem {
    private static int widthA, widthB, widthC;
    private int first, second;
    private String code, label;

    @Override
    public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
        SelectionIconDrawer.drawSelectionIcon(builder, choices, label);
        super.drawNumber(builder, canvas, layout);
        super.drawValueField(builder, canvas, layout, first, widthA);
        super.drawValueField(builder, canvas, layout, second, widthB);
        NumberedItem.drawTextField(builder, canvas, code, widthC);
        builder.addWords(label);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void readFields(DataReader reader) {
        first = reader.readByte();
        second = reader.readInt();
        short typeId = reader.readShort();
        this.code = TextUtils.truncate(UnitTypeRegistry.getUnitType(typeId).name, 0, 3);
        label = reader.readString();
    }

    @Override
    public final int getFieldCount() {
        return 3;
    }

    @Override
    public final int getFieldValue(int i, Canvas2 canvas) {
        return (
            i == 0 ? canvas.measureNumber(first) :
            i == 1 ? canvas.measureNumber(second) :
            i == 2 ? canvas.measureText(code) :
            0
        );
    }

    @Override
    public final void setFieldValue(int i, int width) {
        if (i == 0) widthA = width;
        else if (i == 1) widthB = width;
        else if (i == 2) widthC = width;
    }
}

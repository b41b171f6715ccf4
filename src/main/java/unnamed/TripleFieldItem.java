/*
 * A numbered row with level, rating and unit-type columns before its label. Level is read as a
 * byte, rating as an int, and the unit type as a short id resolved through UnitTypeRegistry to a
 * name cut by TextUtils.truncate(name, 0, 3). The three widths are static, so setFieldWidth for
 * indices 0 to 2 aligns every row of this class.
 */
package unnamed;

/** Item with three extra fields. */
public class TripleFieldItem extends NumberedItem {
    private static int levelWidth, ratingWidth, unitTypeWidth;
    private int level, rating;
    private String unitType, label;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        SelectionStyle.addStyle(builder, choices, label);
        super.drawNumber(builder, canvas, layout);
        super.drawValueField(builder, canvas, layout, level, levelWidth);
        super.drawValueField(builder, canvas, layout, rating, ratingWidth);
        // The unit type is text, so it goes through drawTextField directly rather than
        // drawValueField.
        NumberedItem.drawTextField(builder, canvas, unitType, unitTypeWidth);
        builder.addWords(label);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void readFields(DataReader reader) {
        level = reader.readByte();
        rating = reader.readInt();
        // The id only serves to look up the name and is not stored.
        short typeId = reader.readShort();
        this.unitType = TextUtils.truncate(UnitTypeRegistry.getUnitType(typeId).name, 0, 3);
        label = reader.readString();
    }

    @Override
    public final int getFieldCount() {
        return 3;
    }

    @Override
    public final int measureField(int i, Graphics canvas) {
        return (
            i == 0 ? canvas.measureNumber(level) :
            i == 1 ? canvas.measureNumber(rating) :
            i == 2 ? canvas.measureText(unitType) :
            0
        );
    }

    @Override
    public final void setFieldWidth(int i, int width) {
        if (i == 0) levelWidth = width;
        else if (i == 1) ratingWidth = width;
        else if (i == 2) unitTypeWidth = width;
    }
}

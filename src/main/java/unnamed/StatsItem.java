/*
 * A numbered row with a rank column, a name cut by TextUtils.truncate(name, 0, 10), and four stat
 * values each followed by its icon. The full name is the label and picks the checked style, while
 * the shorter name is what gets drawn and measured. Rank and name widths are static, set through
 * setFieldWidth for indices 0 and 1.
 */
package unnamed;

/** Item with stat values attached. */
public class StatsItem extends NumberedItem {
    private static int rankWidth;
    private static int nameWidth;

    private int rank;
    private int strength, agility, intellect, luck;

    private String name, shortName;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        SelectionStyle.addStyle(builder, choices, name);
        super.drawNumber(builder, canvas, layout);
        super.drawValueField(builder, canvas, layout, rank, rankWidth);
        builder.addWords(shortName);
        // Pads the name column to the shared name width plus the layout margin, so stats start at
        // the same x in every row.
        builder.addBlank(nameWidth - canvas.measureText(shortName) + layout.margin);
        int[] stats = new int[]{strength, agility, intellect, luck};
        // Stats are drawn from the last to the first
        for (int i = 3; i >= 0; i--) {
            // Index i pairs stats[i] with statIcons[i], so luck and its icon are drawn first.
            builder.addNumber(stats[i]);
            builder.addIcon(GameImages.statIcons[i]);
            builder.addSpace();
        }
    }

    @Override
    public final String getLabel() {
        return name;
    }

    @Override
    public final void readFields(DataReader reader) {
        rank = reader.readInt();
        name = reader.readString();
        // Derived once here so emit and measureField use the same text.
        shortName = TextUtils.truncate(name, 0, 10);
        strength = reader.readInt();
        agility = reader.readInt();
        intellect = reader.readInt();
        luck = reader.readInt();
    }

    @Override
    public final int getFieldCount() {
        return 2;
    }

    @Override
    public final int measureField(int i, Graphics canvas) {
        return (
            i == 0 ?
                canvas.measureNumber(rank) :
                i == 1 ? canvas.measureText(shortName) : 0
        );
    }

    @Override
    public final void setFieldWidth(int i, int width) {
        if (i == 0) rankWidth = width;
        else if (i == 1) nameWidth = width;
    }
}

package unnamed;

// a row of FriendsScreen: a friend, a friend request or a deputy
public class Friend extends Component {
    public final String name;
    public int flags;   // 0x1 his request to me, 0x4 may be made my deputy, 0x8 my deputy, 0x10 I am his deputy
    public int restrictions;   // the restrictions of my deputy

    public Friend(String name, int flags, int restrictions) {
        this.name = name;
        this.flags = flags;
        this.restrictions = restrictions;
    }

    /**
     * Flags can combine, and the marks are appended in a fixed order. Flag 0x4 adds no mark.
     */
    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(name);
        if (MathUtil.hasFlag(flags, 0x1)) {
            builder.addWords(" (заявка)");
        }
        if (MathUtil.hasFlag(flags, 0x8)) {
            builder.addWords(" (заместитель)");
        }
        if (MathUtil.hasFlag(flags, 0x10)) {
            builder.addWords(" (вы заместитель)");
        }
    }

    @Override
    public final String getLabel() {
        return name;
    }
}

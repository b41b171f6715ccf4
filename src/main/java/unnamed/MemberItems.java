package unnamed;

// the players of a UserListPage list in a reply: byte n; n x (str nick, str note)
public class MemberItems {

    public static MemberItem[] parse(DataReader reader) {
        MemberItem[] items = new MemberItem[reader.readCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new MemberItem(reader.readString(), reader.readString());
        }
        return items;
    }

    // the width of the longest nick
    public static int measureNickWidth(MemberItem[] items, Graphics canvas) {
        int width = 0;
        for (MemberItem item : items) {
            width = MathUtil.max(width, canvas.measureText(item.name));
        }
        return width;
    }
}
